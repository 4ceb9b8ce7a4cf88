/*
 * Holds a page of rankings plus channel, total, result count and start values, parsed from XML in
 * the String constructor by RankingListParserXmlHandler, which reads the header attributes through
 * parseXmlAttrs and adds each Ranking to the package-private rankings list.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class RankingList extends ModelBase {

	private String channelCode;// 渠道代码
	private int total; // 该类别总数量
	private int resultSize; // 该类别频道包含的结果数量
	private int start; // 起始频道
	/**
	 * Null after the no-argument constructor; after a parse it is a list, empty if no ranking
	 * element sits at the expected depth.
	 */
	List<Ranking> rankings;// 结果

	public RankingList() {
		rankings = null;
	}

	/**
	 * Any parse or number failure comes out as BrideFenParseException, so callers handle a single
	 * exception type.
	 */
	public RankingList(String xmlContent) throws BrideFenParseException {
		ByteArrayInputStream bytestream;
		// getBytes uses the platform default charset; a null xmlContent throws
		// NullPointerException before the try.
		bytestream = new ByteArrayInputStream(xmlContent.getBytes());
		try {
			SAXParserFactory.newInstance().newSAXParser()
					.parse(bytestream, new RankingListParserXmlHandler(this));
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

	public String getChannelCode() {
		return channelCode;
	}

	public List<Ranking> getRankings() {
		return rankings;
	}

	public int getResultSize() {
		return resultSize;
	}

	public int getStart() {
		return start;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Names match case-sensitively: channel goes to channelCode and result to resultSize; a
	 * non-numeric total, result or start throws NumberFormatException.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("channel")) {
					this.setChannelCode(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("total")) {
					this.setTotal(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("result")) {
					this.setResultSize(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("start")) {// 起始
					this.setStart(Integer.parseInt(attrs.getValue(i)));
				}
			}
		}
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setRankings(List<Ranking> rankings) {
		this.rankings = rankings;
	}

	public void setResultSize(int resultSize) {
		this.resultSize = resultSize;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// Gives an empty string when rankings is null, otherwise each ranking followed by ';'
		// inside brackets, e.g. two rankings give '[a;b;]' and an empty list gives '[]'.
		StringBuilder builder = new StringBuilder();
		if (rankings != null) {
			builder.append("[");
			for (Ranking r : rankings) {
				builder.append(r.toString()).append(";");
			}
			builder.append("]");
		}
		return builder.toString();
	}

}
