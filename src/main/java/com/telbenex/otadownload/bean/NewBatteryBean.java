/*
 * Read-only holder for one battery entry: the constructor sets every field and there are no
 * setters, so a changed entry needs a new object. Unlike the test beans, it is not Serializable.
 */
package com.telbenex.otadownload.bean;

public class NewBatteryBean {
    private int batteryid;
    private String batteryname;
    private String batterytype;
    private String batterystand;
    private String batteryvalue;
    private int chenei;
    private int isshow;

    /**
     * The last two int parameters come in the order isshow, chenei, the reverse of the field
     * declarations. Because both are int, passing them swapped compiles and silently exchanges the
     * two values.
     */
    public NewBatteryBean(int batteryid, String batteryname, String batterytype, String batterystand, String batteryvalue, int isshow, int chenei) {
        this.batteryid = batteryid;
        this.batteryname = batteryname;
        this.batterytype = batterytype;
        this.batterystand = batterystand;
        this.batteryvalue = batteryvalue;
        this.chenei = chenei;
        this.isshow = isshow;
    }

    public int getChenei() {
        return chenei;
    }

    public int getBatteryid() {
        return batteryid;
    }

    public String getBatteryname() {
        return batteryname;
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

    public int getIsshow() {
        return isshow;
    }
}
