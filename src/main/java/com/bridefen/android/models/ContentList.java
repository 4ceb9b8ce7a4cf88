/*
 * Holds a list of content items parsed from XML. The string constructor runs a SAX parse whose
 * handler resets contents at document start, appends one Content per content element, takes total
 * from an attribute and sets count to the number actually parsed at document end, so total and
 * count can differ.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ContentList implements Serializable
{
	private static final long	serialVersionUID			= -79655347686612422L;
	public static final String	CONTENT_ORDER_WELCOME		= "w";
	public static final String	CONTENT_ORDER_TIME			= "t";
	public static final String	CONTENT_ORDER_SEQ			= "s";

	int							total;
	int							count;
	List<Content>				contents;

	/**
	 * Leaves contents null until setContents is called or a parse assigns it; total starts at
	 * zero.
	 */
	public ContentList()
	{
		this.contents = null;
		count = 0;
	}

	public ContentList(String xml) throws BrideFenParseException
	{

		// 解析xml
		ByteArrayInputStream is = null;
		is = new ByteArrayInputStream(xml.getBytes());

		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// The parser is set up as in Content, with external entities and external DTD loading
			// turned off; any failure, including a non-numeric total, becomes
			// BrideFenParseException.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(is, new ContentListParserXmlHandler(this));
		}
		catch (Exception e)
		{
			throw new BrideFenParseException(e);
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Throwable t)
				{

				}
			}
		}
	}

	public List<Content> getContents()
	{
		return this.contents;
	}

	public int getCount()
	{
		return this.count;
	}

	public int getTotal()
	{
		return this.total;
	}

	public void setContents(List<Content> contents)
	{
		this.contents = contents;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

}
