/*
 * Serializable holder for one charge-test record: two int identifiers plus six strings. It is
 * filled either all at once by the eight-argument constructor or field by field through setters
 * after the no-argument constructor. No field is checked or converted, so readings such as the
 * three voltages stay as whatever text the caller supplies.
 */
package com.telbenex.otadownload.bean;

import java.io.Serializable;

public class ChargeTestBean implements Serializable {
    private int standid;//站器编号
    private int batteryid;//电池编号
    private String testtime;//测试时间
    private String batteryType;
    private String noLoadVoltage;
    private String onLoadVoltage;
    private String rippleVoltage;
    private String chargeStatus;//充电异常状态
    public int getStandid() {
        return standid;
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

    public void setNoLoadVoltage(String noLoadVoltage) {
        this.noLoadVoltage = noLoadVoltage;
    }

    public void setOnLoadVoltage(String onLoadVoltage) {
        this.onLoadVoltage = onLoadVoltage;
    }

    public void setRippleVoltage(String rippleVoltage) {
        this.rippleVoltage = rippleVoltage;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getBatteryid() {
        return batteryid;
    }

    public String getTesttime() {
        return testtime;
    }

    public String getNoLoadVoltage() {
        return noLoadVoltage;
    }

    public String getOnLoadVoltage() {
        return onLoadVoltage;
    }

    public String getRippleVoltage() {
        return rippleVoltage;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    /**
     * Leaves standid and batteryid at 0 and every String field null, so callers using this form
     * must call the setters before reading values.
     */
    public ChargeTestBean() {
    }

    /**
     * Arguments map to fields in declared order, except that the battery type arrives fourth,
     * between testtime and the no-load voltage. The six String parameters share a type, so
     * swapping two of them still compiles and silently stores the values in the wrong fields.
     */
    public ChargeTestBean(int standid, int batteryid, String testtime, String batterytype, String noloadvoltage, String onloadvoltage, String ripplevoltage, String chargestatus) {
        this.standid = standid;
        this.batteryid = batteryid;
        this.testtime = testtime;
        this.batteryType = batterytype;
        this.noLoadVoltage = noloadvoltage;
        this.onLoadVoltage = onloadvoltage;
        this.rippleVoltage = ripplevoltage;
        this.chargeStatus = chargestatus;
    }

}
