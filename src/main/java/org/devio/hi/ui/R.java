package org.devio.hi.ui;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int rotate_anim = 0x7f020031;
		private anim() {
		}
	}

	public static final class attr {
		public static final int amount_background = 0x7f03002a;
		public static final int amount_color = 0x7f03002b;
		public static final int amount_size = 0x7f03002c;
		public static final int amount_text_size = 0x7f03002d;
		public static final int autoPlay = 0x7f030033;
		public static final int bottomLineAppearance = 0x7f03005b;
		public static final int btn_background = 0x7f03006a;
		public static final int btn_color = 0x7f03006b;
		public static final int btn_margin = 0x7f03006c;
		public static final int btn_size = 0x7f03006d;
		public static final int btn_text_size = 0x7f03006e;
		public static final int clear_icon = 0x7f0300a1;
		public static final int clear_icon_size = 0x7f0300a2;
		public static final int color = 0x7f0300af;
		public static final int enable = 0x7f03010b;
		public static final int height = 0x7f030147;
		public static final int hiNavigationStyle = 0x7f03014c;
		public static final int hiSearchViewStyle = 0x7f03014d;
		public static final int hint = 0x7f030151;
		public static final int hintColor = 0x7f030153;
		public static final int hint_gravity = 0x7f030157;
		public static final int hint_text = 0x7f030158;
		public static final int hint_text_color = 0x7f030159;
		public static final int hint_text_size = 0x7f03015a;
		public static final int hor_padding = 0x7f03015d;
		public static final int icon_padding = 0x7f030168;
		public static final int inputColor = 0x7f030170;
		public static final int inputTextAppearance = 0x7f030171;
		public static final int inputType = 0x7f030172;
		public static final int intervalTime = 0x7f030174;
		public static final int key_word_background = 0x7f03018f;
		public static final int key_word_color = 0x7f030190;
		public static final int key_word_icon = 0x7f030191;
		public static final int key_word_max_length = 0x7f030192;
		public static final int key_word_padding = 0x7f030193;
		public static final int key_word_size = 0x7f030194;
		public static final int leftMargin = 0x7f0301d8;
		public static final int loop = 0x7f0301ef;
		public static final int maxInputLength = 0x7f03020f;
		public static final int max_value = 0x7f030211;
		public static final int menuItemBackgroundColor = 0x7f030214;
		public static final int menuItemHeight = 0x7f030215;
		public static final int menuItemIndicator = 0x7f030216;
		public static final int menuItemSelectBackgroundColor = 0x7f030217;
		public static final int menuItemSelectTextSize = 0x7f030218;
		public static final int menuItemTextColor = 0x7f030219;
		public static final int menuItemTextSize = 0x7f03021a;
		public static final int menuItemWidth = 0x7f03021b;
		public static final int minWidth = 0x7f03021d;
		public static final int min_value = 0x7f03021e;
		public static final int nav_icon = 0x7f030220;
		public static final int nav_icon_color = 0x7f030221;
		public static final int nav_icon_size = 0x7f030222;
		public static final int nav_line_color = 0x7f030223;
		public static final int nav_line_height = 0x7f030224;
		public static final int nav_subtitle = 0x7f030225;
		public static final int nav_title = 0x7f030226;
		public static final int rightMargin = 0x7f03026b;
		public static final int search_background = 0x7f030278;
		public static final int search_icon = 0x7f030279;
		public static final int search_icon_size = 0x7f03027a;
		public static final int search_text_color = 0x7f03027b;
		public static final int search_text_size = 0x7f03027c;
		public static final int subTitle_text_color = 0x7f0302cb;
		public static final int subTitle_text_size = 0x7f0302cc;
		public static final int textSize = 0x7f030311;
		public static final int text_btn_text_color = 0x7f030313;
		public static final int text_btn_text_size = 0x7f030314;
		public static final int title = 0x7f030326;
		public static final int titleColor = 0x7f030327;
		public static final int titleSize = 0x7f03032f;
		public static final int titleTextAppearance = 0x7f030330;
		public static final int title_text_color = 0x7f030333;
		public static final int title_text_size = 0x7f030334;
		public static final int title_text_size_with_subTitle = 0x7f030335;
		public static final int topLineAppearance = 0x7f03033d;
		public static final int value = 0x7f030349;
		private attr() {
		}
	}

	public static final class color {
		public static final int color_000 = 0x7f05003b;
		public static final int color_127 = 0x7f05003c;
		public static final int color_298 = 0x7f05003d;
		public static final int color_333 = 0x7f05003e;
		public static final int color_565 = 0x7f050040;
		public static final int color_666 = 0x7f050041;
		public static final int color_8f9 = 0x7f050042;
		public static final int color_999 = 0x7f050043;
		public static final int color_9b9 = 0x7f050044;
		public static final int color_C1B = 0x7f050045;
		public static final int color_city_selector_list_item = 0x7f050048;
		public static final int color_d1d2 = 0x7f050049;
		public static final int color_dd2 = 0x7f05004c;
		public static final int color_eee = 0x7f05004f;
		public static final int color_setting_background = 0x7f050052;
		public static final int color_white = 0x7f050057;
		public static final int hi_color_bottom_line = 0x7f050094;
		public static final int hi_tabtop_dividing_line = 0x7f050095;
		public static final int hi_tabtop_line_normal_color = 0x7f050096;
		public static final int hi_tabtop_normal_color = 0x7f050097;
		public static final int hi_tabtop_selected_color = 0x7f050098;
		public static final int left_menu_background = 0x7f0500a0;
		public static final int nav_bar_color = 0x7f0500f8;
		private color() {
		}
	}

	public static final class dimen {
		public static final int dp_1 = 0x7f06008d;
		public static final int dp_10 = 0x7f06008e;
		public static final int dp_16 = 0x7f060093;
		public static final int dp_2 = 0x7f060094;
		public static final int dp_20 = 0x7f060095;
		public static final int dp_25 = 0x7f060099;
		public static final int dp_3 = 0x7f06009a;
		public static final int dp_30 = 0x7f06009b;
		public static final int dp_35 = 0x7f06009c;
		public static final int dp_40 = 0x7f06009e;
		public static final int dp_45 = 0x7f06009f;
		public static final int dp_5 = 0x7f0600a1;
		public static final int dp_55 = 0x7f0600a3;
		public static final int dp_65 = 0x7f0600a6;
		public static final int dp_70 = 0x7f0600a8;
		public static final int font_12 = 0x7f0600af;
		public static final int font_14 = 0x7f0600b0;
		public static final int font_18 = 0x7f0600b1;
		public static final int sp_16 = 0x7f060178;
		public static final int sp_24 = 0x7f06017b;
		private dimen() {
		}
	}

	public static final class drawable {
		public static final int ic_iv_hongdian = 0x7f070090;
		public static final int ic_right_arrow = 0x7f07009c;
		public static final int nav_back = 0x7f0700be;
		public static final int rotate_daisy = 0x7f0700d4;
		public static final int shape_hi_slider_indicator = 0x7f0700e8;
		public static final int shape_key_word = 0x7f0700ea;
		public static final int shape_point_normal = 0x7f0700eb;
		public static final int shape_point_select = 0x7f0700ec;
		public static final int shape_search_view = 0x7f0700ed;
		public static final int shape_tab_top_indicator = 0x7f0700ee;
		private drawable() {
		}
	}

	public static final class id {
		public static final int blank = 0x7f080055;
		public static final int close = 0x7f080084;
		public static final int content_item_image = 0x7f08008d;
		public static final int content_item_title = 0x7f08008e;
		public static final int empty_action = 0x7f0800b3;
		public static final int empty_icon = 0x7f0800b4;
		public static final int empty_text = 0x7f0800b5;
		public static final int empty_tips = 0x7f0800b6;
		public static final int empty_title = 0x7f0800b7;
		public static final int footer_loading = 0x7f0800d6;
		public static final int footer_loading_text = 0x7f0800d7;
		public static final int gridView = 0x7f0800e0;
		public static final int hint_center = 0x7f0800e5;
		public static final int hint_left = 0x7f0800e6;
		public static final int id_nav_left_back_view = 0x7f0800ec;
		public static final int id_search_clear_icon = 0x7f0800ee;
		public static final int id_search_edit_view = 0x7f0800ef;
		public static final int id_search_hint_view = 0x7f0800f0;
		public static final int id_search_icon = 0x7f0800f1;
		public static final int id_search_keyword_clear_icon = 0x7f0800f2;
		public static final int id_search_keyword_text_view = 0x7f0800f3;
		public static final int image_red_line = 0x7f0800f8;
		public static final int item_album = 0x7f080101;
		public static final int item_home_name = 0x7f080102;
		public static final int item_name = 0x7f080103;
		public static final int iv_hongdian = 0x7f08010d;
		public static final int iv_image = 0x7f08010e;
		public static final int iv_rotate = 0x7f080114;
		public static final int menu_item_indicator = 0x7f080142;
		public static final int menu_item_title = 0x7f080143;
		public static final int number = 0x7f080175;
		public static final int password = 0x7f08017e;
		public static final int refresh_area = 0x7f08018d;
		public static final int refresh_overView = 0x7f08018f;
		public static final int rl_root = 0x7f0801a2;
		public static final int tab_layout = 0x7f0801e7;
		public static final int tab_top_indicator = 0x7f0801e8;
		public static final int text = 0x7f0801ff;
		public static final int title = 0x7f080213;
		public static final int top_title = 0x7f080219;
		public static final int top_underline = 0x7f08021a;
		public static final int toptabLayout = 0x7f08021b;
		public static final int tv_icon = 0x7f08023a;
		public static final int tv_name = 0x7f08024a;
		public static final int view_pager = 0x7f08029e;
		private id() {
		}
	}

	public static final class layout {
		public static final int activity_base = 0x7f0b001c;
		public static final int dialog_city_selector = 0x7f0b003f;
		public static final int dialog_city_selector_list_item = 0x7f0b0040;
		public static final int hi_banner_item_image = 0x7f0b0058;
		public static final int hi_bottom_layout_bg = 0x7f0b0059;
		public static final int hi_refresh_overview = 0x7f0b005a;
		public static final int hi_search_view = 0x7f0b005b;
		public static final int hi_slider_content_item = 0x7f0b005c;
		public static final int hi_slider_left_menu_item = 0x7f0b005d;
		public static final int hi_slider_menu_item = 0x7f0b005e;
		public static final int hi_slider_right = 0x7f0b005f;
		public static final int hi_slider_right_item = 0x7f0b0060;
		public static final int hi_tab_bottom = 0x7f0b0061;
		public static final int hi_tab_top = 0x7f0b0062;
		public static final int hi_tabtop_item = 0x7f0b0063;
		public static final int layout_empty_view = 0x7f0b006b;
		public static final int layout_footer_loading = 0x7f0b006c;
		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0e0020;
		public static final int city_selector_tab_hint = 0x7f0e004c;
		public static final int footer_loading_text = 0x7f0e0063;
		public static final int if_close = 0x7f0e0081;
		public static final int if_detail = 0x7f0e0082;
		public static final int list_empty = 0x7f0e008a;
		public static final int list_empty_action = 0x7f0e008b;
		public static final int list_empty_desc = 0x7f0e008c;
		private string() {
		}
	}

	public static final class style {
		public static final int AmountStyle = 0x7f0f0002;
		public static final int inputTextAppearance = 0x7f0f02c5;
		public static final int inputTextAppearance_limitLength = 0x7f0f02c6;
		public static final int leftMargin_lineAppearance = 0x7f0f02c7;
		public static final int lineAppearance = 0x7f0f02c8;
		public static final int navigationStyle = 0x7f0f02ca;
		public static final int searchViewStyle = 0x7f0f02cb;
		public static final int titleTextAppearance = 0x7f0f02d0;
		private style() {
		}
	}

	public static final class styleable {
		public static final int AmountView_amount_background = 0x00000000;
		public static final int AmountView_amount_color = 0x00000001;
		public static final int AmountView_amount_size = 0x00000002;
		public static final int AmountView_amount_text_size = 0x00000003;
		public static final int AmountView_btn_background = 0x00000004;
		public static final int AmountView_btn_color = 0x00000005;
		public static final int AmountView_btn_margin = 0x00000006;
		public static final int AmountView_btn_size = 0x00000007;
		public static final int AmountView_btn_text_size = 0x00000008;
		public static final int AmountView_max_value = 0x00000009;
		public static final int AmountView_min_value = 0x0000000a;
		public static final int AmountView_value = 0x0000000b;
		public static final int[] AmountView = { 0x7f03002a, 0x7f03002b,
				0x7f03002c, 0x7f03002d, 0x7f03006a, 0x7f03006b, 0x7f03006c,
				0x7f03006d, 0x7f03006e, 0x7f030211, 0x7f03021e, 0x7f030349 };
		public static final int HiBanner_autoPlay = 0x00000000;
		public static final int HiBanner_intervalTime = 0x00000001;
		public static final int HiBanner_loop = 0x00000002;
		public static final int[] HiBanner = { 0x7f030033, 0x7f030174,
				0x7f0301ef };
		public static final int HiNavigationBar_hor_padding = 0x00000000;
		public static final int HiNavigationBar_nav_icon = 0x00000001;
		public static final int HiNavigationBar_nav_icon_color = 0x00000002;
		public static final int HiNavigationBar_nav_icon_size = 0x00000003;
		public static final int HiNavigationBar_nav_line_color = 0x00000004;
		public static final int HiNavigationBar_nav_line_height = 0x00000005;
		public static final int HiNavigationBar_nav_subtitle = 0x00000006;
		public static final int HiNavigationBar_nav_title = 0x00000007;
		public static final int HiNavigationBar_subTitle_text_color = 0x00000008;
		public static final int HiNavigationBar_subTitle_text_size = 0x00000009;
		public static final int HiNavigationBar_text_btn_text_color = 0x0000000a;
		public static final int HiNavigationBar_text_btn_text_size = 0x0000000b;
		public static final int HiNavigationBar_title_text_color = 0x0000000c;
		public static final int HiNavigationBar_title_text_size = 0x0000000d;
		public static final int HiNavigationBar_title_text_size_with_subTitle = 0x0000000e;
		public static final int[] HiNavigationBar = { 0x7f03015d, 0x7f030220,
				0x7f030221, 0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225,
				0x7f030226, 0x7f0302cb, 0x7f0302cc, 0x7f030313, 0x7f030314,
				0x7f030333, 0x7f030334, 0x7f030335 };
		public static final int HiSearchView_clear_icon = 0x00000000;
		public static final int HiSearchView_clear_icon_size = 0x00000001;
		public static final int HiSearchView_hint_gravity = 0x00000002;
		public static final int HiSearchView_hint_text = 0x00000003;
		public static final int HiSearchView_hint_text_color = 0x00000004;
		public static final int HiSearchView_hint_text_size = 0x00000005;
		public static final int HiSearchView_icon_padding = 0x00000006;
		public static final int HiSearchView_key_word_background = 0x00000007;
		public static final int HiSearchView_key_word_color = 0x00000008;
		public static final int HiSearchView_key_word_icon = 0x00000009;
		public static final int HiSearchView_key_word_max_length = 0x0000000a;
		public static final int HiSearchView_key_word_padding = 0x0000000b;
		public static final int HiSearchView_key_word_size = 0x0000000c;
		public static final int HiSearchView_search_background = 0x0000000d;
		public static final int HiSearchView_search_icon = 0x0000000e;
		public static final int HiSearchView_search_icon_size = 0x0000000f;
		public static final int HiSearchView_search_text_color = 0x00000010;
		public static final int HiSearchView_search_text_size = 0x00000011;
		public static final int[] HiSearchView = { 0x7f0300a1, 0x7f0300a2,
				0x7f030157, 0x7f030158, 0x7f030159, 0x7f03015a, 0x7f030168,
				0x7f03018f, 0x7f030190, 0x7f030191, 0x7f030192, 0x7f030193,
				0x7f030194, 0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03027b,
				0x7f03027c };
		public static final int HiSliderView_menuItemBackgroundColor = 0x00000000;
		public static final int HiSliderView_menuItemHeight = 0x00000001;
		public static final int HiSliderView_menuItemIndicator = 0x00000002;
		public static final int HiSliderView_menuItemSelectBackgroundColor = 0x00000003;
		public static final int HiSliderView_menuItemSelectTextSize = 0x00000004;
		public static final int HiSliderView_menuItemTextColor = 0x00000005;
		public static final int HiSliderView_menuItemTextSize = 0x00000006;
		public static final int HiSliderView_menuItemWidth = 0x00000007;
		public static final int[] HiSliderView = { 0x7f030214, 0x7f030215,
				0x7f030216, 0x7f030217, 0x7f030218, 0x7f030219, 0x7f03021a,
				0x7f03021b };
		public static final int InputItemLayout_bottomLineAppearance = 0x00000000;
		public static final int InputItemLayout_hint = 0x00000001;
		public static final int InputItemLayout_inputTextAppearance = 0x00000002;
		public static final int InputItemLayout_inputType = 0x00000003;
		public static final int InputItemLayout_title = 0x00000004;
		public static final int InputItemLayout_titleTextAppearance = 0x00000005;
		public static final int InputItemLayout_topLineAppearance = 0x00000006;
		public static final int[] InputItemLayout = { 0x7f03005b, 0x7f030151,
				0x7f030171, 0x7f030172, 0x7f030326, 0x7f030330, 0x7f03033d };
		public static final int inputTextAppearance_hintColor = 0x00000000;
		public static final int inputTextAppearance_inputColor = 0x00000001;
		public static final int inputTextAppearance_maxInputLength = 0x00000002;
		public static final int inputTextAppearance_textSize = 0x00000003;
		public static final int[] inputTextAppearance = { 0x7f030153,
				0x7f030170, 0x7f03020f, 0x7f030311 };
		public static final int lineAppearance_color = 0x00000000;
		public static final int lineAppearance_enable = 0x00000001;
		public static final int lineAppearance_height = 0x00000002;
		public static final int lineAppearance_leftMargin = 0x00000003;
		public static final int lineAppearance_rightMargin = 0x00000004;
		public static final int[] lineAppearance = { 0x7f0300af, 0x7f03010b,
				0x7f030147, 0x7f0301d8, 0x7f03026b };
		public static final int titleTextAppearance_minWidth = 0x00000000;
		public static final int titleTextAppearance_titleColor = 0x00000001;
		public static final int titleTextAppearance_titleSize = 0x00000002;
		public static final int[] titleTextAppearance = { 0x7f03021d,
				0x7f030327, 0x7f03032f };

		private styleable() {
		}
	}

}
