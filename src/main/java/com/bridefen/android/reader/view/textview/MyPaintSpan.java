/*
 * Describes one styled run of text: its character range, its font and decoration settings, and the
 * measured box and baseline where it is drawn.
 */
package com.bridefen.android.reader.view.textview;

public class MyPaintSpan {

    public int          start;
    public int          end;
    public int          fontColor;   // 字体颜色
    public int          bgClor;      // 背景
    public float        fontSize;    // 字体大小
    public float        wordSpacing; // 字间距
    public String       typeface;    // 字体
    public boolean      isBold;      // 粗体
    public boolean      isItalic;    // 斜体
    public boolean      isOverline;  // 上划线
    public boolean      isStrikethrough; // 删除线
    public boolean      isUnderline; // 下划线

    public float        width;
    public float        height;
    public float        x;
    public float        y;
    public float        baseLine;
    public boolean      isInit  =    false;

    /**
     * Copies the range, colours, font size, typeface and decoration flags from the given span. The
     * measured box fields and isInit keep this span's own values.
     */
    public void copy(MyPaintSpan myPaintSpan) {
        start = myPaintSpan.start;
        end = myPaintSpan.end;
        fontColor = myPaintSpan.fontColor;
        bgClor = myPaintSpan.bgClor;
        fontSize = myPaintSpan.fontSize;
        typeface = myPaintSpan.typeface;
        isBold = myPaintSpan.isBold;
        isItalic = myPaintSpan.isItalic;
        isOverline = myPaintSpan.isOverline;
        isStrikethrough = myPaintSpan.isStrikethrough;
        isUnderline = myPaintSpan.isUnderline;
    }

}
