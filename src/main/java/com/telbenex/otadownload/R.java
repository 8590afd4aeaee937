package com.telbenex.otadownload;

/**
 * Wrapper class for all the resources related to this app
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int activity_alpha_in = 2130837516;

        public static final int activity_alpha_out = 2130837517;

        public static final int anim_loading = 2130837518;

        public static final int cycle_2 = 2130837531;

        public static final int cycle_7 = 2130837532;

        public static final int fade_in_center = 2130837537;

        public static final int fade_out_center = 2130837538;

        public static final int loading_animation = 2130837546;

        public static final int push_bottom_in = 2130837550;

        public static final int push_bottom_out = 2130837551;

        public static final int rotate = 2130837552;

        public static final int rotate_anim2 = 2130837554;

        public static final int shake = 2130837555;

        public static final int shake2 = 2130837556;
    }

    public static final class attr {
        private attr() {
        }

        public static final int batteryColor = 2130903114;

        public static final int batteryOrientation = 2130903115;

        public static final int batteryPower = 2130903116;

        public static final int showClearIcon = 2130903687;

        public static final int splitCharacter = 2130903704;

        public static final int splitUnit = 2130903706;
    }

    public static final class color {
        private color() {
        }

        public static final int Text = 2131034112;

        public static final int ban_transparent = 2131034145;

        public static final int batterycolorgreen = 2131034146;

        public static final int batterylinearcolor = 2131034147;

        public static final int beijin = 2131034148;

        public static final int black = 2131034149;

        public static final int blue = 2131034150;

        public static final int blue2 = 2131034151;

        public static final int border_color = 2131034152;

        public static final int calendar_background = 2131034161;

        public static final int calendar_zhe_day = 2131034162;

        public static final int colorAccent = 2131034168;

        public static final int colorPrimary = 2131034169;

        public static final int colorPrimaryDark = 2131034170;

        public static final int color_4a4 = 2131034175;

        public static final int color_battery_ok = 2131034182;

        public static final int color_ble_1 = 2131034183;

        public static final int color_d3d3d3 = 2131034186;

        public static final int color_dcdcdc = 2131034187;

        public static final int color_download_blue = 2131034189;

        public static final int color_eae = 2131034190;

        public static final int color_gray1 = 2131034192;

        public static final int color_hei_8 = 2131034193;

        public static final int color_setting_text = 2131034195;

        public static final int color_title_green = 2131034196;

        public static final int color_title_green_press = 2131034197;

        public static final int color_version_text = 2131034198;

        public static final int comment_text = 2131034200;

        public static final int comment_text_bottom = 2131034201;

        public static final int custom_tab_like_a_medium = 2131034202;

        public static final int dashline_color = 2131034203;

        public static final int deep_gray = 2131034204;

        public static final int deep_red = 2131034205;

        public static final int deepgray = 2131034206;

        public static final int event_center = 2131034251;

        public static final int first = 2131034252;

        public static final int first_dianji = 2131034253;

        public static final int forget_pwd = 2131034256;

        public static final int green = 2131034257;

        public static final int green_bg_10531M = 2131034258;

        public static final int grid_line_color = 2131034259;

        public static final int holo_blue = 2131034267;

        public static final int holo_blue_dark = 2131034268;

        public static final int horizontal_divider = 2131034269;

        public static final int horizontal_toutiao = 2131034270;

        public static final int jt1 = 2131034271;

        public static final int light_gray = 2131034273;

        public static final int light_gray2 = 2131034274;

        public static final int light_yellow2 = 2131034275;

        public static final int line_color = 2131034276;

        public static final int list_item_click = 2131034277;

        public static final int ll_background_10501 = 2131034278;

        public static final int ll_graybg = 2131034279;

        public static final int lv_cacheColorHint = 2131034280;

        public static final int noMonth = 2131034361;

        public static final int orange = 2131034365;

        public static final int progress_bar_color_1 = 2131034374;

        public static final int progress_bar_color_2 = 2131034375;

        public static final int progress_bar_old_color_1 = 2131034376;

        public static final int progress_bar_old_color_2 = 2131034377;

        public static final int progress_color_back = 2131034378;

        public static final int progress_color_hasing = 2131034379;

        public static final int purple_200 = 2131034380;

        public static final int purple_500 = 2131034381;

        public static final int purple_700 = 2131034382;

        public static final int red = 2131034384;

        public static final int red_normal = 2131034385;

        public static final int red_pressed = 2131034386;

        public static final int review_bac = 2131034387;

        public static final int review_content = 2131034388;

        public static final int review_pep = 2131034389;

        public static final int review_time = 2131034390;

        public static final int scan_background = 2131034393;

        public static final int search_editbg = 2131034394;

        public static final int selection = 2131034399;

        public static final int setting_line_color = 2131034400;

        public static final int tabBottomDefaultColor = 2131034407;

        public static final int tabBottomTintColor = 2131034408;

        public static final int tabitem_color1 = 2131034409;

        public static final int tabitem_color2 = 2131034410;

        public static final int table_head = 2131034411;

        public static final int tabtitle_color = 2131034412;

        public static final int teal_200 = 2131034413;

        public static final int teal_700 = 2131034414;

        public static final int text_6 = 2131034417;

        public static final int text_7 = 2131034418;

        public static final int text_color = 2131034419;

        public static final int transparent = 2131034422;

        public static final int transparent2 = 2131034423;

        public static final int tv_textblackcolor = 2131034424;

        public static final int txtToDay = 2131034425;

        public static final int white = 2131034426;

        public static final int white_bg_10531M = 2131034427;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int common_dimension_10 = 2131099731;

        public static final int dp_110 = 2131099791;

        public static final int dp_135 = 2131099792;

        public static final int dp_14 = 2131099793;

        public static final int dp_140 = 2131099794;

        public static final int dp_16 = 2131099795;

        public static final int dp_21 = 2131099798;

        public static final int dp_210 = 2131099799;

        public static final int dp_230 = 2131099800;

        public static final int dp_48 = 2131099808;

        public static final int dp_50 = 2131099810;

        public static final int dp_6 = 2131099812;

        public static final int dp_60 = 2131099813;

        public static final int dp_7 = 2131099815;

        public static final int dp_70 = 2131099816;

        public static final int dp_8 = 2131099818;

        public static final int dp_80 = 2131099819;

        public static final int sp_10 = 2131100019;

        public static final int sp_12 = 2131100020;

        public static final int sp_13 = 2131100021;

        public static final int sp_14 = 2131100022;

        public static final int sp_15 = 2131100023;

        public static final int sp_16 = 2131100024;

        public static final int sp_18 = 2131100025;

        public static final int sp_20 = 2131100026;

        public static final int sp_24 = 2131100027;

        public static final int sp_25 = 2131100028;

        public static final int sp_30 = 2131100029;
    }

    public static final class drawable {
        private drawable() {
        }


        public static final int bg_all = 2131165278;

        public static final int bg_circle_blue = 2131165279;

        public static final int bg_enjoy_normal = 2131165280;

        public static final int bg_enjoy_pink = 2131165281;

        public static final int bg_item_selected = 2131165282;

        public static final int btn_downloadunpress = 2131165287;

        public static final int btn_press = 2131165288;

        public static final int btn_red = 2131165293;

        public static final int btn_unpress = 2131165294;

        public static final int button_back = 2131165295;
        public static final int change_color_btn = 2131165296;
        public static final int change_color_download = 2131165297;
        public static final int change_color_red = 2131165298;
        public static final int charge_test_btn = 2131165299;
        public static final int close_color_download = 2131165300;
        public static final int dialog_shape = 2131165312;
        public static final int dialog_shape_red = 2131165313;
        public static final int dialog_shape_top = 2131165314;
        public static final int divial_back = 2131165315;
        public static final int divial_back2 = 2131165316;
        public static final int divial_blue = 2131165317;
        public static final int edittext_cursor = 2131165318;
        public static final int ic_all_tab = 2131165319;
        public static final int ic_close = 2131165320;
        public static final int ic_guide_1 = 2131165321;
        public static final int ic_guide_3 = 2131165322;
        public static final int ic_guide_4 = 2131165323;
        public static final int ic_icon_close = 2131165324;
        public static final int ic_icon_search = 2131165325;
        public static final int ic_iv_addbattery = 2131165326;
        public static final int ic_iv_delete = 2131165327;
        public static final int ic_iv_rightselect = 2131165329;
        public static final int ic_iv_shengchan = 2131165330;
        public static final int ic_language_select = 2131165331;
        public static final int ic_launcher_background = 2131165332;
        public static final int ic_new_battery_close = 2131165337;
        public static final int ic_progress_wait = 2131165338;
        public static final int ic_refresh_btn = 2131165339;
        public static final int ic_seting_about = 2131165341;
        public static final int ic_seting_feedback = 2131165342;
        public static final int ic_seting_otaupdate = 2131165343;
        public static final int ic_seting_sharereport = 2131165344;
        public static final int ic_seting_userhead = 2131165345;
        public static final int ic_setting = 2131165346;
        public static final int ic_setting_lanuage = 2131165347;
        public static final int launch_splash = 2131165348;
        public static final int launch_splash2 = 2131165349;
        public static final int line_gradient_bg_shape = 2131165350;
        public static final int line_gradient_bg_shape2 = 2131165351;
        public static final int linear_item_background_select = 2131165352;
        public static final int linear_item_background_unselect = 2131165353;
        public static final int linear_item_seletor = 2131165354;
        public static final int linearlayout_corner_search = 2131165355;
        public static final int myprogressbar = 2131165373;
        public static final int progress_bar_btn = 2131165388;
        public static final int progress_bar_ct = 2131165389;
        public static final int progress_bar_ct_gray = 2131165390;
        public static final int progress_bar_ct_red = 2131165391;
        public static final int progress_bar_drawable = 2131165392;
        public static final int progress_bar_drawable_red = 2131165393;
        public static final int progress_bar_drawablelinegray = 2131165394;
        public static final int recycleview_item = 2131165395;
        public static final int round_corner_bg = 2131165397;
        public static final int selector_red = 2131165400;
        public static final int shape_base_bg = 2131165401;
        public static final int shape_car_bg = 2131165402;
        public static final int shape_circle_indicator = 2131165403;
        public static final int shape_corner_all = 2131165404;
        public static final int shape_corner_all_ellipse = 2131165405;
        public static final int shape_corner_all_ellipse_gray = 2131165406;
        public static final int shape_corner_all_gray = 2131165407;
        public static final int shape_corner_all_large = 2131165408;
        public static final int shape_corner_all_white = 2131165409;
        public static final int shape_corner_all_white_linegray = 2131165410;
        public static final int shape_corner_all_white_share = 2131165411;
        public static final int shape_corner_bottom_white = 2131165412;
        public static final int shape_corner_left = 2131165413;
        public static final int shape_corner_right = 2131165414;
        public static final int shape_corner_top = 2131165415;
        public static final int shape_home_search = 2131165417;
        public static final int share_test_btn_background = 2131165423;
        public static final int tabview_clickback = 2131165424;
        public static final int textview_border = 2131165426;

        public static final int edit_vol = 2131165427;
    }

    public static final class id {
        private id() {
        }

        public static final int activity_main = 2131230793;

        public static final int batteryview1 = 2131230802;

        public static final int batteryview2 = 2131230803;

        public static final int btn_charge_test = 2131230808;

        public static final int btn_connect = 2131230809;

        public static final int btn_detail = 2131230810;

        public static final int btn_disconnect = 2131230811;

        public static final int btn_guide_ok = 2131230812;

        public static final int btn_newbattery = 2131230813;

        public static final int btn_next = 2131230814;

        public static final int btn_pre = 2131230815;

        public static final int btn_quick_create = 2131230816;

        public static final int btn_quick_test = 2131230817;

        public static final int btn_scan = 2131230818;

        public static final int btn_sendceshi = 2131230819;

        public static final int btn_senddata = 2131230820;

        public static final int btn_share_picture = 2131230821;

        public static final int btn_share_text = 2131230822;

        public static final int btn_stand_share = 2131230823;

        public static final int btn_stand_test = 2131230824;

        public static final int btn_start_test = 2131230825;

        public static final int btn_submit = 2131230826;

        public static final int card_Icon = 2131230830;

        public static final int card_arrows = 2131230831;

        public static final int card_text = 2131230832;

        public static final int center2 = 2131230834;

        public static final int charge_menu = 2131230838;

        public static final int charge_recycleview = 2131230839;

        public static final int circle_progress_normal = 2131230848;

        public static final int column_line = 2131230854;

        public static final int constraint_pre_next = 2131230856;

        public static final int contentView = 2131230860;

        public static final int content_loading = 2131230863;

        public static final int custom_text = 2131230867;

        public static final int device_name = 2131230877;

        public static final int devicename1 = 2131230878;

        public static final int dialog_view = 2131230880;

        public static final int edit_battery_name = 2131230885;

        public static final int edit_battery_stand = 2131230886;

        public static final int edit_battery_type = 2131230887;

        public static final int edit_car_name = 2131230888;

        public static final int edit_chenei = 2131230889;

        public static final int edit_shuzi = 2131230891;

        public static final int edit_shuzijis = 2131230892;

        public static final int edit_store_name = 2131230893;

        public static final int edit_string = 2131230894;

        public static final int emjio_Icon = 2131230895;

        public static final int emjio_arrows = 2131230896;

        public static final int emjio_text = 2131230897;

        public static final int empty = 2131230898;

        public static final int empty_view = 2131230904;

        public static final int et_2 = 2131230909;

        public static final int et_3 = 2131230910;

        public static final int et_4 = 2131230911;

        public static final int et_5 = 2131230912;

        public static final int et_6 = 2131230913;

        public static final int et_7 = 2131230914;

        public static final int et_mac = 2131230915;

        public static final int et_mail = 2131230916;

        public static final int et_name = 2131230917;

        public static final int et_suggest_problem = 2131230918;

        public static final int et_uuid = 2131230919;

        public static final int favorite_Icon = 2131230924;

        public static final int favorite_arrows = 2131230925;

        public static final int favorite_text = 2131230926;

        public static final int fragment_tab_view = 2131230939;

        public static final int frame_nodata = 2131230940;

        public static final int header = 2131230947;

        public static final int horizontal = 2131230953;

        public static final int id_scrollView = 2131230957;

        public static final int image = 2131230965;

        public static final int imageView = 2131230966;

        public static final int image_close = 2131230967;

        public static final int img = 2131230969;

        public static final int img_blue = 2131230970;

        public static final int img_loading = 2131230971;

        public static final int img_title = 2131230972;

        public static final int input_item_moocId = 2131230974;

        public static final int item_slide = 2131230980;

        public static final int item_text = 2131230981;

        public static final int iv_btn_add = 2131230983;

        public static final int iv_btn_add2 = 2131230984;

        public static final int iv_close = 2131230985;

        public static final int iv_county1 = 2131230986;

        public static final int iv_devie = 2131230987;

        public static final int iv_diagnostictool = 2131230988;

        public static final int iv_isselect = 2131230991;

        public static final int iv_lianjie = 2131230992;

        public static final int iv_nodata = 2131230993;

        public static final int iv_ota3 = 2131230994;

        public static final int iv_recyview = 2131230995;

        public static final int iv_seting_hongdian = 2131230997;

        public static final int iv_seting_hongdian2 = 2131230998;

        public static final int iv_setting_about = 2131230999;

        public static final int iv_share = 2131231000;

        public static final int iv_share_show = 2131231001;

        public static final int iv_shengchan_about = 2131231002;

        public static final int iv_stand_status = 2131231003;

        public static final int iv_temp = 2131231004;

        public static final int iv_temp2 = 2131231005;

        public static final int iv_tongxing = 2131231006;

        public static final int iv_xuanzhong = 2131231007;

        public static final int layout_connected = 2131231010;

        public static final int layout_idle = 2131231011;

        public static final int layout_setting = 2131231012;

        public static final int line1 = 2131231014;

        public static final int lineChart = 2131231016;

        public static final int line_bg = 2131231017;

        public static final int linear_3 = 2131231019;

        public static final int linear_back = 2131231020;

        public static final int linear_chexi = 2131231021;

        public static final int linear_default = 2131231022;

        public static final int linear_duolie_table = 2131231023;

        public static final int linear_language = 2131231024;

        public static final int linear_pdf = 2131231025;

        public static final int linear_view = 2131231026;

        public static final int linear_zhenduan = 2131231027;

        public static final int list_device = 2131231029;

        public static final int list_view = 2131231031;

        public static final int main_recycleview = 2131231037;

        public static final int mark = 2131231038;

        public static final int menu_item = 2131231041;

        public static final int message = 2131231044;

        public static final int moments_Icon = 2131231047;

        public static final int moments_arrows = 2131231048;

        public static final int moments_text = 2131231049;

        public static final int myscrollview = 2131231078;

        public static final int nav_bar = 2131231079;

        public static final int nav_bar_right_title = 2131231080;

        public static final int nav_bar_stand = 2131231081;

        public static final int nav_bar_title = 2131231082;

        public static final int nav_bar_title2 = 2131231083;

        public static final int negtive = 2131231085;

        public static final int pdf_view = 2131231104;

        public static final int positive = 2131231108;

        public static final int progesss2 = 2131231109;

        public static final int progressBar1 = 2131231110;

        public static final int quick_recycleview = 2131231114;

        public static final int recycler_view = 2131231116;

        public static final int refresh_layout = 2131231118;

        public static final int relative_1 = 2131231120;

        public static final int relative_2 = 2131231121;

        public static final int relative_4 = 2131231122;

        public static final int relative_about = 2131231123;

        public static final int relative_delete = 2131231124;

        public static final int relative_language = 2131231125;

        public static final int relative_officalwebsite = 2131231126;

        public static final int relative_otaupdate = 2131231127;

        public static final int relative_question = 2131231128;

        public static final int relative_sharereport = 2131231129;

        public static final int relative_shengchan = 2131231130;

        public static final int relative_shezhihao = 2131231131;

        public static final int relative_userhead = 2131231132;

        public static final int relatvielayout = 2131231133;

        public static final int rlMenu = 2131231137;

        public static final int rv = 2131231141;

        public static final int search = 2131231151;

        public static final int setting_Icon = 2131231164;

        public static final int setting_Icon2 = 2131231165;

        public static final int setting_arrows = 2131231166;

        public static final int setting_arrows2 = 2131231167;

        public static final int setting_text = 2131231168;

        public static final int setting_text2 = 2131231169;

        public static final int shengchan = 2131231170;

        public static final int spring_listview = 2131231188;

        public static final int stand_recycleview = 2131231192;

        public static final int svMenu = 2131231199;

        public static final int sw_auto = 2131231200;

        public static final int tab = 2131231204;

        public static final int tab_bottom_layout = 2131231206;

        public static final int temp1 = 2131231218;

        public static final int temp10 = 2131231219;

        public static final int temp2 = 2131231220;

        public static final int temp3 = 2131231221;

        public static final int temp4 = 2131231222;

        public static final int temp5 = 2131231223;

        public static final int temp6 = 2131231224;

        public static final int temp7 = 2131231225;

        public static final int temp8 = 2131231226;

        public static final int text = 2131231231;

        public static final int textview_cca = 2131231245;

        public static final int textview_electricity = 2131231246;

        public static final int textview_resistance = 2131231247;

        public static final int textview_voltage = 2131231248;

        public static final int tipTextView = 2131231250;

        public static final int title = 2131231251;

        public static final int toolbar = 2131231254;

        public static final int tvBtn = 2131231266;

        public static final int tvContent = 2131231267;

        public static final int tvEnjoy = 2131231268;

        public static final int tv_battery_testtime = 2131231269;

        public static final int tv_batterystatus = 2131231270;

        public static final int tv_bowen_progress = 2131231271;

        public static final int tv_bowen_temp = 2131231272;

        public static final int tv_bowen_value = 2131231273;

        public static final int tv_charge1 = 2131231274;

        public static final int tv_charge2 = 2131231275;

        public static final int tv_charge3 = 2131231276;

        public static final int tv_charge_status = 2131231277;

        public static final int tv_charge_temp1 = 2131231278;

        public static final int tv_charge_temp2 = 2131231279;

        public static final int tv_charge_temp3 = 2131231280;

        public static final int tv_charge_testtime = 2131231281;

        public static final int tv_content = 2131231282;

        public static final int tv_currentpage = 2131231283;

        public static final int tv_delete = 2131231284;

        public static final int tv_demo = 2131231285;

        public static final int tv_detection_time = 2131231286;

        public static final int tv_device_name = 2131231287;

        public static final int tv_device_name2 = 2131231288;

        public static final int tv_diagnostictool = 2131231289;

        public static final int tv_kongzai_progress = 2131231291;

        public static final int tv_kongzai_temp = 2131231292;

        public static final int tv_kongzai_value = 2131231293;

        public static final int tv_lianjie = 2131231294;

        public static final int tv_loading_dialog_hint = 2131231296;

        public static final int tv_look = 2131231297;

        public static final int tv_maxvolotagevalue = 2131231298;

        public static final int tv_miaoshu = 2131231299;

        public static final int tv_min3 = 2131231300;

        public static final int tv_min_temp2 = 2131231301;

        public static final int tv_min_value = 2131231302;

        public static final int tv_minvolotagetext = 2131231303;

        public static final int tv_minvolotagetext2 = 2131231304;

        public static final int tv_minvolotagevalue = 2131231305;

        public static final int tv_nodata = 2131231307;

        public static final int tv_setting_about = 2131231309;

        public static final int tv_shengchan_about = 2131231310;

        public static final int tv_stand_status = 2131231311;

        public static final int tv_stand_time = 2131231312;

        public static final int tv_start1 = 2131231313;

        public static final int tv_start3 = 2131231314;

        public static final int tv_start_status = 2131231315;

        public static final int tv_start_temp1 = 2131231316;

        public static final int tv_start_temp2 = 2131231317;

        public static final int tv_start_testtime = 2131231318;

        public static final int tv_start_time = 2131231319;

        public static final int tv_start_time_text = 2131231320;

        public static final int tv_starttime = 2131231321;

        public static final int tv_starttimetemp1 = 2131231322;

        public static final int tv_status1 = 2131231323;

        public static final int tv_status2 = 2131231324;

        public static final int tv_status3 = 2131231325;

        public static final int tv_status4 = 2131231326;

        public static final int tv_status5 = 2131231327;

        public static final int tv_status6 = 2131231328;

        public static final int tv_status7 = 2131231329;

        public static final int tv_status_temp1 = 2131231330;

        public static final int tv_status_temp2 = 2131231331;

        public static final int tv_status_temp3 = 2131231332;

        public static final int tv_status_temp4 = 2131231333;

        public static final int tv_status_temp5 = 2131231334;

        public static final int tv_status_temp6 = 2131231335;

        public static final int tv_status_temp7 = 2131231336;

        public static final int tv_temp = 2131231337;

        public static final int tv_temp1 = 2131231338;

        public static final int tv_temp2 = 2131231339;

        public static final int tv_temp3 = 2131231340;

        public static final int tv_temp4 = 2131231341;

        public static final int tv_temp_cca = 2131231342;

        public static final int tv_text1 = 2131231343;

        public static final int tv_title = 2131231344;

        public static final int tv_tongxing = 2131231345;

        public static final int tv_top = 2131231346;

        public static final int tv_totalpage = 2131231347;

        public static final int tv_value = 2131231348;

        public static final int tv_version = 2131231349;

        public static final int tv_version2 = 2131231350;

        public static final int tv_youzai_progress = 2131231351;

        public static final int tv_youzai_temp = 2131231352;

        public static final int tv_youzai_value = 2131231353;

        public static final int txt_brand = 2131231354;

        public static final int txt_content = 2131231355;

        public static final int txt_info = 2131231356;

        public static final int txt_mac = 2131231357;

        public static final int txt_name = 2131231358;

        public static final int txt_rssi = 2131231359;

        public static final int txt_setting = 2131231360;

        public static final int txt_value_1 = 2131231361;

        public static final int vertical = 2131231367;

        public static final int view0 = 2131231368;

        public static final int view1 = 2131231369;

        public static final int view10 = 2131231370;

        public static final int view11 = 2131231371;

        public static final int view12 = 2131231372;

        public static final int view13 = 2131231373;

        public static final int view14 = 2131231374;

        public static final int view15 = 2131231375;

        public static final int view16 = 2131231376;

        public static final int view17 = 2131231377;

        public static final int view18 = 2131231378;

        public static final int view19 = 2131231379;

        public static final int view2 = 2131231380;

        public static final int view22 = 2131231381;

        public static final int view3 = 2131231382;

        public static final int view4 = 2131231383;

        public static final int view5 = 2131231384;

        public static final int view6 = 2131231385;

        public static final int view7 = 2131231386;

        public static final int view8 = 2131231387;

        public static final int view9 = 2131231388;

        public static final int viewpager = 2131231391;

        public static final int viewpagertab = 2131231392;

        public static final int waitmessage = 2131231395;

        public static final int web_view_site = 2131231396;

        public static final int nav_bar_newbattery = 2131231397;

        public static final int nav_title_bar = 2131231398;

        public static final int navibar = 2131231399;

        public static final int navigate_bar = 2131231400;

        public static final int navigationBar = 2131231401;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_chexi = 2131427357;

        public static final int activity_main = 2131427358;

        public static final int activity_main_feedback = 2131427359;

        public static final int activity_newbattery = 2131427360;

        public static final int activity_scan = 2131427361;

        public static final int activity_share = 2131427362;

        public static final int activity_share_report = 2131427363;

        public static final int activity_table_test = 2131427364;

        public static final int adapter_device = 2131427365;

        public static final int android_dialog_loading = 2131427366;

        public static final int car_layout2 = 2131427367;

        public static final int car_list_item = 2131427368;

        public static final int charge_item_view = 2131427369;

        public static final int charge_item_view_2 = 2131427370;

        public static final int custom_marker_view = 2131427372;

        public static final int custom_tab_like_a_medium = 2131427373;

        public static final int deletedata_language_layout2 = 2131427374;

        public static final int demo_indicator_trick1 = 2131427375;

        public static final int dialog_material_view = 2131427393;

        public static final int dialog_view = 2131427394;

        public static final int dialog_view_charge = 2131427395;

        public static final int dialog_view_charge2 = 2131427396;

        public static final int download_dialog_view = 2131427397;

        public static final int fragment_charge_test = 2131427399;

        public static final int fragment_demo = 2131427400;

        public static final int fragment_dialog_show_enjoy = 2131427401;

        public static final int fragment_home = 2131427402;

        public static final int fragment_home2 = 2131427403;

        public static final int fragment_list = 2131427404;

        public static final int fragment_me = 2131427405;

        public static final int fragment_me_beifen = 2131427406;

        public static final int fragment_quick_test = 2131427407;

        public static final int fragment_recommend = 2131427408;

        public static final int fragment_stand_test = 2131427409;

        public static final int fragment_start_test = 2131427410;

        public static final int fragment_start_test2 = 2131427411;

        public static final int fragment_wave_test2 = 2131427412;

        public static final int frame_modifybattery = 2131427413;

        public static final int guide_dialog_fragment = 2131427414;

        public static final int head_quick_test_item_view = 2131427415;

        public static final int item_delete_plv = 2131427429;

        public static final int item_enjoy_text = 2131427430;

        public static final int item_main_plv = 2131427431;

        public static final int item_menu_main = 2131427432;

        public static final int item_view = 2131427433;

        public static final int layout_content_loading_view = 2131427434;

        public static final int layout_for_custom_marker_view = 2131427437;

        public static final int layout_item = 2131427438;

        public static final int linear_about = 2131427439;

        public static final int loading_dialog = 2131427440;

        public static final int mulitablelanguage_layout2 = 2131427469;

        public static final int offical_website_layout = 2131427485;

        public static final int pdf_layout = 2131427486;

        public static final int pop_list_item_layout = 2131427487;

        public static final int print_list_item = 2131427488;

        public static final int quick_test_item_view = 2131427489;

        public static final int shengchan_test = 2131427494;

        public static final int stand_item_view = 2131427496;

        public static final int stand_item_view_2 = 2131427497;

        public static final int stand_test_item_view = 2131427498;

        public static final int stand_test_item_view_2 = 2131427499;

        public static final int stand_test_item_view_3 = 2131427500;

        public static final int stand_test_item_view_4 = 2131427501;

        public static final int start_item_view = 2131427502;

        public static final int start_item_view_2 = 2131427503;

        public static final int wave_item_view = 2131427519;

        public static final int wave_item_view_2 = 2131427520;

        public static final int zhenduan_list_item = 2131427523;

        public static final int zhenduan_list_item2 = 2131427524;

        public static final int zhenduan_main = 2131427525;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ai_diag = 2131492864;

        public static final int bg_arrow = 2131492865;

        public static final int bluetoothconnect = 2131492866;

        public static final int bluetoothnew_unconnect = 2131492867;

        public static final int btn_addbatterynew = 2131492868;

        public static final int btn_back1 = 2131492869;

        public static final int btn_back2 = 2131492870;

        public static final int btn_charge_test_background = 2131492871;

        public static final int car_audi_1 = 2131492872;

        public static final int car_beli_1 = 2131492873;

        public static final int car_benz_1 = 2131492874;

        public static final int car_biaozhi_1 = 2131492875;

        public static final int car_bmw_1 = 2131492876;

        public static final int car_faladi_1 = 2131492877;

        public static final int car_fiyate_1 = 2131492878;

        public static final int car_ford_1 = 2131492879;

        public static final int car_mazada_1 = 2131492880;

        public static final int car_poshijie_1 = 2131492881;

        public static final int car_sabalu_1 = 2131492882;

        public static final int car_sanling_1 = 2131492883;

        public static final int car_setting = 2131492884;

        public static final int car_toyota_1 = 2131492885;

        public static final int car_vw_1 = 2131492886;

        public static final int charge_test_share = 2131492887;

        public static final int charging_test_select = 2131492888;

        public static final int charging_test_unselect = 2131492889;

        public static final int china_1 = 2131492890;

        public static final int company_logo = 2131492891;

        public static final int connect__diagnosis = 2131492892;

        public static final int cranking_test_select = 2131492893;

        public static final int cranking_test_unselect = 2131492894;

        public static final int deu_3 = 2131492895;

        public static final int device_updatebg = 2131492896;

        public static final int device_updateeng = 2131492897;

        public static final int dialog_close = 2131492898;

        public static final int drawable_left_my_order = 2131492899;

        public static final int drawable_left_myconnector = 2131492900;

        public static final int drawable_left_wallet = 2131492901;

        public static final int dutch_11 = 2131492902;

        public static final int english_2 = 2131492903;

        public static final int fre_9 = 2131492904;

        public static final int home_selected = 2131492905;

        public static final int home_unselected = 2131492906;

        public static final int ic_blue_connected = 2131492907;

        public static final int ic_blue_remote = 2131492908;

        public static final int ic_launcher = 2131492909;

        public static final int ic_launcher_round = 2131492910;

        public static final int ic_loading = 2131492911;

        public static final int ic_setting = 2131492912;

        public static final int icon_loading = 2131492913;

        public static final int img = 2131492914;

        public static final int ita_8 = 2131492915;

        public static final int iv_buy = 2131492916;

        public static final int iv_guide_2 = 2131492917;

        public static final int iv_start_shuxian = 2131492918;

        public static final int jap_4 = 2131492919;

        public static final int jiantou = 2131492920;

        public static final int kor_10 = 2131492921;

        public static final int lanuage_select = 2131492922;

        public static final int loading = 2131492923;

        public static final int menu_launch_1 = 2131492924;

        public static final int menu_launch_2 = 2131492925;

        public static final int nav_back = 2131492926;

        public static final int nav_charge_select = 2131492927;

        public static final int nav_charge_unselect = 2131492928;

        public static final int nav_qucik_select = 2131492929;

        public static final int nav_quick_unselect = 2131492930;

        public static final int nav_seting_select = 2131492931;

        public static final int nav_seting_unselect = 2131492932;

        public static final int nav_setting = 2131492933;

        public static final int nav_standard_select = 2131492934;

        public static final int nav_standard_unselect = 2131492935;

        public static final int nav_start_select = 2131492936;

        public static final int nav_start_unselect = 2131492937;

        public static final int nav_wave_selected = 2131492938;

        public static final int nav_wave_unselected = 2131492939;

        public static final int obd_back = 2131492940;

        public static final int obd_ble_connnect = 2131492941;

        public static final int obd_ble_unconnnect = 2131492942;

        public static final int obd_ble_white = 2131492943;

        public static final int ota_background_new = 2131492944;

        public static final int ota_background_new2 = 2131492945;

        public static final int pdf_view_com = 2131492946;

        public static final int per_6 = 2131492947;

        public static final int pol_5 = 2131492948;

        public static final int por_12 = 2131492949;

        public static final int qucick_edit_right = 2131492950;

        public static final int quick_edit_background = 2131492951;

        public static final int quick_test_btn_background = 2131492952;

        public static final int quick_test_select = 2131492953;

        public static final int quick_test_unselect = 2131492954;

        public static final int rus_7 = 2131492955;

        public static final int scan_empty_img_cn = 2131492956;

        public static final int scan_empty_img_en = 2131492957;

        public static final int spn_13 = 2131492958;

        public static final int stand_add_newbattery = 2131492959;

        public static final int stand_battery_bad = 2131492960;

        public static final int stand_battery_ok = 2131492961;

        public static final int stand_battery_warn = 2131492962;

        public static final int stand_ble_connect = 2131492963;

        public static final int stand_ble_unconnect = 2131492964;

        public static final int stand_share = 2131492965;

        public static final int stand_share_background = 2131492966;

        public static final int stand_test = 2131492967;

        public static final int stand_test_background = 2131492968;

        public static final int stand_yuanjiao_background = 2131492969;

        public static final int start_test_background = 2131492970;

        public static final int train_election = 2131492971;

        public static final int xiangsu2 = 2131492972;

        public static final int xitong_14 = 2131492973;
    }

    public static final class string {
        private string() {
        }

        public static final int about_company_website = 2131623963;

        public static final int about_privacy_policy = 2131623964;

        public static final int about_user_agreement = 2131623965;

        public static final int about_version_update = 2131623966;

        public static final int active_disconnected = 2131623967;

        public static final int app_name = 2131623968;

        public static final int battery_voltage_nostable = 2131623970;

        public static final int ble_gujian_downloadfail = 2131623971;

        public static final int ble_gujian_gengxin = 2131623972;

        public static final int ble_gujian_isupdate = 2131623973;

        public static final int ble_gujian_loading = 2131623974;

        public static final int ble_gujian_needgengxin = 2131623975;

        public static final int ble_gujian_openpermission = 2131623976;

        public static final int ble_gujian_pleaseopen = 2131623977;

        public static final int ble_gujian_updatefail = 2131623978;

        public static final int ble_gujian_upgraded = 2131623979;

        public static final int ble_gujian_upgrading = 2131623980;

        public static final int ble_is_connect = 2131623981;

        public static final int ble_is_new = 2131623982;

        public static final int ble_is_noopen = 2131623983;

        public static final int ble_ota_default = 2131623984;

        public static final int cancel = 2131623986;

        public static final int charge_button_ok = 2131623990;

        public static final int charge_message_1 = 2131623991;

        public static final int charge_message_2 = 2131623992;

        public static final int charge_share_test_result = 2131623993;

        public static final int charge_str_height = 2131623994;

        public static final int charge_str_no_output = 2131623995;

        public static final int charge_str_no_voltage = 2131623996;

        public static final int charge_str_normal = 2131623997;

        public static final int charge_str_on_voltage = 2131623998;

        public static final int charge_str_ripple_voltage = 2131623999;

        public static final int charge_test_battery_status_1 = 2131624000;

        public static final int charge_test_battery_status_2 = 2131624001;

        public static final int charge_test_battery_status_3 = 2131624002;

        public static final int charge_test_battery_status_4 = 2131624003;

        public static final int charge_title = 2131624004;

        public static final int chenei_str1 = 2131624005;

        public static final int chewai_str1 = 2131624006;

        public static final int china_tongyi_1 = 2131624007;

        public static final int china_tongyi_2 = 2131624008;

        public static final int china_tongyi_3 = 2131624009;

        public static final int china_tongyi_4 = 2131624010;

        public static final int clear_wave_test = 2131624014;

        public static final int com_crashlytics_android_build_id = 2131624015;

        public static final int connect_fail = 2131624017;

        public static final int connected = 2131624018;

        public static final int current_voltage = 2131624019;

        public static final int dialog_text_cancel = 2131624020;

        public static final int dialog_text_ok = 2131624021;

        public static final int disconnected = 2131624022;

        public static final int dtc_find1 = 2131624023;

        public static final int dtc_find2 = 2131624024;

        public static final int dtc_find3 = 2131624025;

        public static final int feikong_name = 2131624030;

        public static final int feikong_shuzi = 2131624031;

        public static final int feikong_stand = 2131624032;

        public static final int feikong_type = 2131624033;

        public static final int feikong_xiaoyu400 = 2131624034;

        public static final int get_dataflow_number = 2131624036;

        public static final int get_dtc_number = 2131624037;

        public static final int get_freeze_number = 2131624038;

        public static final int get_im_number = 2131624039;

        public static final int get_o2_number = 2131624040;

        public static final int get_protocol_number = 2131624041;

        public static final int get_vehicle_surveillance_number = 2131624042;

        public static final int get_vinnumber = 2131624043;

        public static final int gpsNotifyMsg = 2131624044;

        public static final int has_no_datastream = 2131624045;

        public static final int has_no_dtc = 2131624046;

        public static final int has_no_freeze = 2131624047;

        public static final int has_no_im = 2131624048;

        public static final int has_no_o2 = 2131624049;

        public static final int has_no_protocolnumber = 2131624050;

        public static final int has_no_vehicle_surveillance = 2131624051;

        public static final int has_no_vinnumber = 2131624052;

        public static final int have_nodevice = 2131624053;

        public static final int home_feedback_1 = 2131624055;

        public static final int home_feedback_2 = 2131624056;

        public static final int home_feedback_3 = 2131624057;

        public static final int home_feedback_4 = 2131624058;

        public static final int home_feedback_5 = 2131624059;

        public static final int home_feedback_6 = 2131624060;

        public static final int home_feedback_7 = 2131624061;

        public static final int home_share_2 = 2131624062;

        public static final int if_charging = 2131624064;

        public static final int if_fast_test = 2131624067;

        public static final int if_standard_test = 2131624068;

        public static final int if_start_test = 2131624069;

        public static final int if_system_setting = 2131624070;

        public static final int input_keyword = 2131624071;

        public static final int language_set = 2131624073;

        public static final int manually_select_car = 2131624080;

        public static final int nav_setting = 2131624118;

        public static final int nav_title_scan = 2131624119;

        public static final int nav_wave_test = 2131624120;

        public static final int newbattery_default = 2131624121;

        public static final int newbattery_delete_str = 2131624122;

        public static final int notifyTitle = 2131624123;

        public static final int please_input_car_band = 2131624129;

        public static final int please_input_dtc = 2131624130;

        public static final int please_open_blue = 2131624131;

        public static final int please_select_chenei = 2131624132;

        public static final int protocol_number = 2131624133;

        public static final int quick_dianchiselect_agmjl = 2131624134;

        public static final int quick_dianchiselect_agmpb = 2131624135;

        public static final int quick_dianchiselect_gel = 2131624136;

        public static final int quick_dianchiselect_motuoche = 2131624137;

        public static final int quick_dianchiselect_putong = 2131624138;

        public static final int quick_liselect = 2131624139;

        public static final int quick_str_edit_batterystand = 2131624140;

        public static final int quick_str_edit_shuzi = 2131624141;

        public static final int quick_str_edit_shuzi_zuida = 2131624142;

        public static final int quick_test_edit_batterytype = 2131624143;

        public static final int quick_test_pleasebatterystand = 2131624144;

        public static final int quick_test_pleasebatterytype = 2131624145;

        public static final int quick_test_toast1 = 2131624146;

        public static final int quick_test_toast2 = 2131624147;

        public static final int quick_test_toast3 = 2131624148;

        public static final int select_car = 2131624150;

        public static final int set_setting_question = 2131624151;

        public static final int set_setting_userhead = 2131624152;

        public static final int setting = 2131624153;

        public static final int share_max_voltage = 2131624154;

        public static final int share_test_report = 2131624155;

        public static final int share_test_time = 2131624156;

        public static final int shengjitishi_1 = 2131624157;

        public static final int stand_detection_time = 2131624158;

        public static final int stand_select_battery = 2131624159;

        public static final int stand_share_1 = 2131624160;

        public static final int stand_share_2 = 2131624161;

        public static final int stand_share_3 = 2131624162;

        public static final int stand_share_4 = 2131624163;

        public static final int stand_share_5 = 2131624164;

        public static final int stand_share_6 = 2131624165;

        public static final int stand_share_7 = 2131624166;

        public static final int stand_share_item = 2131624167;

        public static final int stand_share_to = 2131624168;

        public static final int stand_test_battery_bad = 2131624169;

        public static final int stand_test_battery_good = 2131624170;

        public static final int stand_test_battery_status_1 = 2131624171;

        public static final int stand_test_battery_status_2 = 2131624172;

        public static final int stand_test_battery_status_3 = 2131624173;

        public static final int stand_test_battery_status_4 = 2131624174;

        public static final int stand_test_battery_status_5 = 2131624175;

        public static final int stand_test_battery_status_6 = 2131624176;

        public static final int stand_test_connect_fal = 2131624177;

        public static final int stand_test_create = 2131624178;

        public static final int stand_test_createnewbattery = 2131624179;

        public static final int stand_test_electricity = 2131624180;

        public static final int stand_test_input_newbatteryname = 2131624181;

        public static final int stand_test_jiankang = 2131624182;

        public static final int stand_test_resistance = 2131624183;

        public static final int stand_test_share = 2131624184;

        public static final int stand_test_test = 2131624185;

        public static final int stand_test_testing = 2131624186;

        public static final int stand_test_voltage = 2131624187;

        public static final int stand_test_xian_no = 2131624188;

        public static final int start_max_voltage = 2131624189;

        public static final int start_message_1 = 2131624190;

        public static final int start_message_2 = 2131624191;

        public static final int start_message_3 = 2131624192;

        public static final int start_min_voltage = 2131624193;

        public static final int start_scan = 2131624194;

        public static final int start_share_test_result = 2131624195;

        public static final int start_stop_test = 2131624196;

        public static final int start_test_battery_status_1 = 2131624197;

        public static final int start_test_battery_status_2 = 2131624198;

        public static final int start_test_test = 2131624199;

        public static final int start_test_time = 2131624200;

        public static final int start_voltage = 2131624201;

        public static final int stop_scan = 2131624203;

        public static final int str_buy1 = 2131624204;

        public static final int str_buy2 = 2131624205;

        public static final int str_buy3 = 2131624206;

        public static final int str_dataflow_next = 2131624207;

        public static final int str_dataflow_pre = 2131624208;

        public static final int str_delete_data = 2131624209;

        public static final int str_delete_data1 = 2131624210;

        public static final int str_delete_data2 = 2131624211;

        public static final int str_delete_data3 = 2131624212;

        public static final int str_delete_data4 = 2131624213;

        public static final int str_delete_data5 = 2131624214;

        public static final int str_download_success = 2131624215;

        public static final int str_feedback_1 = 2131624216;

        public static final int str_feedback_2 = 2131624217;

        public static final int str_feedback_3 = 2131624218;

        public static final int str_feedback_4 = 2131624219;

        public static final int str_feedback_5 = 2131624220;

        public static final int str_feedback_6 = 2131624221;

        public static final int str_feedback_7 = 2131624222;

        public static final int str_feedback_8 = 2131624223;

        public static final int str_feedback_9 = 2131624224;

        public static final int str_follow_system = 2131624225;

        public static final int str_guide_1 = 2131624226;

        public static final int str_guide_2 = 2131624227;

        public static final int str_has_connecting = 2131624228;

        public static final int str_message_1 = 2131624229;

        public static final int str_message_2 = 2131624230;

        public static final int str_modify_battery = 2131624231;

        public static final int str_newbattery = 2131624232;

        public static final int str_offical_website = 2131624233;

        public static final int str_ota_update = 2131624234;

        public static final int str_request_timeout = 2131624235;

        public static final int str_setting_aboutus = 2131624236;

        public static final int str_setting_language = 2131624237;

        public static final int str_setting_sharereport = 2131624238;

        public static final int str_share_develop = 2131624239;

        public static final int str_share_picture = 2131624240;

        public static final int str_share_report_batteryname = 2131624241;

        public static final int str_share_report_batterytest1 = 2131624242;

        public static final int str_share_report_batterytest2 = 2131624243;

        public static final int str_share_report_batterytest3 = 2131624244;

        public static final int str_share_report_batteryttest = 2131624245;

        public static final int str_share_report_batterytype = 2131624246;

        public static final int str_share_report_carname = 2131624247;

        public static final int str_share_report_shopname = 2131624248;

        public static final int str_share_text = 2131624249;

        public static final int str_shebeihao = 2131624251;

        public static final int str_stand_1 = 2131624252;

        public static final int str_stand_2 = 2131624253;

        public static final int str_watch_log = 2131624254;

        public static final int str_wave_start = 2131624255;

        public static final int str_wave_stop = 2131624256;

        public static final int voltage_high_str = 2131624257;

        public static final int ble_gujian_confirm = 2131624258;

        public static final int ble_gujian_confrimagain = 2131624259;

        public static final int ble_gujian_equipmentrestaring = 2131624260;

        public static final int ble_gujian_fail = 2131624261;

        public static final int ble_gujian_neewnewfirmware2 = 2131624262;

        public static final int ble_gujian_nonewfirmware = 2131624263;

        public static final int ble_gujian_pleaseagain = 2131624264;

        public static final int ble_gujian_pleasewaitinggujian = 2131624265;

        public static final int ble_gujian_reconfigure = 2131624266;

        public static final int ble_gujian_seeningxinfu = 2131624267;

        public static final int ble_gujian_succ = 2131624268;

        public static final int ble_gujian_updating = 2131624269;

        public static final int ble_loading = 2131624270;

        public static final int chenei_tishi = 2131624271;

        public static final int chenei_title = 2131624272;

        public static final int equipment_restar = 2131624276;

        public static final int reset_confirm_2 = 2131624277;

        public static final int shebeitype_select_text = 2131624278;

        public static final int stand_CCA = 2131624279;

        public static final int stand_CCA_EN = 2131624280;

        public static final int stand_Storage_bin = 2131624281;

        public static final int home = 2131624284;

        public static final int home_tongxing = 2131624285;

        public static final int home_table = 2131624286;

        public static final int home_pdf = 2131624287;
    }

    public static final class style {
        private style() {
        }

        public static final int AnimBottom = 2131689476;

        public static final int AppTheme = 2131689482;

        public static final int CustomDialog = 2131689702;

        public static final int DialogAnimation = 2131689703;

        public static final int LaunchTheme = 2131689705;

        public static final int MDTheme = 2131689706;

        public static final int MDThemeOther = 2131689707;

        public static final int MyDialog = 2131689718;

        public static final int Theme_DiagnosticTool = 2131689898;

        public static final int loading_dialog = 2131690185;

        public static final int style0 = 2131690188;

        public static final int style1 = 2131690189;

        public static final int style2 = 2131690190;

        public static final int style3 = 2131690191;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] Battery = {2130903114, 2130903115, 2130903116};

        public static final int Battery_batteryColor = 0;

        public static final int Battery_batteryOrientation = 1;

        public static final int Battery_batteryPower = 2;

        public static final int[] FormatAutoCompleteTextView = {2130903687, 2130903704, 2130903706};

        public static final int FormatAutoCompleteTextView_showClearIcon = 0;

        public static final int FormatAutoCompleteTextView_splitCharacter = 1;

        public static final int FormatAutoCompleteTextView_splitUnit = 2;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths_share_img = 2131820544;

        public static final int network_security_config = 2131820545;
    }
}
