/*
 * Serializable record of one stand test: two int identifiers, eight result and description
 * strings, and three further strings named yuliu1 to yuliu3. The eleven-argument constructor fills
 * everything except the yuliu strings, which can only be set through their setters. The other way
 * to populate it is the no-argument constructor plus setters. No value is parsed or range-checked.
 */
package com.telbenex.otadownload.bean;

import java.io.Serializable;

public class StandTestBean implements Serializable {
    /**
     * Neither constructor touches these, so each of the three yuliu fields stays null until its
     * setter is called, even on a fully constructed bean.
     */
    private String yuliu1;
    private String yuliu2;
    private String yuliu3;
    private int standid;//站器编号
    private int batteryid;//电池编号
    private String testtime;//测试时间
    private String baifenprogress;//百分比进度
    private String batterystatus;//电池状态
    private String ccavalue;//CCA测试值
    private String batteryvoltage;//电池电压
    private String batteryinternalresistance;//电池内阻
    private String batteryelectriccharge;//电池电量
    /**
     * Unlike QuickTestBean, this class has no battery type or capacity field. The standard is
     * passed tenth to the constructor, just before batterytips.
     */
    private String batterystand;//电池标准
    private String batterytips;//电池化验结果

    public int getStandid() {
        return standid;
    }

    public int getBatteryid() {
        return batteryid;
    }

    public String getTesttime() {
        return testtime;
    }

    public String getBaifenprogress() {
        return baifenprogress;
    }

    public String getBatterystatus() {
        return batterystatus;
    }

    public String getCcavalue() {
        return ccavalue;
    }

    public String getBatteryvoltage() {
        return batteryvoltage;
    }

    public String getBatteryinternalresistance() {
        return batteryinternalresistance;
    }

    public String getBatteryelectriccharge() {
        return batteryelectriccharge;
    }

    public void setStandid(int standid) {
        this.standid = standid;
    }

    public void setBatteryid(int batteryid) {
        this.batteryid = batteryid;
    }

    public void setTesttime(String testtime) {
        this.testtime = testtime;
    }

    public void setBaifenprogress(String baifenprogress) {
        this.baifenprogress = baifenprogress;
    }

    public void setBatterystatus(String batterystatus) {
        this.batterystatus = batterystatus;
    }

    public void setCcavalue(String ccavalue) {
        this.ccavalue = ccavalue;
    }

    public void setBatteryvoltage(String batteryvoltage) {
        this.batteryvoltage = batteryvoltage;
    }

    public void setBatteryinternalresistance(String batteryinternalresistance) {
        this.batteryinternalresistance = batteryinternalresistance;
    }

    public void setBatteryelectriccharge(String batteryelectriccharge) {
        this.batteryelectriccharge = batteryelectriccharge;
    }

    public String getBatterystand() {
        return batterystand;
    }

    public void setBatterystand(String batterystand) {
        this.batterystand = batterystand;
    }

    public String getBatterytips() {
        return batterytips;
    }

    public void setBatterytips(String batterytips) {
        this.batterytips = batterytips;
    }

    public String getYuliu1() {
        return yuliu1;
    }

    public void setYuliu1(String yuliu1) {
        this.yuliu1 = yuliu1;
    }

    public String getYuliu2() {
        return yuliu2;
    }

    public void setYuliu2(String yuliu2) {
        this.yuliu2 = yuliu2;
    }

    public String getYuliu3() {
        return yuliu3;
    }

    public void setYuliu3(String yuliu3) {
        this.yuliu3 = yuliu3;
    }

    /**
     * Leaves standid and batteryid at 0 and every String field null. Callers using this form set
     * the values they need afterwards.
     */
    public StandTestBean() {
    }

    /**
     * The order is testtime, progress, status, CCA value, voltage, internal resistance, charge,
     * then batterystand and batterytips. Nine String parameters in a row mean a swapped argument
     * still compiles. Callers needing the yuliu fields must call their setters after construction.
     */
    public StandTestBean(int standid, int batteryid, String testtime, String baifenProgress, String batteryStatus, String ccavalue, String batteryvoltage, String batteryinternalresistance, String batteryelectriccharge, String batterystand, String batterytips) {
        this.standid = standid;
        this.batteryid = batteryid;
        this.testtime = testtime;
        this.baifenprogress = baifenProgress;
        this.batterystatus = batteryStatus;
        this.ccavalue = ccavalue;
        this.batteryvoltage = batteryvoltage;
        this.batteryinternalresistance = batteryinternalresistance;
        this.batteryelectriccharge = batteryelectriccharge;
        this.batterystand = batterystand;
        this.batterytips = batterytips;
    }
}
