package com.bridefen.android.pad.test;

/**
 * Layout resource ids with prefix 0x7f03; passing one of these to an inflater selects the layout
 * file, so a wrong value inflates an unrelated layout.
 */
public final class R$layout{
	public static final int main_viewpage_layout_no_menu = 0x7f030134;
	public static final int layout_more = 0x7f030118;
	public static final int item_comment = 0x7f0300e3;
	public static final int phone_weibo_webview =0x7f030147;
	public static final int phone_weibo_share_text =0x7f030146;
	
	public static final int reader_internet = 0x7f030166;
	
	public static final int main_viewpage_layout = 0x7f030133;
	public static final int slidingmenumain = 0x7f030191;
	public static final int start = 0x7f030192;
	public static final int detail = 0x7f0300ab;
	public static final int trade = 0x7f0301a8;
	/**
	 * focusvideo is declared without spaces around the equals sign, like several later fields;
	 * spacing has no effect.
	 */
	public static final int focusvideo=0x7f0300c2;

	public static final int list_item_phone = 0x7f030130;
	public static final int list_item_pad = 0x7f03012f;
	public static final int vc_reader_xlistview_footer = 0x7f0301c1;
	public static final int vc_reader_xlistview_header = 0x7f0301c2;
	
	public static final int share_dialog = 0x7f030189;
	public static final int grid_item_image = 0x7f0300d6;
	public static final int grid_item_text = 0x7f0300d7;
	public static final int weibo_webview = 0x7f0301ea;
	public static final int vc_reader_page_progresslayout = 0x7f0301b9;
	public static final int vc_reader_progresslayout = 0x7f0301ba;
	public static final int vc_reader_reloadviewlayout = 0x7f0301bb;
	public static final int grid_dialog=0x7f0300d5;

	/**
	 * video here is a layout id and differs from R$id.video; both names exist in separate classes,
	 * so the class prefix decides which one is meant.
	 */
	public static final int video = 0x7f0301c4;
	public static final int video_controler = 0x7f0301c5;
	public static final int video_extral = 0x7f0301c6;

	public static final int videoview_controller = 0x7f0301c7;
	/**
	 * The news favorite layouts use the spelling faviate; references must match it exactly.
	 */
	public static final int vc_reader_news_faviatelist = 0x7f0301b4;
	public static final int vc_reader_news_faviateitem = 0x7f0301b3;

	public static final int vc_reader_news_faviatelist_style_title = 0x7f0301b5;
	public static final int	vc_reader_news_searchitem=0x7f0301b7;
	public static final int	vc_reader_news_search=0x7f0301b6;
	
	//user
	public static final int	vc_reader_user_register=0x7f0301c0;
	public static final int	vc_reader_user_login=0x7f0301be;
	public static final int	vc_reader_user_logout=0x7f0301bf;

	public static final int vc_reader_news_clear_cache_dialog = 0x7f0301b1;
	public static final int vc_reader_config_menu_display = 0x7f0301ad;
	public static final int vc_reader_config_menu_content = 0x7f0301ac;
	public static final int vc_reader_config_menu_listlayout = 0x7f0301af;
	public static final int vc_reader_config_menu_gallerylayout = 0x7f0301ae;
	public static final int vc_reader_item_setting_share =0x7f0301b0;
	/**
	 * slidingmune is the spelling of this field and must be used as written; it differs from
	 * slidingmenumain above.
	 */
	public static final int vc_reader_news_slidingmune=0x7f0301b8;
	
	public static final int vc_reader_richtextview_menu=0x7f0301bc;
	public static final int vc_reader_share_config=0x7f0301bd;
	public static final int vc_reader_news_content=0x7f0301b2;
	public static final int vc_reader_comment_list=0x7f0301aa;
	public static final int vc_reader_comment_write=0x7f0301ab;
	
	/**
	 * The paper layouts occupy 0x0141 through 0x0143, separate from the vc_reader block.
	 */
	public static final int paper_main_viewpage_layout=0x7f030141;
	
	public static final int paper_popup_comment_list=0x7f030142;
	
	public static final int paper_popup_comment_submit=0x7f030143;
	
	public static final int weibo_share_text=0x7f0301e9;
}
