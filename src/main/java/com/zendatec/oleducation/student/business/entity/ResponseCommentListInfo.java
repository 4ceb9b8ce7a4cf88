/*
 * Comment list reply that does not extend BaseResponse. Instead, it declares its own code and desc
 * strings next to the list of Comment entries. The total field holds the comment count as a
 * separate integer, which need not equal the list's size.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Comment;

import java.io.Serializable;
import java.util.List;

public class ResponseCommentListInfo implements Serializable {
	private List<Comment> commentlist;
	private String code;
	private String desc;
	// 评论条数
	private int total;

	public String getCode() {
		return code;
	}

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	public String getDesc() {
		return desc;
	}

	public int getTotal() {
		return total;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCommentlist(List<Comment> commentlist) {
		this.commentlist = commentlist;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
