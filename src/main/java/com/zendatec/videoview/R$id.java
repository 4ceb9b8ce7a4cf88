package com.zendatec.videoview;

/**
 * These are view IDs used to find children in inflated layouts. A lookup with one of them finds a
 * view only if the layout in use declares that ID.
 */
public final class R$id {
    /**
     * Its value is outside the range of the other view IDs. It still works the same way, because
     * only the exact value is compared.
     */
    public static final int action_settings = 2131494745;
    public static final int bg_voice_brightness_layout = 2131493907;
    public static final int bottom_full_layout = 2131493895;
    public static final int bottom_layout = 2131493354;
    public static final int bottom_small_layout = 2131493888;
    public static final int btn_back = 2131493020;
    public static final int btn_ffwd = 2131493904;
    public static final int btn_next = 2131493181;
    public static final int btn_prev = 2131493902;
    public static final int btn_progress = 2131493910;
    public static final int btn_rew = 2131493901;
    public static final int btn_screen_play = 2131493177;
    public static final int btn_voice = 2131493906;
    public static final int center_control = 2131493900;
    public static final int ic_brightness_btn = 2131493905;
    public static final int land_controller_gesture_text = 2131493911;
    public static final int land_controller_progress_text = 2131493897;
    public static final int land_controller_total_text = 2131493899;
    public static final int land_pause_btn = 2131493903;
    public static final int land_quality_btn = 2131493889;
    public static final int land_seek_progress = 2131493898;
    public static final int layout_gesture = 2131493909;
    public static final int light_layout = 2131493913;
    public static final int light_seekbar = 2131493915;
    public static final int max_light_btn = 2131493916;
    public static final int max_voice_btn = 2131493920;
    /**
     * The small_ entries and their land_ counterparts have different IDs, so the two controller
     * modes have separate views. Updating one does not update the other.
     */
    public static final int small_land_controller_progress_text = 2131493892;
    public static final int small_land_controller_total_text = 2131493894;
    public static final int small_land_seek_progress = 2131493893;
    public static final int small_light_btn = 2131493914;
    public static final int small_play_btn = 2131493891;
    public static final int small_play_layout = 2131493890;
    public static final int small_voice_btn = 2131493918;
    public static final int title_layout = 2131493169;
    public static final int video_title = 2131493173;
    public static final int view_time_progress = 2131493896;
    public static final int voice_brightness_tv = 2131493908;
    public static final int voice_layout = 2131493917;
    public static final int voice_light_controller_layout = 2131493912;
    public static final int voice_seekbar = 2131493919;
}
