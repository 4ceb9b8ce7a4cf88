package com.bridefen.android.pad.test;

/**
 * Resource ids looked up by views and layouts; each value must match the id the resource table
 * assigns, so changing a number here points code at a different view or at none.
 */
public final class R$id {
	public static final int none = 0x7f0c0064;
	public static final int triangle = 0x7f0c0065;
	public static final int underline = 0x7f0c0066;
	public static final int bottom = 0x7f0c0067;
	public static final int top = 0x7f0c0068;
	/**
	 * Entry 0x69 is skipped between top and left, so the order of fields here does not follow the
	 * order of their values.
	 */
	public static final int left = 0x7f0c006a;
	public static final int right = 0x7f0c006b;
	public static final int margin = 0x7f0c006d;
	/**
	 * fullscreen is numerically between left/right and margin even though it is declared after
	 * margin; declaration order carries no meaning.
	 */
	public static final int fullscreen = 0x7f0c006c;
	/**
	 * The three tag ids and selected_view sit at the start of the range, at 0x0000 through 0x0003,
	 * apart from the view ids that follow.
	 */
	public static final int tag_first = 0x7f0c0001;
	public static final int tag_second = 0x7f0c0002;
	public static final int tag_third = 0x7f0c0003;
	public static final int selected_view = 0x7f0c0000;
	public static final int layout_root = 0x7f0c000a;
	public static final int title = 0x7f0c0084;
	public static final int search = 0x7f0c0086;
	public static final int viewpager = 0x7f0c0009;
	/**
	 * vv is used as written; its value places it next to progressbar and progress rather than near
	 * other media ids.
	 */
	public static final int vv = 0x7f0c044f;
	public static final int progressbar = 0x7f0c0443;
	public static final int progress = 0x7f0c0450;
	public static final int title_layout = 0x7f0c0131;
	public static final int button3 = 0x7f0c068f;
	public static final int drawer = 0x7f0c059f;
	public static final int content = 0x7f0c05a0;
	public static final int handle = 0x7f0c05a1;
	public static final int handle_image = 0x7f0c05a2;
	public static final int item_image = 0x7f0c04a0;
	public static final int item_text = 0x7f0c04a1;
	public static final int mygridview = 0x7f0c049e;
	public static final int comment_name = 0x7f0c04c0;
	public static final int comment_time = 0x7f0c04c1;
	public static final int share_config = 0x7f0c06e5;
	public static final int comment_content = 0x7f0c04c2;
	/**
	 * Cancel and Submiton are case-sensitive names; code must reference them exactly, including
	 * the capital letters.
	 */
	public static final int popup_comment_Cancel = 0x7f0c05b8;
	public static final int popup_comment_Submiton = 0x7f0c05b7;
	public static final int popup_comment = 0x7f0c05b3;
	public static final int view_comments = 0x7f0c05b4;
	public static final int popup_comment_comment = 0x7f0c05b6;
	public static final int comment_list = 0x7f0c05b5;
	public static final int weibo_share_image = 0x7f0c05bd;
	public static final int bookList_search_lay = 0x7f0c06e1;
	public static final int weibo_share = 0x7f0c05c1;
	/**
	 * Bind starts with a capital letter, unlike most fields here, and must be referenced with that
	 * spelling.
	 */
	public static final int Bind = 0x7f0c05be;
	public static final int edit_text = 0x7f0c05c0;
	public static final int text_remain = 0x7f0c05bf;
	public static final int message = 0x7f0c0512;
	public static final int webview_Layout = 0x7f0c05c2;
	public static final int back0 = 0x7f0c0609;
	public static final int web = 0x7f0c060a;

	public static final int newscontent_prev = 0x7f0c06d4;
	public static final int newscontent_next = 0x7f0c06d5;

	public static final int newsfavilatelisttitle_back = 0x7f0c06de;
	public static final int newsfavilatelisttitle_title = 0x7f0c06df;
	public static final int newsfavilatelisttitle_rightbtn = 0x7f0c06e0;

	public static final int slidingmenumain = 0x7f0c0663;
	public static final int current_action = 0x7f0c0665;
	public static final int fullscreen_loading_style = 0x7f0c0664;

	public static final int more_load = 0x7f0c0559;
	public static final int more_none = 0x7f0c055b;
	public static final int more_pg = 0x7f0c055a;
	public static final int RelativeLayout01 = 0x7f0c049f;

	public static final int duration = 0x7f0c0705;
	public static final int has_played = 0x7f0c0704;
	public static final int seekbar = 0x7f0c0703;
	/**
	 * The video controller ids run from 0x0701 to 0x0709 in a contiguous block, but the
	 * declarations are not in value order.
	 */
	public static final int video = 0x7f0c0701;
	public static final int video_progress = 0x7f0c0702;
	public static final int ll_controller_true = 0x7f0c0706;
	public static final int tv_startcontroller = 0x7f0c0707;
	public static final int sb_controller = 0x7f0c0708;
	public static final int tv_maxcontroller = 0x7f0c0709;

