package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Holds the orders parsed from one XML document; the handler replaces and fills the list directly
 * through the package-private field.
 */
public class UnionPayOrderList {

	List<UnionPayOrder> list;
	private String xmlRaw;
	
	/**
	 * Parses the stream with a SAX handler and always closes the stream, even when parsing fails;
	 * any failure is wrapped as BrideFenParseException.
	 */
	public UnionPayOrderList(InputStream stream) throws BrideFenParseException {
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep external entities from being resolved where the parser supports it
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) { }
			SAXParser sp = spf.newSAXParser();
			UnionPayOrderListParserXmlHandler postListParserXmlHandler = new UnionPayOrderListParserXmlHandler(this);
			sp.parse(stream, postListParserXmlHandler);
		} catch (Exception ex) {
			throw new BrideFenParseException(ex);
		} finally {
			if (stream != null)
				try{ stream.close(); } catch (Throwable t) { }
		}
	}
	
	/**
	 * Same parse as the stream constructor, but the raw text is kept only after a successful
	 * parse, so getXmlRawData stays null on failure.
	 */
	public UnionPayOrderList(String xml) throws BrideFenParseException {
		// getBytes uses the platform default charset, so non-ASCII text depends on the device
		// setting.
		InputStream stream = new ByteArrayInputStream(xml.getBytes());
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep external entities from being resolved where the parser supports it
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) { }
			SAXParser sp = spf.newSAXParser();
			UnionPayOrderListParserXmlHandler postListParserXmlHandler = new UnionPayOrderListParserXmlHandler(this);
			sp.parse(stream, postListParserXmlHandler);
			this.xmlRaw = xml;
		} catch (Exception ex) {
			throw new BrideFenParseException(ex);
		} finally {
			if (stream != null)
				try{ stream.close(); } catch (Throwable t) { }
		}
	}
	
	/**
	 * @param index
	 * @return UnionPayOrder, or null if no list was parsed
	 */
	public UnionPayOrder get(int index) {
		// An out-of-range index still throws from the list; null only covers the case where no
		// document was started.
		return list != null ? list.get(index) : null;
	}

	public List<UnionPayOrder> getList() {
		return list;
	}

	public void setList(List<UnionPayOrder> list) {
		this.list = list;
	}

	/**
	 * @return raw xml this list was parsed from
	 */
	public String getXmlRawData()
	{
		return this.xmlRaw;
	}
}
