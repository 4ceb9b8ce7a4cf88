/*
 * Holds the type, opf, securekey and preview pages read from an online element in XML. The string
 * constructor runs a SAX parse whose handler passes that element's attributes to parseXmlAttrs and
 * builds previewPages from the nested page elements. previewPages is set only by the handler or by
 * setPreviewPages.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class OnLine implements Serializable
{

	private static final long	serialVersionUID	= -6413451100107523268L;
	private int					type;
	private String				opf;
	private String				securekey;
	/**
	 * Package-private so that OnLineParserXmlHandler can assign it directly; null until a
	 * previewpages element is seen.
	 */
	PreviewPages				previewPages;

	/**
	 * Starts opf and securekey as empty strings; type is zero and previewPages is null.
	 */
	public OnLine()
	{
		this.opf = "";
		this.securekey = "";
	}

	public OnLine(String xml) throws BrideFenParseException
	{

		// 解析xml
		ByteArrayInputStream is = null;
		is = new ByteArrayInputStream(xml.getBytes());

		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Uses the same entity and DTD settings as the other models.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(is, new OnLineParserXmlHandler(this));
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

	public String getOpf()
	{
		return this.opf;
	}

	public PreviewPages getPreviewPages()
	{
		return previewPages;
	}

	public String getSecurekey()
	{
		return this.securekey;
	}

	public int getType()
	{
		return this.type;
	}

	/**
	 * Routes each attribute by exact name; unknown names are skipped, a later duplicate overwrites
	 * the earlier value, and a null attrs leaves every field unchanged.
	 */
	public void parseXmlAttrs(Attributes attrs)
	{
		if (attrs != null)
		{
			for (int i = 0; i < attrs.getLength(); i++)
			{
				if (attrs.getLocalName(i).equals("type"))
				{
					// A non-numeric type throws NumberFormatException, which the constructor turns
					// into BrideFenParseException.
					this.setType(Integer.parseInt(attrs.getValue(i)));
				}

				else if (attrs.getLocalName(i).equals("opf"))
				{
					this.setOpf(attrs.getValue(i));
				}
				else if (attrs.getLocalName(i).equals("securekey"))
				{
					this.setSecurekey(attrs.getValue(i));
				}
			}
		}

	}

	public void setOpf(String opf)
	{
		this.opf = opf;
	}

	public void setPreviewPages(PreviewPages previewPages)
	{
		this.previewPages = previewPages;
	}

	public void setSecurekey(String securekey)
	{
		this.securekey = securekey;
	}

	public void setType(int type)
	{
		this.type = type;
	}

}
