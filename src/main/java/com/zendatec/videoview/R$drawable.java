package com.zendatec.videoview;

/**
 * These are drawable resource IDs, in the same ID range as the other drawables. Looking one up
 * returns the image or state list that is stored under that name.
 */
public final class R$drawable {
    /**
     * This ID is listed apart from video_loading01 to video_loading11, and its value is lower than
     * those frames. Nothing in the IDs links it to them, so any frame order has to come from the
     * resource itself and not from the numbers.
     */
    public static final int animation_loading = 2130837529;
    public static final int aphone_play_volume_icon_disabled = 2130837541;
    public static final int aphone_play_volume_icon_small = 2130837542;
    public static final int aphone_play_volume_icon_small_l = 2130837543;
    public static final int bf_fit_screen_btn_normal = 2130837572;
    public static final int bf_fit_screen_btn_selected = 2130837573;
    public static final int bf_full_screen_btn_normal = 2130837574;
    public static final int bf_full_screen_btn_selected = 2130837575;
    public static final int bg_video = 2130837592;
    public static final int btn_back_default = 2130837600;
    public static final int btn_back_default_white = 2130837601;
    /**
     * This entry carries the _style suffix next to the plain and _selected variants. Code should
     * use the name it was written against, because each name maps to its own separate ID.
     */
    public static final int btn_full_screen_style = 2130837631;
    public static final int btn_next = 2130837650;
    public static final int btn_next_enable = 2130837651;
    /**
     * btn_next, btn_next_enable and btn_next_style are three separate IDs that follow one another.
     * Using the wrong one shows a different drawable, and no error is raised.
     */
    public static final int btn_next_style = 2130837652;
    public static final int btn_pre = 2130837658;
    public static final int btn_pre_enable = 2130837659;
    public static final int btn_pre_style = 2130837660;
    public static final int cyberplayer_next_play = 2130837810;
    public static final int cyberplayer_retreat_media = 2130837811;
    public static final int cyberplayer_seekbar_ratio_white = 2130837812;
    public static final int ic_brightness_adjust_videoplayer_dark = 2130837994;
    public static final int ic_brightness_adjust_videoplayer_light = 2130837995;
    public static final int ic_brightness_titlelbar_btn = 2130837996;
    public static final int ic_brightness_titlelbar_videoplayer = 2130837997;
    public static final int ic_brightness_titlelbar_videoplayer_disabled = 2130837998;
    public static final int ic_brightness_titlelbar_videoplayer_pressed = 2130837999;
    public static final int ic_btn_back = 2130838000;
    public static final int ic_download_titlebar_btn = 2130838006;
    public static final int ic_download_titlebar_videoplayer = 2130838007;
    public static final int ic_download_titlebar_videoplayer_disable = 2130838008;
    public static final int ic_download_titlebar_videoplayer_pressed = 2130838009;
    public static final int ic_episode_titlebar_btn = 2130838010;
    public static final int ic_episode_titlebar_videoplayer = 2130838011;
    public static final int ic_episode_titlebar_videoplayer_disable = 2130838012;
    public static final int ic_episode_titlebar_videoplayer_pressed = 2130838013;
    public static final int ic_favorite_titlelbar_btn = 2130838014;
    public static final int ic_favorite_titlelbar_videoplayer = 2130838015;
    public static final int ic_favorite_titlelbar_videoplayer_disable = 2130838016;
    public static final int ic_favorite_titlelbar_videoplayer_pressed = 2130838017;
    public static final int ic_launcher = 2130838021;
    public static final int ic_lock_titlebar_btn = 2130838022;
    public static final int ic_lock_titlebar_videoplayer = 2130838023;
    public static final int ic_lock_titlebar_videoplayer_disabled = 2130838024;
    public static final int ic_lock_titlebar_videoplayer_pressed = 2130838025;
    public static final int ic_locked_titlebar_btn = 2130838026;
    public static final int ic_locked_titlebar_videoplayer = 2130838027;
    public static final int ic_locked_titlebar_videoplayer_disabled = 2130838028;
    public static final int ic_locked_titlebar_videoplayer_pressed = 2130838029;
    public static final int ic_mute_btn_videoplayer = 2130838031;
    public static final int ic_mute_btn_videoplayer_disabled = 2130838032;
    public static final int ic_play_next_btn = 2130838035;
    public static final int ic_play_prev_btn = 2130838036;
    public static final int ic_share_titlebar_btn = 2130838040;
    public static final int ic_share_titlebar_videoplayer = 2130838041;
    public static final int ic_share_titlebar_videoplayer_disable = 2130838042;
    public static final int ic_share_titlebar_videoplayer_pressed = 2130838043;
    public static final int ic_zoom_in_btn = 2130838045;
    public static final int ic_zoom_in_btn_videoplayer = 2130838046;
    public static final int ic_zoom_in_btn_videoplayer_disable = 2130838047;
    public static final int ic_zoom_in_btn_videoplayer_pressed = 2130838048;
    public static final int ic_zoom_out_btn = 2130838049;
    public static final int ic_zoom_out_btn_videoplayer = 2130838050;
    public static final int ic_zoom_out_btn_videoplayer_disable = 2130838051;
    public static final int ic_zoom_out_btn_videoplayer_pressed = 2130838052;
    public static final int icon_ffwd_btn = 2130838070;
    public static final int icon_mute_btn_videoplayer = 2130838078;
    public static final int icon_next_btn = 2130838085;
    public static final int icon_next_btn_disable = 2130838086;
    public static final int icon_prev_btn = 2130838093;
    public static final int icon_prev_btn_disable = 2130838094;
    public static final int icon_rew_btn = 2130838097;
    public static final int icon_voice_btn_videoplayer = 2130838115;
    /**
     * For these two, the value gap from the neighbouring entries is large. That is normal, because
     * IDs are given out across the whole app's drawables and not just this list.
     */
    public static final int iphone_play_bottom_fill_screen_sel = 2130838152;
    public static final int iphone_play_bottom_half_screen_sel = 2130838153;
    public static final int mediacontroller_bg = 2130838240;
    public static final int mediacontroller_pause01 = 2130838241;
    public static final int mediacontroller_pause02 = 2130838242;
    public static final int mediacontroller_pause_button = 2130838243;
    public static final int mediacontroller_play01 = 2130838244;
    public static final int mediacontroller_play02 = 2130838245;
    public static final int mediacontroller_play_button = 2130838246;
    public static final int mediacontroller_seekbar = 2130838247;
    public static final int mediacontroller_seekbar01 = 2130838248;
    public static final int mediacontroller_seekbar02 = 2130838249;
    public static final int mediacontroller_seekbar_thumb = 2130838250;
    public static final int pic_small_full_screen = 2130838330;
    public static final int pic_small_pause = 2130838331;
    public static final int pic_small_play = 2130838332;
    public static final int slip_line_background = 2130838562;
    public static final int slip_line_progress = 2130838563;
    public static final int slip_line_secondaryprogress = 2130838564;
    public static final int spinner_dark = 2130838587;
    public static final int top_back_btn = 2130838689;
    public static final int video_bright = 2130838801;
    /**
     * The eleven loading frames have consecutive IDs. Even so, code should not compute a frame's
     * ID by adding an index to video_loading01, because the numbering can change when resources
     * change.
     */
    public static final int video_loading01 = 2130838803;
    public static final int video_loading02 = 2130838804;
    public static final int video_loading03 = 2130838805;
    public static final int video_loading04 = 2130838806;
    public static final int video_loading05 = 2130838807;
    public static final int video_loading06 = 2130838808;
    public static final int video_loading07 = 2130838809;
    public static final int video_loading08 = 2130838810;
    public static final int video_loading09 = 2130838811;
    public static final int video_loading10 = 2130838812;
    public static final int video_loading11 = 2130838813;
    public static final int video_no_voice = 2130838814;
    public static final int video_pause = 2130838815;
    public static final int video_play = 2130838816;
    public static final int video_play_screen = 2130838817;
    public static final int video_player_bottom_bg = 2130838818;
    public static final int video_player_bottom_bg_set = 2130838819;
    public static final int video_player_top_bg = 2130838820;
    public static final int video_seekbar = 2130838823;
    public static final int video_seekbar_progress_style = 2130838824;
    public static final int video_seekbar_thumb = 2130838825;
    public static final int video_small_seekbar_progress_style = 2130838826;
    public static final int video_voice = 2130838827;
    /**
     * The wole_ entries come in sets of normal, _disable, _pressed and _style. Each of these is
     * its own ID, and they are not interchangeable.
     */
    public static final int wole_btn_videoplayer_pause = 2130838849;
    public static final int wole_btn_videoplayer_play = 2130838850;
    public static final int wole_favorite = 2130838851;
    public static final int wole_ic_download_titlebar_videoplayer = 2130838852;
    public static final int wole_ic_download_titlebar_videoplayer_clicked = 2130838853;
    public static final int wole_ic_download_titlebar_videoplayer_disable = 2130838854;
    public static final int wole_ic_download_titlebar_videoplayer_pressed = 2130838855;
    public static final int wole_ic_download_titlebar_videoplayer_style = 2130838856;
    public static final int wole_ic_episode_titlebar_videoplayer = 2130838857;
    public static final int wole_ic_episode_titlebar_videoplayer_disable = 2130838858;
    public static final int wole_ic_episode_titlebar_videoplayer_pressed = 2130838859;
    public static final int wole_ic_episode_titlebar_videoplayer_style = 2130838860;
    public static final int wole_ic_favorite_titlebar_videoplayer = 2130838861;
    public static final int wole_ic_favorite_titlebar_videoplayer_clicked = 2130838862;
    public static final int wole_ic_favorite_titlebar_videoplayer_disable = 2130838863;
    public static final int wole_ic_favorite_titlebar_videoplayer_pressed = 2130838864;
    public static final int wole_ic_favorite_titlebar_videoplayer_style = 2130838865;
    public static final int wole_ic_lock_titlebar_videoplayer = 2130838866;
    public static final int wole_ic_lock_titlebar_videoplayer_disabled = 2130838867;
    public static final int wole_ic_lock_titlebar_videoplayer_pressed = 2130838868;
    public static final int wole_ic_lock_titlebar_videoplayer_style = 2130838869;
    public static final int wole_ic_locked_titlebar_videoplayer = 2130838870;
    public static final int wole_ic_locked_titlebar_videoplayer_disabled = 2130838871;
    public static final int wole_ic_locked_titlebar_videoplayer_pressed = 2130838872;
    public static final int wole_ic_locked_titlebar_videoplayer_style = 2130838873;
    public static final int wole_ic_next_play = 2130838874;
    public static final int wole_ic_next_play_disable = 2130838875;
    public static final int wole_ic_next_play_pressed = 2130838876;
    public static final int wole_ic_next_play_style = 2130838877;
    public static final int wole_ic_retreat_media = 2130838878;
    public static final int wole_ic_retreat_media_disable = 2130838879;
    public static final int wole_ic_retreat_media_pressed = 2130838880;
    public static final int wole_ic_retreat_media_style = 2130838881;
    public static final int wole_ic_share_style = 2130838882;
    public static final int wole_ic_share_titlebar_videoplayer = 2130838883;
    public static final int wole_ic_share_titlebar_videoplayer_disable = 2130838884;
    public static final int wole_ic_share_titlebar_videoplayer_pressed = 2130838885;
    public static final int wole_ic_voice_btn_videoplayer = 2130838886;
    public static final int wole_ic_volume_btn_videoplayer = 2130838887;
    public static final int wole_ic_volume_btn_videoplayer_disabled = 2130838888;
    public static final int wole_ic_volume_btn_videoplayer_pressed = 2130838889;
    public static final int wole_ic_volume_btn_videoplayer_style = 2130838890;
    public static final int wole_player_resolution_btn = 2130838891;
    public static final int wole_progressbar_thumb = 2130838892;
    public static final int wole_seekbar_progress_style = 2130838893;
    /**
     * The spelling "vedioplay" is part of the resource name. If it were corrected here alone, this
     * constant would no longer match the resource it is generated from.
     */
    public static final int wole_vedioplay_details_btn_star_vertical_disable = 2130838894;
    public static final int wole_vedioplay_details_btn_star_vertical_normal = 2130838895;
    public static final int wole_vedioplay_details_btn_star_vertical_pressed = 2130838896;
    public static final int wole_vedioplay_details_btn_suspend_vertical_disable = 2130838897;
    public static final int wole_vedioplay_details_btn_suspend_vertical_normal = 2130838898;
    public static final int wole_vedioplay_details_btn_suspend_vertical_pressed = 2130838899;
    public static final int wole_vedioplay_lateral_top = 2130838900;
    public static final int wole_vedioplay_lateral_under = 2130838901;
    public static final int wole_videoplay_all_btn_progress = 2130838902;
    public static final int wole_videoplay_all_btn_progress_pressed = 2130838903;
}
