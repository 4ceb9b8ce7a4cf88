/*
 * Runs SAX parsing of a package's OPF file, page XML files and rich-text markup, turning each into
 * the result object its handler builds. Every public method gets a freshly configured parser from
 * newParser, creates a new handler, stores it in a public field and returns the handler's result.
 * Parse errors are printed rather than thrown, so callers always get whatever the handler had
 * built, possibly partial.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.view.textview.Paragraph;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ParseReference {

    /**
     * Each field holds the handler from the latest parse of its kind and is replaced on every
     * call, so a caller can read more of the handler's state after the typed result is returned.
     */
    public ParseOpfRef opfHandler;
    public ParseXmlRef xmlHandler;
    public ParseRichTextRef richTextHandler;

    public ParseReference() {
        super();
    }

    /**
     * A new factory and parser are built per call, with external general entities, external
     * parameter entities and external DTD loading switched off, so a document's DOCTYPE does not
     * pull in outside content.
     */
    private static SAXParser newParser() throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        disableFeature(spf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(spf, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return spf.newSAXParser();
    }

    /**
     * Setting an unknown feature makes setFeature throw, and that is caught here, so parser
     * creation still succeeds on implementations that lack a feature.
     */
    private static void disableFeature(SAXParserFactory spf, String name) {
        try {
            spf.setFeature(name, false);
        } catch (Exception e) {
            // feature not supported by this parser implementation
        }
    }

    /**
     * Any parse or I/O exception is printed, and the OPF data gathered before the failure is
     * returned.
     */
    public OpfDtd parseOpfFeed(File opf) {
        try {
            SAXParser sp = newParser();
            opfHandler = new ParseOpfRef();
            sp.parse(opf, opfHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opfHandler.opfDtd;
    }

    public OpfDtd parseOpfFeed(InputStream input) {
        try {
            SAXParser sp = newParser();
            opfHandler = new ParseOpfRef();
            sp.parse(input, opfHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opfHandler.opfDtd;
    }

    /**
     * Returns the handler's paragraph list, which holds the paragraphs that closed before any
     * error.
     */
    public List<Paragraph> parseRichTextFeed(File file) {

        try {
            SAXParser sp = newParser();
            richTextHandler = new ParseRichTextRef();
            sp.parse(file, richTextHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return richTextHandler.paragraphs;
    }

    public List<Paragraph> parseRichTextFeed(InputStream input) {

        try {
            SAXParser sp = newParser();
            richTextHandler = new ParseRichTextRef();
            sp.parse(input, richTextHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return richTextHandler.paragraphs;
    }

    public List<Paragraph> parseRichTextFeed(String content) {

        try {
            SAXParser sp = newParser();
            richTextHandler = new ParseRichTextRef();
            // String.getBytes encodes with the platform default charset, and the parser then
            // detects the encoding from those bytes.
            sp.parse(new ByteArrayInputStream(content.getBytes()),
                    richTextHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return richTextHandler.paragraphs;
    }

    public PageDtd parseXmlFeed(File file) {

        return parseXmlFeed(file, null);

    }

    /**
     * A non-null pdtd is filled in place instead of the handler's own object, and the same
     * instance is returned.
     */
    public PageDtd parseXmlFeed(File file, PageDtd pdtd) {

        try {
            SAXParser sp = newParser();
            xmlHandler = new ParseXmlRef();
            if (pdtd != null) {

                xmlHandler.pageDtd = pdtd;

            }

            sp.parse(file, xmlHandler);

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips setStatus, so a partly filled page keeps the status it had
            // before the call.
            return xmlHandler.pageDtd;
        }

        if (pdtd != null) {
            // Status 1 is set only after a parse that finished without an exception, and only on a
            // caller-supplied object.
            pdtd.setStatus(1);
        }
        return xmlHandler.pageDtd;

    }

    public PageDtd parseXmlFeed(InputStream input, PageDtd pdtd) {

        try {
            SAXParser sp = newParser();
            xmlHandler = new ParseXmlRef();
            if (pdtd != null) {

                xmlHandler.pageDtd = pdtd;

            }

            sp.parse(input, xmlHandler);

        } catch (Exception e) {
            e.printStackTrace();
            return xmlHandler.pageDtd;
        }

        if (pdtd != null) {
            pdtd.setStatus(1);
        }
        return xmlHandler.pageDtd;
    }

    public PageDtd parseXmlFeed(String content, PageDtd pdtd) {

        try {
            SAXParser sp = newParser();
            xmlHandler = new ParseXmlRef();
            if (pdtd != null) {

                xmlHandler.pageDtd = pdtd;

            }

            sp.parse(new ByteArrayInputStream(content.getBytes()), xmlHandler);
        } catch (Exception e) {
            e.printStackTrace();
            return xmlHandler.pageDtd;
        }

        if (pdtd != null) {
            pdtd.setStatus(1);
        }
        return xmlHandler.pageDtd;

    }

}
