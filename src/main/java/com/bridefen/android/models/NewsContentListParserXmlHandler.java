/*
 * Builds NewsContent entries in a NewsContentList from SAX events, keeping the open element names
 * on a stack whose size is the current depth. Every news element at depth 3 becomes one
 * NewsContent, filled from its attributes and appended, whatever its parent is called. A picture
 * at depth 4 inside a news element may set that item's picture URL. startDocument creates the list
 * and endDocument stores its size in count, so these two calls must come before and after the
 * element events.
 */
package com.bridefen.android.models;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class NewsContentListParserXmlHandler extends DefaultHandler {

	final NewsContentList list;
	private Stack<String> tagNameStack = new Stack<String>();

	NewsContentListParserXmlHandler(NewsContentList list) {
		this.list = list;
	}

	@Override
	public void endDocument() {
		list.count = list.contentList.size();
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;

		if ((localName != null) && (localName.length() > 0))
			tagNameStack.pop();
	}

	@Override
	public void startDocument() {
		list.contentList = new ArrayList<NewsContent>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if ((localName == null) || (localName.length() <= 0))
			localName = qName;

		if ((localName != null) && (localName.length() > 0))
			tagNameStack.push(localName);

		if ("news".equalsIgnoreCase(localName)) {
			if (tagNameStack.size() == 3) {

				NewsContent newsContent =  new NewsContent();
				// Attribute names must match exactly and unknown ones are skipped; an unparsable
				// id throws NumberFormatException, and the item is appended even when no attribute
				// matched.
				for (int i = 0; i < attrs.getLength(); i++) {
					if (attrs.getLocalName(i).equals("id"))
						newsContent.setId(Integer.parseInt(attrs.getValue(i)));
					else if (attrs.getLocalName(i).equals("name"))
						newsContent.setName(attrs.getValue(i));
					else if (attrs.getLocalName(i).equals("author"))
						newsContent.setAuthor(attrs.getValue(i));
					else if (attrs.getLocalName(i).equals("description")) {
						newsContent.setDescription(attrs.getValue(i));
					} else if (attrs.getLocalName(i).equals("time")) {
						// Expects date and time down to the second; an unreadable value is logged
						// and replaced by the current moment, so the item still gets a time.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            newsContent.setTime(df.parse(attrs.getValue(i)));
                        } catch (ParseException e) {
                            Log.e("NewsContentList", e.getLocalizedMessage());
                            newsContent.setTime(new Date());
                        }
                    }
					else if (attrs.getLocalName(i).equals("channels")) {
						newsContent.setChannelCodes(attrs.getValue(i));
					} else if (attrs.getLocalName(i).equals("url")) {
						newsContent.setUrl(attrs.getValue(i));
					}
				}
				
				list.contentList.add(newsContent);
			}
		}

		if ("picture".equalsIgnoreCase(localName)) {
			if (tagNameStack.size() == 4) {
				// Index 2 of the stack is the element at depth 3, so the picture must sit directly
				// inside a news element; it then belongs to the item appended last.
				if ("news".equalsIgnoreCase(tagNameStack.get(2))) {

					// 只保留每条新闻的第一张图片
					for (int i = 0; i < attrs.getLength(); i++) {
						if (attrs.getLocalName(i).equals("url")
								&& TextUtils.isEmpty(list.contentList.get(list.
										contentList.size() - 1).getPictureUrl()))
							list.contentList.get(list.contentList.size() - 1)
									.setPictureUrl(attrs.getValue(i));
							
					}
				}
			}
		}

	}
}