	public static final int deleteFaviateNewsCtrLayout = 0x7f0c06dc;
	public static final int faviateNewsListItem = 0x7f0c06db;
	public static final int faviateNewsItemOpenImg = 0x7f0c06d9;
	public static final int faviateNewsItemChkBox = 0x7f0c06da;
	public static final int deleteFaviateNewsDeleteBtn = 0x7f0c06dd;
	public static final int faviateNewsItemTitle = 0x7f0c06d6;
	public static final int faviateNewsItemDesc = 0x7f0c06d7;
	public static final int faviateNewsItemPubishedTime = 0x7f0c06d8;

	public static final int newscontentWebview = 0x7f0c06d2;
	public static final int webView = 0x7f0c06b8;
	public static final int newsContent_toolbar_layout = 0x7f0c06d3;
	public static final int loading_progress = 0x7f0c06b9;
	
	public static final int share_linearLayout = 0x7f0c064f;
	public static final int clear_cache = 0x7f0c06e6;
	public static final int favourite = 0x7f0c06e4;
	public static final int back = 0x7f0c06b7;
	public static final int exit = 0x7f0c06b5;
	public static final int refresh = 0x7f0c06e7;
	public static final int go = 0x7f0c06b6;
	public static final int share_setting_icon = 0x7f0c06cd;
	public static final int share_setting_name = 0x7f0c06ce;
	public static final int share_setting_switch = 0x7f0c06cf;
	public static final int negativeButton = 0x7f0c06d1;
	public static final int positiveButton = 0x7f0c06d0;
	
	public static final int vc_reader_back = 0x7f0c06bd;
	public static final int vc_reader_exit = 0x7f0c06ba;
	public static final int vc_reader_share = 0x7f0c06bc;
	public static final int vc_reader_catalogue = 0x7f0c06bb;
	public static final int vc_reader_config_menu_content_layout = 0x7f0c06be;
	public static final int vc_reader_config_menu_gallerylayout = 0x7f0c06bf;
	public static final int vc_reader_config_menu_listlayout = 0x7f0c06c0;
	public static final int vc_reader_config_menu_display = 0x7f0c06c1;
	public static final int vc_reader_display_mode = 0x7f0c06c2;
	public static final int vc_reader_nav_controller = 0x7f0c06c3;
	public static final int vc_reader_display_selete = 0x7f0c06c4;
	public static final int thumbs_gallery = 0x7f0c06c9;
	public static final int thumbs_seekbar = 0x7f0c06ca;
	public static final int vc_reader_config_menu_content_gallery = 0x7f0c06c7;
	public static final int vc_reader_config_menu_content_list = 0x7f0c06cb;
	
	
	public static final int vc_reader_search_edit = 0x7f0c06e2;
	public static final int vc_reader_search_btn = 0x7f0c06e3;
	
	public static final int vc_reader_login_name = 0x7f0c06ed;
	public static final int vc_reader_login_passwd = 0x7f0c06ee;
	public static final int vc_reader_accountIS_replace_name = 0x7f0c06f0;
	public static final int vc_reader_accountIS_logout_user = 0x7f0c06f1;
	public static final int vc_reader_register_name = 0x7f0c06f2;
	public static final int vc_reader_register_email = 0x7f0c06f3;
	public static final int vc_reader_register_passwd = 0x7f0c06f4;
	public static final int vc_reader_register_passwd_again = 0x7f0c06f5;
	public static final int vc_reader_dialog_register_click = 0x7f0c06ef;
	public static final int vc_reader_copy = 0x7f0c06ea;
	public static final int vc_reader_cancle = 0x7f0c06eb;
	public static final int vc_reader_display_1 = 0x7f0c06c5;
	public static final int vc_reader_display_2 = 0x7f0c06c6;
	/**
	 * xlistview_footer_progressbar has 0x06e8, outside the 0x06f6–0x06fa footer block, so the
	 * footer ids are not one contiguous range.
	 */
	public static final int xlistview_footer_content = 0x7f0c06f6;
	public static final int xlistview_footer_progressbar = 0x7f0c06e8;
	public static final int xlistview_footer_hint_textview = 0x7f0c06f8;
	public static final int xlistview_footer_time = 0x7f0c06f9;
	public static final int xlistview_footer_arrow = 0x7f0c06fa;
	public static final int xlistview_footer_text = 0x7f0c06f7;
	
	/**
	 * The header ids are contiguous from 0x06fb to 0x0700.
	 */
	public static final int xlistview_header_content = 0x7f0c06fb;
	public static final int xlistview_header_text = 0x7f0c06fc;
	public static final int xlistview_header_hint_textview = 0x7f0c06fd;
	public static final int xlistview_header_time = 0x7f0c06fe;
	public static final int xlistview_header_arrow = 0x7f0c06ff;
	public static final int xlistview_header_progressbar = 0x7f0c0700;
	public static final int listview = 0x7f0c06cc;
	public static final int title_textview = 0x7f0c06c8;
	public static final int setting_share_layout = 0x7f0c06ec;
	
	public static final int my_textView = 0x7f0c06e9;
	
	public static final int account = 0x7f0c01e1;
	public static final int simple_webview = 0x7f0c05c3;
}
