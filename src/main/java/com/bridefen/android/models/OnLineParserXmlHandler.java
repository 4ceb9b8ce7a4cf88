/*
 * Fills an OnLine from SAX events, using a stack of open element names to track depth. The online
 * element at depth 2 supplies the attributes, and previewpages at depth 3 creates a new
 * PreviewPages that replaces any earlier one. Every element named exactly page, at any depth, is
 * parsed and appended to the current PreviewPages, so a previewpages element must open before any
 * page.
 */
package com.bridefen.android.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class OnLineParserXmlHandler extends DefaultHandler
{

	final OnLine				onLine;
	private Stack<String>		tagNameStack	= new Stack<String>();

	OnLineParserXmlHandler(OnLine onLine)
	{
		this.onLine = onLine;
	}

	@Override
	public void endDocument() {}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;
		if ((localName != null) && (localName.length() > 0))
		{
			tagNameStack.pop();
		}
	}

	@Override
	public void startDocument() {}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs)
	{
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;
		if ((localName != null) && (localName.length() > 0))
		{
			tagNameStack.push(localName);

		}
		if ("online".equalsIgnoreCase(localName) && (tagNameStack.size() == 2))
		{
			onLine.parseXmlAttrs(attrs);
		}

		if ("previewpages".equalsIgnoreCase(localName) && (tagNameStack.size() == 3))
		{
			onLine.previewPages = new PreviewPages();

		}
		if ("page".equals(localName))
		{
			Page page = new Page();
			page.parseXmlAttrs(attrs);
			onLine.previewPages.AddPage(page);
		}
	}

}
