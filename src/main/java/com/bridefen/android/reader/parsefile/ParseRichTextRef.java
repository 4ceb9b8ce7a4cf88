/*
 * Acts as a SAX handler that turns Paragraph and Span elements into a list of Paragraph objects,
 * each holding lines of text with styled ranges. A Paragraph start sets a default style from its
 * attributes. Each Span copies that style, overrides it with its own attributes and records where
 * its text starts in the current line. Text inside a Span is appended to that line, and at the
 * Span's end the range is closed and attached to the line. Lines are split where a Span carries
 * LineBreak="True" and when the Paragraph ends.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.util.TextUtil;
import com.bridefen.android.reader.view.textview.LineText;
import com.bridefen.android.reader.view.textview.MyPaintSpan;
import com.bridefen.android.reader.view.textview.Paragraph;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ParseRichTextRef extends DefaultHandler {
    /**
     * Finished paragraphs in document order; ParseReference returns this list.
     */
    public List<Paragraph> paragraphs = new ArrayList<Paragraph>();
    /**
     * The paragraph, line, span and element name currently being built, shared between the start,
     * text and end callbacks.
     */
    public Paragraph paragraph;
    public LineText lineText;
    public MyPaintSpan myPaintSpan;
    public String elementName;

    @Override
    public void startDocument() {

    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // This creates a paragraph even when a Span appears before any Paragraph element, so the
        // later paragraph.lineTextList accesses find an object.
        if (paragraph == null) {
            paragraph = new Paragraph();
        }
        // A parser that is not namespace aware may report an empty local name, so the qualified
        // name is used instead.
        if (localName == null || localName.length() <= 0)
            localName = qName;
        elementName = localName;
        if (localName.equals("Paragraph")) {
            paragraph = new Paragraph();
            MyPaintSpan paraSpan = new MyPaintSpan();

            for (int count = 0; count < atts.getLength(); count++) {
                if (atts.getLocalName(count).equals("Foreground")) {

                    paraSpan.fontColor = TextUtil.parseColor(atts.getValue(count), null);
                } else if (atts.getLocalName(count).equals("Background")) {

                    // backgrounds with zero alpha are left unset
                    if (!atts.getValue(count).startsWith("#00")) {

                        paraSpan.bgClor = TextUtil.parseColor(atts.getValue(count),
                                null);

                    }

                } else if (atts.getLocalName(count).equals("FontFamily")) {

                    paraSpan.typeface = atts.getValue(count);

                } else if (atts.getLocalName(count).equals("FontSize")) {

                    // A non-numeric FontSize throws NumberFormatException out of the parse, and
                    // ParseReference catches it and returns the paragraphs finished so far.
                    float size = Float.parseFloat(atts.getValue(count));
                    paraSpan.fontSize = size;
                } else if (atts.getLocalName(count).equals("FontStyle")) {
                    // Style flags are only ever set to true, so values such as "Normal" leave the
                    // default false.
                    if (atts.getValue(count).equalsIgnoreCase("Italic")) {
                        paraSpan.isItalic = true;
                    }
                } else if (atts.getLocalName(count).equals("FontWeight")) {
                    if (atts.getValue(count).equalsIgnoreCase("Bold")) {
                        paraSpan.isBold = true;
                    }
                } else if (atts.getLocalName(count).equals("TextDecoration")) {
                    // contains is used so that a combined value such as "Underline Strikethrough"
                    // sets both flags.
                    String value = atts.getValue(count);
                    if (value.contains("Strikethrough")) {
                        paraSpan.isStrikethrough = true;
                    }
                    if (value.contains("Underline")) {
                        paraSpan.isUnderline = true;
                    }
                    if (value.contains("Overline")) {
                        paraSpan.isOverline = true;
                    }
                }
            }

            paragraph.defaultPaint = paraSpan;
        } else if (localName.equals("Span")) {

            myPaintSpan = new MyPaintSpan();
            // The span starts from the paragraph's style, and its own attributes below override
            // only the properties they name.
            myPaintSpan.copy(paragraph.defaultPaint);
            if (lineText == null) {
                lineText = new LineText();
            }

            // The start is the current line's length, for example 5 when the line already holds
            // "Hello", so the span covers the text appended after it.
            myPaintSpan.start = lineText.linetextString.length();

            for (int count = 0; count < atts.getLength(); count++) {
                if (atts.getLocalName(count).equals("x")) {

                    float x = Float.parseFloat(atts.getValue(count));
                    myPaintSpan.x = x;
                } else if (atts.getLocalName(count).equals("y")) {
                    float y = Float.parseFloat(atts.getValue(count));
                    myPaintSpan.y = y;
                } else if (atts.getLocalName(count).equals("width")) {
                    float width = Float.parseFloat(atts.getValue(count));
                    myPaintSpan.width = width;
                } else if (atts.getLocalName(count).equals("height")) {
                    float heigth = Float.parseFloat(atts.getValue(count));
                    myPaintSpan.height = heigth;
                } else if (atts.getLocalName(count).equals("Foreground")) {

                    myPaintSpan.fontColor = TextUtil.parseColor(atts.getValue(count), null);
                } else if (atts.getLocalName(count).equals("Background")) {

                    if (!atts.getValue(count).startsWith("#00")) {
                        myPaintSpan.bgClor = TextUtil.parseColor(atts.getValue(count),
                                null);
                    }
                } else if (atts.getLocalName(count).equals("FontFamily")) {

                    myPaintSpan.typeface = atts.getValue(count);

                } else if (atts.getLocalName(count).equals("FontSize")) {

                    float size = Float.parseFloat(atts.getValue(count));
                    myPaintSpan.fontSize = size;
                } else if (atts.getLocalName(count).equals("FontStyle")) {
                    if (atts.getValue(count).equalsIgnoreCase("Italic")) {
                        myPaintSpan.isItalic = true;
                    }
                } else if (atts.getLocalName(count).equals("FontWeight")) {
                    if (atts.getValue(count).equalsIgnoreCase("Bold")) {
                        myPaintSpan.isBold = true;
                    }
                } else if (atts.getLocalName(count).equals("TextDecoration")) {
                    String value = atts.getValue(count);
                    if (value.contains("Strikethrough")) {
                        myPaintSpan.isStrikethrough = true;
                    }
                    if (value.contains("Underline")) {
                        myPaintSpan.isUnderline = true;
                    }
                    if (value.contains("Overline")) {
                        myPaintSpan.isOverline = true;
                    }
                } else if (atts.getLocalName(count).equals("LineBreak")) {
                    // The current line is closed before this span's text arrives, and characters
                    // then opens a new line in which the span starts at 0; a span with no text
                    // after a break is never added, because lineText stays null at its end.
                    String value = atts.getValue(count);
                    if (value.equalsIgnoreCase("True")) {
                        paragraph.lineTextList.add(lineText);
                        lineText = null;
                    }
                }
            }

        }

    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Clearing the name stops characters from appending whitespace or text that follows a
        // closing tag.
        elementName = "";
        if (localName == null || localName.length() <= 0)
            localName = qName;

        if (localName.equals("Paragraph")) {
            // Flushes the last unfinished line so that text after the final LineBreak is kept.
            if (lineText != null) {

                paragraph.lineTextList.add(lineText);
                lineText = null;
            }
            paragraphs.add(paragraph);
        } else if (localName.equals("Span")) {
            if (lineText != null) {
                // With "Hello" before the span and " world" added by it, start is 5 and end
                // becomes 11.
                myPaintSpan.end = lineText.linetextString.length();
                lineText.spannelist.add(myPaintSpan);
            }

        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {

        // Text is taken only while the innermost open element is a Span, and text between elements
        // is ignored.
        if (elementName.equals("Span")) {

            String text = new String(ch, start, length);

            // lineText is null after a LineBreak span, so a new line is created here and the
            // span starts at its beginning.
            if (lineText == null) {
                lineText = new LineText();
                myPaintSpan.start = 0;
            }
            lineText.linetextString = lineText.linetextString + text;
        }

    }

}
