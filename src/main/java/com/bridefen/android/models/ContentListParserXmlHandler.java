/*
 * Fills a ContentList from SAX events, keeping the open element names on a stack whose size is the
 * current depth. It accepts the shape root/contents/content/package: contents at depth 2 gives
 * total, content at depth 3 under contents adds a Content, and package at depth 4 is attached to
 * the most recently added Content. startDocument must run first so the list exists, and
 * endDocument copies the list's size into count.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ContentListParserXmlHandler extends DefaultHandler
{

	final ContentList			list;
	private Stack<String>		tagNameStack	= new Stack<String>();

	ContentListParserXmlHandler(ContentList list)
	{
		this.list = list;
	}

	@Override
	public void endDocument()
	{
		list.setCount(list.contents.size());
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// A parser may report an empty localName when namespaces are off, so the qualified name is
		// used instead; push and pop skip the same empty names, which keeps the stack balanced.
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;

		if ((localName != null) && (localName.length() > 0))
		{
			tagNameStack.pop();
		}
	}

	@Override
	public void startDocument()
	{
		list.setContents(new ArrayList<Content>());

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs)
	{
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;
		if ((localName != null) && (localName.length() > 0))
			tagNameStack.push(localName);

		if ("contents".equalsIgnoreCase(localName))
		{
			if (tagNameStack.size() == 2)
			{
				int i = 0;
				for (i = 0; i < attrs.getLength(); i++)
				{
					if (attrs.getLocalName(i).equals("total"))
					{
						list.setTotal(Integer.parseInt(attrs.getValue(i)));
					}

				}
			}
		}

		if ("content".equalsIgnoreCase(localName))
		{
			if (tagNameStack.size() == 3)
			{

				if ("contents".equalsIgnoreCase(tagNameStack.get(1)))
				{
					Content content = new Content();
					content.parseXmlAttrs(attrs);
					list.contents.add(content);
				}
			}
		}

		if ("package".equalsIgnoreCase(localName))
		{
			if (tagNameStack.size() == 4)
			{
				if ("content".equalsIgnoreCase(tagNameStack.get(2)))
				{
					if ("contents".equalsIgnoreCase(tagNameStack.get(1)))
					{
						Package pkg = new Package();
						pkg.parseXmlAttrs(attrs);
						// A package that comes before any content is dropped rather than attached.
						if (list.contents.size() > 0)
							list.contents.get(list.contents.size() - 1).AddPackage(pkg);
					}
				}
			}
		}

	}
}
