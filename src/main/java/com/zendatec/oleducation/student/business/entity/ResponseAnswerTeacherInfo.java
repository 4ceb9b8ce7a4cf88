package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 解答老师详细信息响应实体
 * 
 */
public class ResponseAnswerTeacherInfo extends BaseResponse implements
		Serializable {

	/**
	 * Keep this value fixed so serialized instances stay readable.
	 */
	private static final long serialVersionUID = -7733529059714852164L;

	/**
	 * 老师姓名
	 */
	private String teachname;

	/**
	 * 老师头像
	 */
	private String teachheadurl;

	/**
	 * 老师描述
	 */
	private String teachdesc;

	/**
	 * 老师分数
	 */
	private float score;

	/**
	 * 老师评分数量
	 */
	private int count;

	/**
	 * @return the teachname
	 */
	public String getTeachname() {
		return teachname;
	}

	/**
	 * @param teachname
	 *            the teachname to set
	 */
	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	/**
	 * @return the teachheadurl
	 */
	public String getTeachheadurl() {
		return teachheadurl;
	}

	/**
	 * @param teachheadurl
	 *            the teachheadurl to set
	 */
	public void setTeachheadurl(String teachheadurl) {
		this.teachheadurl = teachheadurl;
	}

	/**
	 * @return the teachdesc
	 */
	public String getTeachdesc() {
		return teachdesc;
	}

	/**
	 * @param teachdesc
	 *            the teachdesc to set
	 */
	public void setTeachdesc(String teachdesc) {
		this.teachdesc = teachdesc;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

}
