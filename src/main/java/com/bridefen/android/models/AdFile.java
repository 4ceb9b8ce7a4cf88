/*
 * Serializable bean for one file of an ad action, holding its orientation, URL and a local name.
 * parseXmlAttrs fills the first two from XML attributes, while localName is set only through its
 * setter.
 */
package com.bridefen.android.models;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class AdFile implements Serializable{

	private static final long serialVersionUID = -7377911239001055286L;
	private String orientation;
	private String localName; 
	private String url;
	
	public String getLocalName() {
		return localName;
	}
	public String getOrientation() {
		return orientation;
	}
	public String getUrl() {
		return url;
	}
	
	/**
	 * Only "orientation" and "url" are read, matched by local name; any other attribute is
	 * ignored.
	 */
	public void parseXmlAttrs(Attributes attrs){

		for (int i = 0 ; i < attrs.getLength() ; i++) {

			if (attrs.getLocalName(i).equals("orientation")) {
				setOrientation(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("url")) {
				setUrl(attrs.getValue(i));
			}
		}
	}
	
	public void setLocalName(String localName) {
		this.localName = localName;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return "AdFile [orientation=" + orientation + ", url=" + url + ", localName=" + localName + "]";
	}
}
