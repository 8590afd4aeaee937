/*
 * Holds shared string and boolean constants: slash-prefixed route paths, plain keys,
 * server-relative request paths, version strings and build switches, with no logic or state of its
 * own.
 */
package com.telbenex.otadownload;

public class ConstAct {

    /**
     * Route values all share the "/telbenex/" prefix followed by one segment, so each added route
     * must keep that two-part form and stay unique.
     */
    public static final String SHOUYEACT = "/telbenex/shouye";//首页
    public static final String SCANBLEACT = "/telbenex/scanble";//搜索界面
    public static final String ZHENDUANACT = "/telbenex/zhenduan";//诊断界面
    public static final String DOFEEDBACK = "/telbenex/feedback";//反馈界面
    public static final String DOABOUT = "/telbenex/about";//关于界面
    public static final String DOOFFICALWEBSITEACTIVITY = "/telbenex/officalwebsite";//官方网页
    public static final String DOLANUAGE = "/telbenex/language";//语言选择
    public static final String DODELETE = "/telbenex/delete";//存储空间
    public static final String DOPDFVIEW = "/telbenex/pdf";//pdf预览
    public static final String NEWBATTERY = "/telbenex/newbattery";//新增电池
    public static final String SELECT_CAT = "/telbenex/selectcar";//选择车系
    /**
     * Unlike the routes above and below, these keys have no leading slash, so they must not be
     * mixed up with route paths.
     */
    public static final String SELECT_CHENEIWAI = "select_cheneiwai"; //选择车系车内外
    public static final String SELECT_NEWBATTERY_ID = "select_batteryid";//新增电池id
    public static final String SELECT_NEWBATTERY_NAME = "select_batteryname";//新增电池name
    public static final String SELECT_NEWBATTERY_TITLE = "select_batterytitle";//新增电池电池状态
    public static final String DUOLIETABLEACT = "/telbenex/tableduolie";
    public static final String SHAREACTIVITY = "/telbenex/share";//分享
    public static final String SHAREREPORTACTIVITY = "/telbenex/sharereport";//报告分享
    public static final String SHENGCHAN = "/telbenex/shengchan";
    public static final String CAR_STRING = "car_string";
    public static final String CAR_BRAND = "car_brand";
    public static final String ISSCAN = "isscaning";
    public static final String ANDROID = "android";
    public static final String HONGDIAN = "hongdian";

    public static final String PUBLICKEY = "YOUR_PUBLIC_KEY";
    /**
     * These request paths start with "/" but carry no scheme or host.
     */
    public static final String OTAURL = "/BatteryTesterApp/checkFirVer.php";
    public static final String OTAURLNEW = "/universalOTAtool/firmwareupdate.php";
    public static final String VERSIONURL = "/BatteryTesterApp/checkAppVer.php";
    public static final String FANKUIURL = "/universalOTAtool/feedback.php";
    public static final String FIRST_START = "first_start";
    public static final String REQUESTVERSIONURL = "/uplink/od_checkupgrade.php";
    /**
     * As compile-time boolean constants, these are inlined into every class that reads them, so
     * changing one needs all those classes rebuilt.
     */
    public static final boolean DEBUG = false;
    public static final boolean CHINA = false;

    /**
     * Three identical dotted version strings kept as separate constants, so each can change on its
     * own.
     */
    public static final String BK200LANYABANBEN = "1.0.0";
    public static final String KW700LANYABANBEN = "1.0.0";
    public static final String LANYABANBEN = "1.0.0";
    public static final String MACID = "B1:00";
}
