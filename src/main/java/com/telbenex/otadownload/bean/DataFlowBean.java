/*
 * Holds four strings that can only be set through the constructor, since the class offers getters
 * alone. The frame counts are kept as text, so any arithmetic on them needs parsing by the caller.
 */
package com.telbenex.otadownload.bean;

//数据流测试
public class DataFlowBean {
    private String totalNumber;//总帧数
    private String protocolNumber;//协议总帧数
    private String EcuId;//ECUid
    private String VinNumber;//车架号数据

    public String getTotalNumber() {
        return totalNumber;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public String getEcuId() {
        return EcuId;
    }

    public String getVinNumber() {
        return VinNumber;
    }

    /**
     * Argument order matches the field order, and all four parameters are Strings, so a swapped
     * pair still compiles.
     */
    public DataFlowBean(String totalNumber, String protocolNumber, String EcuId, String VinNumber) {
        this.totalNumber = totalNumber;
        this.protocolNumber = protocolNumber;
        this.EcuId = EcuId;
        this.VinNumber = VinNumber;
    }
}
