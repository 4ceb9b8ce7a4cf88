/*
 * SAX handler that fills a PurchaseList while parsing. startDocument creates the purchase list,
 * startElement builds the user and purchases and attaches pay details, characters gathers message
 * text, and endDocument records the count. A stack of open element names gives the nesting depth,
 * so every push in startElement needs its pop in endElement.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PurchaseListParserXmlHandler extends DefaultHandler {
	private String tagName = null;// 节点名称
	final PurchaseList owner; 
	private Stack<String> tagNameStack = new Stack<String>();

	PurchaseListParserXmlHandler(PurchaseList owner) {
		this.owner = owner;	
	}
	
	@Override
	public void startDocument() {
		owner.purchases = new ArrayList<Purchase>();
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		// 读标签名称，去掉前缀  
        if (null != localName && localName.length() > 0) {  
            tagName = localName;  
        } else {  
        	tagName = qName;  
        } 
        if (null != tagName && tagName.length() > 0) {
           	tagNameStack.push(tagName);
        }
        // A user element at any depth replaces any earlier user.
        if ("user".equalsIgnoreCase(tagName)) {
        	owner.user = new PurchaseUser();
        	owner.user.parseXmlAttrs(attributes);
        } 
        // The stack already holds this element, so size 2 means a direct child of the root;
        // purchase elements nested deeper are ignored.
        if ("purchase".equalsIgnoreCase(tagName) &&  tagNameStack.size() == 2) {
        	Purchase purchase = new Purchase();
        	purchase.parseXmlAttrs(attributes);
        	owner.purchases.add(purchase);
        }
		if ("pay".equalsIgnoreCase(tagName)) {
			// Pay details go to the most recent purchase; a pay before any purchase makes get(-1)
			// throw, and that, like a non-numeric unit or fee, surfaces as BrideFenParseException
			// from PurchaseList.
			Purchase purchase = owner.purchases.get(owner.purchases.size()-1); //取到最后在加入的购买信息
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equalsIgnoreCase("no")) {
					purchase.setPay_no(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equalsIgnoreCase("unit")) {
					purchase.setPay_unit(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equalsIgnoreCase("fee")) {
					purchase.setPay_fee(Float.parseFloat(attributes.getValue(i)));
				} 
			}
		}	
	}

	@Override
	public void characters(char []ch, int start, int length) {
		if (owner.purchases != null && owner.purchases.size() >= 1) {
			String message = owner.purchases.get(owner.purchases.size()-1).getMessage();
			if (message == null) {
				message = "";
			}
			// Text may arrive in several chunks, so each chunk is appended to the stored message
			// rather than replacing it, e.g. 'he' then 'llo' stores 'hello'.
			message  += new String(ch, start, length); 
			// Stored only while the innermost open element is exactly 'message', compared
			// case-sensitively unlike the other tag tests.
			if (tagNameStack != null && "message".equals(tagNameStack.peek()) && owner.purchases.size() > 0) {
				owner.purchases.get(owner.purchases.size()-1).setMessage(message);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// 读标签名称，去掉前缀  
        if (null == localName || localName.length() <= 0) {  
            localName = qName;  
        } 
        if (null != localName && localName.length() > 0) {
           	tagNameStack.pop();
        }
	}

	@Override
	public void endDocument() {
		owner.count = owner.purchases.size();
	}
}
