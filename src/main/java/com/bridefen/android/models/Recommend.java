/*
 * Serializable record for a recommend element that keeps every attribute of the element in a
 * name-to-value map.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * 推荐项（recommends下的recommend元素）：保存元素的全部属性
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> attrs = new HashMap<String, String>();

	public Recommend() {}

	/**
	 * Keys are local names. A repeated name keeps the last value, and entries from earlier calls
	 * stay in the map.
	 */
	public void parseXmlAttrs(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			attrs.put(attributes.getLocalName(i), attributes.getValue(i));
		}
	}
}
