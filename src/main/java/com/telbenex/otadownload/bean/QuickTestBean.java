/*
 * Serializable record of one quick battery test, holding two int identifiers, three
 * battery-specification strings and seven measurement strings. It can be built in one call through
 * the twelve-argument constructor, or left empty and filled through setters. Both paths write the
 * same fields with no validation or conversion, so every reading stays text in whatever format and
 * units the producer supplied.
 */
package com.telbenex.otadownload.bean;

import java.io.Serializable;

public class QuickTestBean implements Serializable{
    private int standid;//站器编号
    private int batteryid;//仓口号
    private String batterytype;//电池类型
    private String batterystand;//电池标准
    private String batteryvalue;//电池容量
    private String testtime;//测量时间
    private String baifenprogress;//百分比进程
    private String batterystatus;//电池状态
    private String ccavalue;//cca值
    private String batteryvoltage;//电池电压
    private String batteryinternalresistance;//电池内阻
    private String batteryelectriccharge;//电池电量

    public int getStandid() {
        return standid;
    }

    public int getBatteryid() {
        return batteryid;
    }

    public String getTesttime() {
        return testtime;
    }

    /**
     * Returned exactly as stored; no numeric range or percent format is enforced for the progress
     * value.
     */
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

    public String getBatterytype() {
        return batterytype;
    }

    public String getBatterystand() {
        return batterystand;
    }

    public String getBatteryvalue() {
        return batteryvalue;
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

    public void setBatterytype(String batterytype) {
        this.batterytype = batterytype;
    }

    public void setBatterystand(String batterystand) {
        this.batterystand = batterystand;
    }

    public void setBatteryvalue(String batteryvalue) {
        this.batteryvalue = batteryvalue;
    }

    /**
     * A bean built here has standid and batteryid at 0 and all ten String fields null until the
     * setters run. Readers that format or parse the values need to allow for null.
     */
    public QuickTestBean() {
    }

    /**
     * Parameter order differs from ChargeTestBean and StandTestBean: here the type, standard and
     * capacity strings come before testtime. With ten consecutive String parameters, a misordered
     * call still compiles and puts values in the wrong fields. For example, passing testtime third
     * would store it as batterytype.
     */
    public QuickTestBean(int standid, int batteryid, String batterytype, String batterystand, String batteryvalue, String testtime, String baifenProgress, String batteryStatus, String ccavalue, String batteryvoltage, String batteryinternalresistance, String batteryelectriccharge) {
        this.standid = standid;
        this.batteryid = batteryid;
        this.batterytype = batterytype;
        this.batterystand = batterystand;
        this.batteryvalue = batteryvalue;
        this.testtime = testtime;
        this.baifenprogress = baifenProgress;
        this.batterystatus = batteryStatus;
        this.ccavalue = ccavalue;
        this.batteryvoltage = batteryvoltage;
        this.batteryinternalresistance = batteryinternalresistance;
        this.batteryelectriccharge = batteryelectriccharge;
    }

}
