/*
 * SAX handler that fills an AdScreen as elements stream past. "config" attributes set the integer
 * settings, "ads" creates the action list, each "ad" builds an AdAction and each "file" builds an
 * AdFile. End tags attach the current file to the current action and the current action to the
 * screen list. It relies on "file" elements nesting inside "ad", and "ad" inside "ads".
 */
package com.bridefen.android.models;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AdScreenParserXmlHandler extends DefaultHandler{

	AdAction adAction = null;
	final AdScreen screen;
	String tagName = null;
	AdFile file = null;

	AdScreenParserXmlHandler(AdScreen screen) {
		this.screen = screen;
	}

	/**
	 * Parsing end element
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {

		// Matching uses the qualified name, so a prefixed tag such as "x:ad" is not recognised.
		if (qName.equals("ad")) {
			this.screen.list.add(this.adAction);
		}

		if (qName.equals("file")) {
			this.adAction.add(file);
		}

		if (qName.equals("ads")){
			this.screen.size = this.screen.list.size();
		}
		tagName = null;
	}

	@Override
	public void endDocument() {
	}


	@Override 
	public void startDocument() {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String tagName, Attributes attrs) {
		if ("config".equals(tagName)) {
			for (int i = 0 ; i < attrs.getLength() ; i++) {
				if (attrs.getQName(i).equals("play")) {
					// A non-numeric value throws NumberFormatException, which ends the parse; the
					// AdScreen constructor wraps it.
					this.screen.play = Integer.parseInt(attrs.getValue(i));
				} else if (attrs.getQName(i).equals("interval")) {
					this.screen.interval = Integer.parseInt(attrs.getValue(i));
				} else if (attrs.getQName(i).equals("cycle")) {
					this.screen.cycle = Integer.parseInt(attrs.getValue(i));
				}
			}
		}


		if ("ads".equals(tagName)) {
			this.screen.list = new ArrayList<AdAction>();
		}

		if ("ad".equals(tagName)) {
			adAction = new AdAction();
			this.adAction.setFiles(new ArrayList<AdFile>());
			adAction.parseXmlAttrs(attrs);
		}

		if ("file".equals(tagName)) {
			file = new AdFile();
			file.parseXmlAttrs(attrs);
		}

		this.tagName = tagName;
	}
}
