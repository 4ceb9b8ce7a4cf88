/*
 * Tracks element nesting on a stack and hands the attributes of status or vcPay elements that sit
 * directly under the root to the VcPayStatus being filled.
 */
package com.bridefen.android.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class VcPayStatusParserXmlHandler extends DefaultHandler {

	final VcPayStatus vcPayStatus;
	private Stack<String> tagNameStack = new Stack<String>();
	
	VcPayStatusParserXmlHandler(VcPayStatus vcPayStatus)
	{
		this.vcPayStatus = vcPayStatus;
	}

	@Override
	public void endDocument()
	{
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (localName == null || localName.length() <= 0)
		{
			localName = qName;
		}
		// Pops only when startElement would have pushed, which keeps the stack depth equal to the
		// nesting depth.
		if (null != localName && localName.length() > 0) 
		{
			tagNameStack.pop();
		}
	}

	@Override
	public void startDocument()
	{
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		if (localName == null || localName.length() <= 0)
		{
			localName = qName;
		}
		if (null != localName && localName.length() > 0) 
		{
			tagNameStack.push(localName);
		}
		
		// stack size 2: element is a direct child of the root element
		if("status".equalsIgnoreCase(localName) && tagNameStack.size() == 2)
		{
			vcPayStatus.parseXmlAttrs(attributes);
		}
		else if("vcPay".equalsIgnoreCase(localName)  && tagNameStack.size() == 2)
		{
			vcPayStatus.parseXmlAttrs(attributes);
		}
	}
}
