/*
 * Fills one existing Content from SAX events, using a stack of open element names to track depth.
 * The content element at depth 2 supplies the attributes, and each package element at depth 3
 * becomes a Package appended to it; only the depth is checked, not the parent's name.
 */
package com.bridefen.android.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ContentParserXmlHandler extends DefaultHandler
{

	final Content				content;
	private Stack<String>		tagNameStack	= new Stack<String>();

	ContentParserXmlHandler(Content content)
	{
		this.content = content;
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

		// Element names match ignoring case, so CONTENT also counts.
		if ("content".equalsIgnoreCase(localName) && (tagNameStack.size() == 2))
		{
			content.parseXmlAttrs(attrs);
		}

		if ("package".equalsIgnoreCase(localName) && (tagNameStack.size() == 3))
		{
			Package pkg = new Package();
			pkg.parseXmlAttrs(attrs);
			content.AddPackage(pkg);
		}

	}
}
