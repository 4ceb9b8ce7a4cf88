/*
 * Carries a list of question details and an integer total on top of the BaseResponse status
 * fields. Nothing here ties total to the size of the list.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

public class ResponseGetWaitforAnswer extends BaseResponse {

	private List<QuestionDetail> faqlist;
	private int total;

	public List<QuestionDetail> getFaqlist() {
		return faqlist;
	}

	public int getTotal() {
		return total;
	}

	public void setFaqlist(List<QuestionDetail> faqlist) {
		this.faqlist = faqlist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
