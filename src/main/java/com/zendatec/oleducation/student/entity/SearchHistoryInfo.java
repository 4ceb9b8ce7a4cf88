/*
 * Row type for the searchHistory table through xUtils annotations. It has an id marked as the key
 * and the searched keyword stored in the resKeyWord column, each with plain accessors.
 */
package com.zendatec.oleducation.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "searchHistory")
/**
 * 搜索历史表
 * id
 * 搜索内容
 */
public class SearchHistoryInfo {
	@Id
	private int id;
	
	@Column(column = "resKeyWord")
	private String resKeyWord;
	
	public int getId() {
		return id;
	}
	public String getResKeyWord() {
		return resKeyWord;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setResKeyWord(String resKeyWord) {
		this.resKeyWord = resKeyWord;
	}
	
}
