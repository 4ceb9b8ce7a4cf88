/*
 * Serializable course record whose fields carry xUtils database annotations naming the column each
 * maps to, with id marked as the key column and courseid held separately. It bundles the course's
 * own data with a list of MediaInfo entries, and getters and setters pass values straight through,
 * so the media list returned is the same list object that was set. Creation time is a boxed Long
 * and may be null, while hit count and score are kept as text rather than numbers.
 */
package com.zendatec.oleducation.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 */
public class NewCourseInfo implements Serializable {

	private static final long serialVersionUID = -3261478921083729464L;

	@Id(column = "id")
	private int id;
	@Column(column = "courseid")
	private int courseid; // 课程id
	@Column(column = "createtime")
	private Long createtime; // 课程创建时间
	@Column(column = "hit")
	private String hit; // 课程点击次数
	@Column(column = "iconurl")
	private String iconurl; // 课程图标
	@Column(column = "iconurl2")
	private String iconurl2;
	/**
	 * A list of MediaInfo objects annotated as a single column; the setter stores the caller's
	 * list itself rather than a copy.
	 */
	@Column(column = "medialist")
	private List<MediaInfo> medialist;
	@Column(column = "name")
	private String name; // 课程名称
	@Column(column = "remark")
	private String remark; // 课程描述
	@Column(column = "score")
	private String score; // 课程分数
	@Column(column = "type")
	private int type; // 课程类型
	@Column(column = "userid")
	private int userid; // 讲师id
	@Column(column = "username")
	private String username; // 讲师名称

	public int getCourseid() {
		return courseid;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public String getHit() {
		return hit;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getId() {
		return id;
	}

	public List<MediaInfo> getMedialist() {
		return medialist;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getScore() {
		return score;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMedialist(List<MediaInfo> medialist) {
		this.medialist = medialist;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
