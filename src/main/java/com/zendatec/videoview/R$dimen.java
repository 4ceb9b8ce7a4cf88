package com.zendatec.videoview;

/**
 * These are dimension resource IDs. The actual sizes are kept in the resource files, and these IDs
 * are only used to look them up.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131427341;
    public static final int activity_vertical_margin = 2131427342;
    public static final int btn_resolutionSelectTextSize = 2131427344;
    public static final int player_play_btn_margin = 2131427345;
    public static final int player_side_margin = 2131427343;
}
