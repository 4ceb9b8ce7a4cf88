/*
 * Describes one course both as a transfer object and as a row of the xUtils table course_info. The
 * @Table, @Column and @Id annotations bind each field to a column name, and plain getters and
 * setters move values in and out. Nested lists hold chapters, Detail entries and media items, next
 * to the category name, the owning user, pricing, counts and audit data. No method checks or
 * converts a value.
 */
package com.zendatec.oleducation.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.zendatec.oleducation.teacher.entity.Detail;

import java.io.Serializable;
import java.util.List;

/**
 * xUtils uses this table name when it creates or queries the local store, so renaming it points
 * the entity at a different table.
 */
@Table(name = "course_info")
public class CourseInfo implements Serializable {

	private static final long serialVersionUID = -4914132415218851627L;
	@Column(column = "auditstate")
	private int auditstate;
	@Column(column = "categoryname")
	private String categoryname;
	/**
	 * List-typed fields carry the same column annotation as scalar fields, and nothing in this
	 * class converts them. How they are stored is left to the library.
	 */
	@Column(column = "chapterlist")
	private List<ChapterList> chapterlist;
	@Column(column = "courseid")
	private int courseid;
	@Column(column = "createtime")
	private long createtime;
	@Column(column = "detail")
	private List<Detail> detail;
	/**
	 * The column name isfav differs from the field name fav, so any query written against columns
	 * must use isfav.
	 */
	@Column(column = "isfav")
	private boolean fav;
	@Column(column = "favouritenum")
	private int favouritenum;
	@Column(column = "free")
	private int free;
	/**
	 * hit and score are text here, while Courseware holds them as numbers, so values copied
	 * between the two need parsing.
	 */
	@Column(column = "hit")
	private String hit;
	@Column(column = "iconurl")
	private String iconurl;

	/**
	 * id is the primary key and is kept separate from courseid, so the two can hold different
	 * values.
	 */
	@Id(column = "id")
	private int id;
	@Column(column = "medialist")
	private List<MediaInfo> medialist;
	@Column(column = "name")
	private String name;
	@Column(column = "ordernum")
	private int ordernum;
	/**
	 * Price is a double, unlike the int counts around it, so fractional amounts survive a round
	 * trip through this entity.
	 */
	@Column(column = "price")
	private double price;
	// 章节练习数量
	@Column(column = "questionnum")
	private int questionnum;
	@Column(column = "remark")
	private String remark;
	@Column(column = "score")
	private String score;

	@Column(column = "userid")
	private int userid;

	@Column(column = "username")
	private String username;

	public int getAuditstate() {
		return auditstate;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public List<ChapterList> getChapterlist() {
		return chapterlist;
	}

	public int getCourseid() {
		return courseid;
	}

	public long getCreatetime() {
		return createtime;
	}

	public List<Detail> getDetail() {
		return detail;
	}

	public int getFavouritenum() {
		return favouritenum;
	}

	public int getFree() {
		return free;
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

	public int getOrdernum() {
		return ordernum;
	}

	public double getPrice() {
		return price;
	}

	public int getQuestionnum() {
		return questionnum;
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

	public void setAuditstate(int auditstate) {
		this.auditstate = auditstate;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setChapterlist(List<ChapterList> chapterlist) {
		this.chapterlist = chapterlist;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDetail(List<Detail> detail) {
		this.detail = detail;
	}

	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
	}

	public void setFree(int free) {
		this.free = free;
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

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setQuestionnum(int questionnum) {
		this.questionnum = questionnum;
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
