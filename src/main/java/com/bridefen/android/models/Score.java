/*
 * Holds a score record's id, comment count, score count and value, parsed from XML in the String
 * constructor by ScoreParserXmlHandler, which passes the score element's attributes to
 * parseXmlAttrs.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class Score extends ModelBase {

	/**
	 * Boxed types, so a field stays null when its attribute is absent.
	 */
	private Integer id;
	private Integer commentCount;
	private Integer scoreCount;
	private Float value;

	public Score() {
	}

	/**
	 * Parses the reply at construction; failures come out as BrideFenParseException.
	 */
	public Score(String xmlContent)
			throws BrideFenParseException {
		ByteArrayInputStream bytestream;
		// getBytes uses the platform default charset; a null xmlContent throws
		// NullPointerException before the try.
		bytestream = new ByteArrayInputStream(xmlContent.getBytes());
		try {
			SAXParserFactory.newInstance().newSAXParser()
					.parse(bytestream, new ScoreParserXmlHandler(this));

		} catch (Exception e) {
			throw new BrideFenParseException(e); // 对外只抛出一种类型异常
		} finally {
			try {
				if (bytestream != null)
					bytestream.close(); // 关闭ByteArrayInputStream
			} catch (Throwable e) {
			}
		}
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public Integer getId() {
		return id;
	}

	public Integer getScoreCount() {
		return scoreCount;
	}
	
	public Float getValue() {
		return value;
	}

	/**
	 * Names match case-sensitively and unknown ones are skipped; a non-numeric id, count or value
	 * throws NumberFormatException, which the constructor wraps as BrideFenParseException.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("id")) {
					this.setId(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("commentCount")) {
					this.setCommentCount(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("scoreCount")) {
					this.setScoreCount(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("value")) {
					this.setValue(Float.parseFloat(attrs.getValue(i)));
				}			}
		}
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setScoreCount(Integer scoreCount) {
		this.scoreCount = scoreCount;
	}

	public void setValue(Float value) {
		this.value = value;
	}

}
