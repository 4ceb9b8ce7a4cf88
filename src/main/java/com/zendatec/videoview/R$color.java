package com.zendatec.videoview;

/**
 * Each constant is a resource ID that the Android resource tooling assigns for the current build.
 * The numbers only have meaning inside this package and can change whenever resources are added or
 * removed, so code should refer to the field names and never copy the raw values.
 */
public final class R$color {
    /**
     * The IDs do not follow the alphabetical order of the names. For example, background_white_50
     * is one below background_seperator_line, so a name's position says nothing about its value.
     */
    public static final int background_black_80 = 2131230750;
    public static final int background_gray_50 = 2131230751;
    public static final int background_seperator_line = 2131230753;
    public static final int background_white_50 = 2131230752;
    public static final int bg_gray = 2131230747;
    public static final int black = 2131230739;
    public static final int gray_bg = 2131230744;
    public static final int green_font = 2131230741;
    public static final int lightblue = 2131230748;
    public static final int line_gray = 2131230746;
    public static final int line_gray_e5 = 2131230745;
    public static final int pink_font = 2131230742;
    public static final int player_function_btn_text_color = 2131231048;
    public static final int player_seperator = 2131230754;
    public static final int radiobutton_normal = 2131230749;
    public static final int transparent = 2131230740;
    public static final int transparent_background = 2131230743;
    public static final int transparent_background_black = 2131230755;
    public static final int white = 2131230738;
}
