/*
 * Holds a list of news items parsed from XML. The string constructor runs a SAX parse whose
 * handler fills the public contentList and count fields, and toString joins the items into one
 * string.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NewsContentList {
	
	private static final String TAG = "NewsContentList";
	
	public int count;
	public List<NewsContent> contentList;
	
	/**
	 * Leaves contentList null and count at zero; toString then returns an empty string.
	 */
	public NewsContentList() {
		
    }
    
    /**
     * Parse errors and malformed numbers surface as BrideFenParseException.
     */
    public NewsContentList(String xml) throws BrideFenParseException {
		
    	ByteArrayInputStream is = null;
    	 is = new ByteArrayInputStream(xml.getBytes());
		
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Turns off external entities and external DTD loading before the parse.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, new NewsContentListParserXmlHandler(this));
		} catch (Exception e) {
			throw new BrideFenParseException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {

				}
			}
		}
    }
    
    public List<NewsContent> getContentList() {
		return contentList;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Each item is followed by a semicolon, so two items give "[a;b;]" and an empty list gives
	 * "[]".
	 */
	@Override
    public String toString() {
		StringBuilder sb = new StringBuilder();
		if(contentList != null) {
			sb.append("[");
			for(NewsContent newsContent : contentList)
				sb.append(newsContent.toString()).append(";");
			sb.append("]");
		}
		return sb.toString();
	}
}
