/*
 * Response holding the teacher comment details for a course evaluation, plus a toString for
 * debugging.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.EvaluateTeacherDetail;

import java.util.List;

public class ResponseTeacherEvaluate extends BaseResponse {

	/**
	 * 该课程评价下对应的教师的评论信息列表
	 */
	private List<EvaluateTeacherDetail> commentlist;

	/**
	 * @description 获取commentlist
	 * @return 教师评论列表
	 */
	public List<EvaluateTeacherDetail> getCommentlist() {
		return this.commentlist;
	}

	/**
	 * @description 设置commentlist
	 * @param commentlist
	 *            教师评论列表
	 */
	public void setCommentlist(List<EvaluateTeacherDetail> commentlist) {
		this.commentlist = commentlist;
	}

	@Override
	public String toString() {
		// Concatenation prints "null" when no list was set; otherwise the list's toString calls
		// each EvaluateTeacherDetail's toString in turn.
		return "ResponseTeacherEvaluate [commentlist=" + commentlist + "]";
	}
}
