/*
 * News comment whose id, author and time come from the attributes of an XML element, while the
 * caller supplies the text through setContent.
 */
package com.bridefen.android.models;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * 新闻评论：作者和时间来自comment元素的属性，内容是元素的文本
 */
public class Comment {

	private int id;
	private String author;
	private Date time;
	private String content;

	/**
	 * Unknown attributes are ignored, and a missing one leaves its field at the default. A
	 * non-numeric id throws NumberFormatException. An unparsable time is logged and replaced by
	 * the current time.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		for (int i = 0; i < attrs.getLength(); i++) {
			if (attrs.getLocalName(i).equals("id")) {
				id = Integer.parseInt(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("author")) {
				author = attrs.getValue(i);
			} else if (attrs.getLocalName(i).equals("time")) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					time = df.parse(attrs.getValue(i));
				} catch (ParseException e) {
					Log.e("Comment", e.getLocalizedMessage());
					time = new Date();
				}
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getAuthor() {
		return author;
	}

	public Date getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
