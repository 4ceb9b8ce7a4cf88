/*
 * Plain bean describing one digital content item. It covers audit state, category names, pricing
 * (gold cost, price, discount, free flag, order type), counters, file size, an offline-download
 * flag, resource and icon addresses, and its owner. Every member is a plain getter or setter with
 * no checks, and the class is not Serializable. Integer codes such as auditstate, free,
 * offlinedownload, ordertype and type are stored as given and never interpreted here.
 */
package com.zendatec.oleducation.teacher.entity;

/**
 * 数字内容bean
 * 
 */
public class DmmContentInfo {

	/**
	 * The audit text is stored beside the numeric auditstate code, and nothing here keeps the two
	 * consistent.
	 */
	private String auditdesc; // 审核描述
	private int auditstate; // 审核状态
	/**
	 * A single string, so any splitting of several names is left to the callers.
	 */
	private String categorynames; // 目录名称
	private int commentnum; // 评论数
	private int contentid; // 内容ID
	private String contentname; // 内容名称
	private int costegold; // 消耗金币
	/**
	 * A long timestamp that this class never formats.
	 */
	private long createtime; // 创建时间
	/**
	 * A float here, whereas price beside it is a double.
	 */
	private float discount; // 折扣
	/**
	 * dmmid and dmmname have no Chinese note; they are plain values set and read like the rest.
	 */
	private int dmmid;
	private String dmmname;
	private int favouritenum; // 收藏数
	/**
	 * An int, so sizes larger than 2,147,483,647 cannot be represented.
	 */
	private int filesize; // 文件大小
	private int free; // 是否免费
	private int hit; // 点击数
	private String iconurl; // 图标地址
	private String iconurl2; // 图标地址2
	/**
	 * An int flag, not a boolean, whose codes are left to callers.
	 */
	private int offlinedownload; // 是否支持离线下载
	private int ordernum; // 订购次数
	private int ordertype; // 订购类型
	/**
	 * Money held as a double, so values such as 0.1 are not exact.
	 */
	private double price; // 价格
	private int questionnum; // 提问次数
	private String remark; // 描述信息
	/**
	 * Stored as a raw string with no URL parsing or validation.
	 */
	private String resourceurl; // 资源地址
	/**
	 * An int score, so fractional ratings cannot be stored.
	 */
	private int score; // 评分
	/**
	 * Holds only the ordering value; no sorting happens in this class.
	 */
	private int sort; // 排序
	private int type; // 类型
	private String usericon; // 用户图标
	private int userid; // 用户ID
	private String username; // 用户姓名

	public String getAuditdesc() {
		return auditdesc;
	}

	public int getAuditstate() {
		return auditstate;
	}

	public String getCategorynames() {
		return categorynames;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getContentid() {
		return contentid;
	}

	public String getContentname() {
		return contentname;
	}

	public int getCostegold() {
		return costegold;
	}

	public long getCreatetime() {
		return createtime;
	}

	/**
	 * Returns the raw float; combining it with the double price widens it to double.
	 */
	public float getDiscount() {
		return discount;
	}

	public int getDmmid() {
		return dmmid;
	}

	public String getDmmname() {
		return dmmname;
	}

	public int getFavouritenum() {
		return favouritenum;
	}

	public int getFilesize() {
		return filesize;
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

	public int getOfflinedownload() {
		return offlinedownload;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public int getOrdertype() {
		return ordertype;
	}

	/**
	 * Returns the stored price unchanged; no discount is applied.
	 */
	public double getPrice() {
		return price;
	}

	public int getQuestionnum() {
		return questionnum;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * May be null until setResourceurl has been called.
	 */
	public String getResourceurl() {
		return resourceurl;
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

	public void setCategorynames(String categorynames) {
		this.categorynames = categorynames;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public void setContentid(int contentid) {
		this.contentid = contentid;
	}

	public void setContentname(String contentname) {
		this.contentname = contentname;
	}

	public void setCostegold(int costegold) {
		this.costegold = costegold;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	/**
	 * Accepts any float, including values above 1 or below 0.
	 */
	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setDmmid(int dmmid) {
		this.dmmid = dmmid;
	}

	public void setDmmname(String dmmname) {
		this.dmmname = dmmname;
	}

	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
	}

	/**
	 * Stored as given, with no check for negative sizes.
	 */
	public void setFilesize(int filesize) {
		this.filesize = filesize;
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

	public void setOfflinedownload(int offlinedownload) {
		this.offlinedownload = offlinedownload;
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

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Assigned directly; an empty string is kept as is.
	 */
	public void setResourceurl(String resourceurl) {
		this.resourceurl = resourceurl;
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
