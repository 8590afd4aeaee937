package com.telbenex.otadownload.bean;

//列表一项：标题、信息和内容
public class MenuBean {
    private String txt_title;
    private String txt_info;
    private String txtContext;

    public String getTxt_title() {
        return txt_title;
    }

    public String getTxt_info() {
        return txt_info;
    }

    public String getTxtContext() {
        return txtContext;
    }

    public MenuBean(String txt_title, String txt_info, String txtContext) {
        this.txt_title = txt_title;
        this.txt_info = txt_info;
        this.txtContext = txtContext;
    }
}
