/*
 * One ranking: its id, name, size, ds, dscode and field come from XML attributes through
 * parseXmlAttrs, and RankingListParserXmlHandler appends its results one at a time through
 * AddRankingResult.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Ranking extends ModelBase {

	/**
	 * String constants grouped by prefix, one set named for ds and one for field; nothing in this
	 * class compares ds or field against them.
	 */
	public static final String RANKING_DS_CUSTOM = "CUSTOM";
	public static final String RANKING_DS_CHANNEL = "CHANNEL";
	public static final String RANKING_DS_COLUMN = "COLUMN";
	public static final String RANKING_DS_JOURNAL = "JOURNAL";
	
	public static final String RANKING_FIELD_HIT = "HIT";
	public static final String RANKING_FIELD_DOWN = "DOWN";
	public static final String RANKING_FIELD_COMMENT = "COMMENT";
	public static final String RANKING_FIELD_BESTSELLER = "BESTSELLER";
	
	private long id;
	private String name;
	private int size;
	private String ds;
	private String dscode;
	private String field;
	private List<RankingResult> results;
	
	/**
	 * Creates the list on the first non-null result, so results stays null for a ranking with
	 * none; null results are dropped.
	 */
	public void AddRankingResult(RankingResult result) {
		if (result != null) {
			if (results == null) {
				results = new ArrayList<RankingResult>();
			}
			results.add(result);
		}
	}
	public String getDs() {
		return ds;
	}
	public String getDscode() {
		return dscode;
	}
	public String getField() {
		return field;
	}
	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public List<RankingResult> getResults() {
		return results;
	}
	public int getSize() {
		return size;
	}
	/**
	 * Attribute names match case-sensitively and unknown ones are skipped; a non-numeric id or
	 * size throws NumberFormatException, which RankingList turns into BrideFenParseException.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("id")) {// id
					this.setId(Long.parseLong(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("name")) {
					this.setName(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("size")) {
					this.setSize(Integer.parseInt(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("ds")) {
					this.setDs(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("dscode")) {
					this.setDscode(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("field")) {
					this.setField(attrs.getValue(i));
				} 
			}
		}
	
	}
	public void setDs(String ds) {
		this.ds = ds;
	}
	public void setDscode(String dscode) {
		this.dscode = dscode;
	}
	public void setField(String field) {
		this.field = field;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Replaces the list outright; later AddRankingResult calls append to whatever list is set
	 * here, or create a new one if it is null.
	 */
	public void setResults(List<RankingResult> results) {
		this.results = results;
	}
	public void setSize(int size) {
		this.size = size;
	}


}
