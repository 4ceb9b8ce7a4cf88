/*
 * A plain serializable holder for one media item of a course chapter. It keeps ids linking the
 * item to its chapter and course, its name, remark and resource location, its size and hit count,
 * an audit state and two ordering numbers. Every field is read and written only through its own
 * getter and setter pair, with no checks or derived values, so any value a caller sets is kept
 * exactly as given.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 媒体信息
 */
public class MediaInfo implements Serializable{

	/**
	 * Kept fixed so that serialized instances stay readable after fields are added; changing it
	 * makes Java serialization reject previously written data.
	 */
	private static final long serialVersionUID = -1280414254755116475L;
	
	private int chapterid; //章节id
	private int courseid; //课程id
	private int filesize;//文件大小
	private int hit;//点击次数
	private int mediaauditstate;
	private int mediaid ;//媒体id
	private String name; //媒体名称
	private String remark; //媒体备注
	private String resourceurl ;//媒体资源
	private int sn;
	private int sort; //排序
	private int type;  //类型
	public int getChapterid() {
		return chapterid;
	}
	public int getCourseid() {
		return courseid;
	}
	public int getFilesize() {
		return filesize;
	}
	public int getHit() {
		return hit;
	}
	public int getMediaauditstate() {
		return mediaauditstate;
	}
	public int getMediaid() {
		return mediaid;
	}
	public String getName() {
		return name;
	}
	public String getRemark() {
		return remark;
	}
	public String getResourceurl() {
		return resourceurl;
	}
	public int getSn() {
		return sn;
	}
	public int getSort() {
		return sort;
	}
	public int getType() {
		return type;
	}
	public void setChapterid(int chapterid) {
		this.chapterid = chapterid;
	}
	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}
	public void setHit(int hit) {
		this.hit = hit;
	}
	public void setMediaauditstate(int mediaauditstate) {
		this.mediaauditstate = mediaauditstate;
	}
	public void setMediaid(int mediaid) {
		this.mediaid = mediaid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setResourceurl(String resourceurl) {
		this.resourceurl = resourceurl;
	}
	public void setSn(int sn) {
		this.sn = sn;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setType(int type) {
		this.type = type;
	}
}
