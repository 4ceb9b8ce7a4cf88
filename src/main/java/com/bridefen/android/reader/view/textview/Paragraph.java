/*
 * Holds one paragraph's laid-out lines and a default span style.
 */
package com.bridefen.android.reader.view.textview;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {
	public MyPaintSpan defaultPaint;
	public List<LineText> lineTextList = new ArrayList<LineText>();

}
