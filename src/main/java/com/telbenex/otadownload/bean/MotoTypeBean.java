/*
 * A pair of strings that can only be set through the constructor, stand first and value second.
 */
package com.telbenex.otadownload.bean;

//电机的速率 当前 和最大时间间隔
public class MotoTypeBean {
    private String motoStand;
    private String motoValue;

    public String getMotoStand() {
        return motoStand;
    }

    public String getMotoValue() {
        return motoValue;
    }

    public MotoTypeBean(String motoStand, String motoValue) {
        this.motoStand = motoStand;
        this.motoValue = motoValue;
    }
}
