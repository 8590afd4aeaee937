/*
 * Serializable record of one start test: station and battery ids plus eight strings covering the
 * voltage extremes, the refresh details and a CCA standard value. It is filled either by the
 * ten-argument constructor or by setters after the no-argument constructor. No value is checked or
 * converted.
 */
package com.telbenex.otadownload.bean;

import java.io.Serializable;

public class StartTestBean implements Serializable {
    private int standid;//站器编号
    private int batteryid;//电池号
    private String testtime;//测量时间
    /**
     * Stored as given; nothing keeps batterymax at or above batterymin.
     */
    private String batterymax;//电池最高电压
    private String batterymin;//电池最低电压
    private String starttime;//电池刷新时间
    private String startstatus;//电池刷新状态
    private String batteryinterval;//电池刷新时间间隔
    /**
     * Kept as a String like every other reading, so incrementing or comparing the count needs
     * parsing by the caller.
     */
    private String batterycount;//电池刷新次数
    private String batteryvalue;//电池CCA标值

    public void setStandid(int standid) {
        this.standid = standid;
    }

    public void setBatteryid(int batteryid) {
        this.batteryid = batteryid;
    }

    public void setTesttime(String testtime) {
        this.testtime = testtime;
    }

    public void setBatterymax(String batterymax) {
        this.batterymax = batterymax;
    }

    public void setBatterymin(String batterymin) {
        this.batterymin = batterymin;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStartstatus(String startstatus) {
        this.startstatus = startstatus;
    }

    public void setBatteryinterval(String batteryinterval) {
        this.batteryinterval = batteryinterval;
    }

    public void setBatterycount(String batterycount) {
        this.batterycount = batterycount;
    }

    public void setBatteryvalue(String batteryvalue) {
        this.batteryvalue = batteryvalue;
    }

    public int getStandid() {
        return standid;
    }

    public int getBatteryid() {
        return batteryid;
    }

    public String getTesttime() {
        return testtime;
    }

    public String getBatterymax() {
        return batterymax;
    }

    public String getBatterymin() {
        return batterymin;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStartstatus() {
        return startstatus;
    }

    public String getBatteryinterval() {
        return batteryinterval;
    }

    public String getBatterycount() {
        return batterycount;
    }

    public String getBatteryvalue() {
        return batteryvalue;
    }

    /**
     * Leaves both ids at 0 and all eight String fields null until they are set.
     */
    public StartTestBean() {
    }

    /**
     * Arguments follow the field declaration order exactly. Since the eight trailing parameters
     * are all String, a swapped pair such as batterymax and batterymin still compiles and stores
     * the two values reversed.
     */
    public StartTestBean(int standid, int batteryid, String testtime, String batterymax, String batterymin, String starttime, String startstatus, String batteryinterval, String batterycount, String batteryvalue) {
        this.standid = standid;
        this.batteryid = batteryid;
        this.testtime = testtime;
        this.batterymax = batterymax;
        this.batterymin = batterymin;
        this.starttime = starttime;
        this.startstatus = startstatus;
        this.batteryinterval = batteryinterval;
        this.batterycount = batterycount;
        this.batteryvalue = batteryvalue;
    }
}
