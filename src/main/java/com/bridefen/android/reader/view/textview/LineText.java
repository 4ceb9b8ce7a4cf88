/*
 * Holds one line's plain text together with the styled spans laid on it.
 */
package com.bridefen.android.reader.view.textview;

import java.util.ArrayList;
import java.util.List;

public class LineText {

    public List<MyPaintSpan> spannelist = new ArrayList<MyPaintSpan>();
    public String            linetextString = "";

}
