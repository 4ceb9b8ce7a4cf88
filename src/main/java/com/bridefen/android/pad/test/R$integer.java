package com.bridefen.android.pad.test;

/**
 * Integer resource ids with prefix 0x7f0a; the constants name the resource, not the integer value
 * it holds, which is read at run time.
 */
public final class R$integer {
	public static final int default_circle_indicator_orientation = 0x7f0a0000;
	public static final int default_title_indicator_footer_indicator_style = 0x7f0a0001;
	public static final int default_title_indicator_line_position = 0x7f0a0002;
	public static final int default_underline_indicator_fade_delay = 0x7f0a0003;
	public static final int default_underline_indicator_fade_length = 0x7f0a0004;
	/**
	 * interval_time is the sixth entry; its actual duration lives in the resource file, not here.
	 */
	public static final int interval_time = 0x7f0a0005;
}
