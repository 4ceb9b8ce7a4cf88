/*
 * Fills a UnionPayOrderList during a SAX parse: each cupMobile start tag begins a new
 * UnionPayOrder, the attributes and text of its child elements fill that order, and the cupMobile
 * end tag appends it to the list. The order and tagName fields carry state between callbacks, with
 * tagName naming the element whose text is being read.
 */
package com.bridefen.android.models;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UnionPayOrderListParserXmlHandler extends DefaultHandler {
	
	final UnionPayOrderList orderList;

	UnionPayOrder order = null;
	String tagName = null;
	
	UnionPayOrderListParserXmlHandler(UnionPayOrderList orderList)
	{
		this.orderList = orderList;
	}
	
	/**
	 * Appends rather than sets because SAX may split one element's text into several chunks. Only
	 * transaction skips blank chunks, and its text follows the value taken from its first
	 * attribute, so attribute "T" plus text "ok" gives type "Tok".
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if(tagName != null) {
			String outStr = new String(ch, start, length);
			if ("transaction".equals(tagName) && outStr.trim().length() > 0) {
				String type = order.getType() == null ? "" : order.getType();
				type += (outStr);
				order.setType(type);
			} else if ("submitTime".equals(tagName)) {
				String submitTime = order.getSubmitTime() == null ? "" : order.getSubmitTime();
				submitTime += (outStr);
				order.setSubmitTime(submitTime);
			} else if ("order".equals(tagName)) {
				String orderDetail = order.getOrderDetail() == null ? "" : order.getOrderDetail();
				orderDetail += (outStr);
				order.setOrderDetail(orderDetail);
			} else if ("transAmount".equals(tagName)) {
				String transAmount = order.getTransAmount() == null ? "" : order.getTransAmount();
				transAmount += (outStr);
				order.setTransAmount(transAmount);
			} else if ("senderSignature".equals(tagName)) {
				String senderSignature = order.getSenderSignature() == null ? "" : order.getSenderSignature();
				senderSignature += (outStr);
				order.setSenderSignature(senderSignature);
			} else if ("serviceInfo".equals(tagName)) {
				String serviceInfo = order.getServiceInfo() == null ? "" : order.getServiceInfo();
				serviceInfo += (outStr);
				order.setServiceInfo(serviceInfo);
			}
		}
	}

	@Override
	public void endDocument() {
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Only a closing cupMobile adds an order. Every end tag clears tagName, so whitespace
		// after a child closes is not added to that child's field.
		if (qName.equals("cupMobile"))
		{
			orderList.list.add(order);
		}
		tagName = null;
	}
	
	@Override
	public void startDocument() {
		// A fresh list for each parse, so the target holds only this document's orders.
		orderList.list = new ArrayList<UnionPayOrder>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("cupMobile".equals(qName)) {
			order = new UnionPayOrder();
			// Taken by attribute position, not by attribute name.
			order.setVersion(attributes.getValue(0));
			order.setApplication(attributes.getValue(1));
		} else if ("transaction".equals(qName)) {
			order.setType(attributes.getValue(0));
		} else if ("order".equals(qName)) {
			order.setOrderId(attributes.getValue(0));
		} else if ("terminal".equals(qName)) {
			order.setTerminalId(attributes.getValue(0));
		} else if ("transAmount".equals(qName)) {
			order.setCurrency(attributes.getValue(0));
		} else if ("merchant".equals(qName)) {
			for (int i = 0; i < attributes.getLength(); i ++) {
				if(attributes.getQName(i).equals("id")) {
					order.setMerchantId(attributes.getValue(i));
				} else if (attributes.getQName(i).equals("name")) {
					order.setMerchantName(attributes.getValue(i));
				} else if (attributes.getQName(i).equals("country")) {
					order.setMerchantCountry(attributes.getValue(i));
				}
			}
		}
		// Set for every element, so text of an element with no branch in characters is dropped.
		tagName = qName;
	}

}
