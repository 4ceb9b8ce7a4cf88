/*
 * Plain bean describing one course, including audit state, pricing (gold cost, unit price,
 * discount, free flag, order type), counters, icons, owner and a list of Detail entries. Every
 * member is a plain getter or setter with no checks or conversions, and unlike several sibling
 * entities it is not Serializable. Numeric codes such as auditstate, free, ordertype, type and
 * typeid are stored as ints without being interpreted here.
 */
package com.zendatec.oleducation.teacher.entity;

import java.util.List;

/**
 * 课程信息bean
 * 
 */
public class CourseInfo {

	private String auditdesc; // 审核描述
	/**
	 * An int code with no range check, so any value is accepted.
	 */
	private int auditstate; // 审核状态
	private int commentnum; // 评论数
	private int costegold; // 消耗金币
	private int courseid; // 课程ID
	/**
	 * A long timestamp that this class never formats.
	 */
	private long createtime; // 创建时间
	/**
	 * Stays null until set; the setter stores the caller's list reference as it is.
	 */
	private List<Detail> detail; // 详细内容
	/**
	 * Stored as a double next to price; no final price is computed from the two in this class.
	 */
	private double discount; // 折扣
	private int favouritenum; // 收藏数
	/**
	 * An int flag rather than a boolean, so callers compare it against whatever codes the data
	 * uses.
	 */
	private int free; // 是否免费
	private int hit; // 点击数
	private String iconurl; // 图标
	private String iconurl2; // 图标
	private String name; // 课程内容名称
	private int ordernum; // 订购总数
	private int ordertype; // 订购方式
	/**
	 * Money held as a double, so values such as 0.1 are not exact.
	 */
	private double price; // 单价
	private int questionnum; // 提问数
	/**
	 * The score is an int, so fractional ratings cannot be stored.
	 */
	private int score; // 评分
	/**
	 * Holds only the ordering value; no sorting happens in this class.
	 */
	private int sort; // 排序
	private int type; // 类型
	private int typeid; // 类型ID
	private String usericon; // 用户图标
	private int userid; // 用户ID
	private String username; // 用户名称

	public String getAuditdesc() {
		return auditdesc;
	}

	public int getAuditstate() {
		return auditstate;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getCostegold() {
		return costegold;
	}

	public int getCourseid() {
		return courseid;
	}

	public long getCreatetime() {
		return createtime;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<Detail> getDetail() {
		return detail;
	}

	/**
	 * Returns the raw stored value; no rounding or range check is applied.
	 */
	public double getDiscount() {
		return discount;
	}

	public int getFavouritenum() {
		return favouritenum;
	}

	public int getFree() {
		return free;
	}

	public int getHit() {
		return hit;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getIconurl2() {
		return iconurl2;
	}

	public String getName() {
		return name;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public double getPrice() {
		return price;
	}

	public int getQuestionnum() {
		return questionnum;
	}

	public int getScore() {
		return score;
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getUsericon() {
		return usericon;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setAuditdesc(String auditdesc) {
		this.auditdesc = auditdesc;
	}

	public void setAuditstate(int auditstate) {
		this.auditstate = auditstate;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public void setCostegold(int costegold) {
		this.costegold = costegold;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	/**
	 * Replaces the whole list reference; passing null clears it.
	 */
	public void setDetail(List<Detail> detail) {
		this.detail = detail;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setIconurl2(String iconurl2) {
		this.iconurl2 = iconurl2;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	/**
	 * Accepts any double, including negatives, with no validation.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public void setQuestionnum(int questionnum) {
		this.questionnum = questionnum;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * Like every setter here, it assigns directly with no null or empty check.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}
