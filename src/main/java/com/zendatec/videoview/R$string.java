package com.zendatec.videoview;

/**
 * These are string resource IDs. The text is looked up at runtime, so it can differ by locale.
 */
public final class R$string {
    public static final int VideoView_brightness_progress = 2131099658;
    public static final int VideoView_error_button = 2131099655;
    public static final int VideoView_error_no_net = 2131099653;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131099651;
    public static final int VideoView_error_text_unknown = 2131099652;
    public static final int VideoView_error_title = 2131099654;
    public static final int VideoView_voice_progress = 2131099657;
    /**
     * This has the same name as R$id.action_settings but a different value. If the wrong class is
     * used, the lookup goes to an unrelated resource.
     */
    public static final int action_settings = 2131099649;
    public static final int app_name = 2131099648;
    public static final int hello_world = 2131099650;
    public static final int mediacontroller_play_pause = 2131099656;
}
