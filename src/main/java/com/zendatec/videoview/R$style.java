package com.zendatec.videoview;

/**
 * These are style resource IDs used when themes and view styles are applied. A style's attributes
 * are kept in the resources, not in these fields.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int MediaController_SeekBar = 2131165191;
    public static final int MediaController_Text = 2131165192;
    public static final int player_button = 2131165193;
    public static final int player_button_image = 2131165194;
    /**
     * The names are not in the same order as the values: player_button_text is one below
     * player_button_seperator.
     */
    public static final int player_button_seperator = 2131165196;
    public static final int player_button_text = 2131165195;
}
