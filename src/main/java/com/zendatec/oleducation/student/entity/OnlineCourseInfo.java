/*
 * Serializable record of one online course or live session, mapped by xUtils annotations to the
 * live_telecast_db table, with id as the key column and only the annotated fields given explicit
 * column names. It combines catalogue data (category, teacher, score, hits), schedule times,
 * pricing and order counts, audit status, a favourite flag and two separate lists: detail entries
 * of ResponseOnlineDetailDesc and media entries of MediaInfo. Accessors store and return values as
 * given. Some fields are reachable through two accessor pairs with different spellings that share
 * one field, so a write through either is seen by both.
 */
package com.zendatec.oleducation.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineDetailDesc;

import java.io.Serializable;
import java.util.List;

/***
 * 在线课堂数据实体类
 */
@Table(name = "live_telecast_db")
public class OnlineCourseInfo implements Serializable {

	/**
	 * Fixed so that older serialized instances still deserialize; altering it makes Java
	 * serialization reject previously written objects.
	 */
	private static final long serialVersionUID = -3089036558603244382L;

	private int categoryid;// 分类id//
	private String categoryname;// 分类名称//
	@Column(column = "courseid")
	private int courseid; // 课程id
	private int commentnum;// 评论数
	private long createtime; // 创建时间
	private List<ResponseOnlineDetailDesc> detail;
	@Column(column = "hit")
	private int hit; // 点击次数//
	@Column(column = "iconurl")
	private String iconurl; // 课程图标//
	private String iconurl2;
	/**
	 * The table key is this id, not courseid.
	 */
	@Id(column = "id")
	private int id; // 直播数据id
	private int maxvalue;// 数量
	@Column(column = "name")
	private String name; // 课程名称
	@Column(column = "remark")
	private String remark; // 课程描述
	/**
	 * Starts at 1 rather than 0, so an object that never has a room set reports room 1 through
	 * both getRoomID and getRoomid.
	 */
	@Column(column = "roomid")
	private int roomid = 1; // 房间id
	@Column(column = "score")
	private float score; // 课程分数//
	private int state;
	@Column(column = "userid")
	private int userid; // 讲师id//
	@Column(column = "username")
	private String username; // 讲师名称//
	private long starttime;
	private long endtime;// 结束时间
	private int costegold;
	private double discount;// 折扣
	private int ordertype;// 订单类型
	private double price;// 价格
	private int recordernum;// 记录号
	private int ordernum;// 订单数
	private int favouritenum;// 收藏数
	private String usericon;// 老师头像
	private boolean ishaverecord;// 是否有录屏
	private String path;// 录屏视频
	/**
	 * Defaults to false; isFavourite and ismIsFavourite both read it, and setFavourite and
	 * setmIsFavourite both write it.
	 */
	private boolean mIsFavourite = false;
	private String auditdesc; //审核描述
	private  int auditstate; //审核状态
	/**
	 * Package-visible and initially null, so callers of getMediaList must handle null until
	 * setMediaList runs; it is a separate list from detail.
	 */
	List<MediaInfo> mediaList = null;


public int getAuditstate() {
		return auditstate;
	}

	public String getAuditdesc() {
		return auditdesc;
	}

	public void setAuditdesc(String auditdesc) {
		this.auditdesc = auditdesc;
	}

	public void setAuditstate(int auditstate) {
		this.auditstate = auditstate;
	}

	public int getCategoryid() {
		return categoryid;
	}
       //分类名称//
	public String getCategoryname() {
		return categoryname;
	}
        //课程id //
	public int getCourseid() {
		return courseid;
	}
       //评论数//
	public int getCommentnum() {
		return commentnum;
	}

	public int getCostegold() {
		return costegold;
	}
       //创建时间//
	public long getCreatetime() {
		return createtime;
	}

	public List<ResponseOnlineDetailDesc> getDetail() {
		return detail;
	}

	public double getDiscount() {
		return discount;
	}

	public long getEndtime() {
		return endtime;
	}

	public int getFavouritenum() {
		return favouritenum;
	}
       //点击次数//
	public int getHit() {
		return hit;
	}
       //课程图标//
	public String getIconurl() {
		return iconurl;
	}

	public String getIconurl2() {

		return this.iconurl2;
	}
     //直播数据id//
	public int getId() {
		return id;
	}
      //数量//
	public int getMaxvalue() {
		return maxvalue;
	}

	public List<MediaInfo> getMediaList() {
		return mediaList;
	}
      //课程名称 //
	public String getName() {
		return name;
	}
     //订单数//
	public int getOrdernum() {
		return ordernum;
	}
     //订单类型//
	public int getOrdertype() {
		return ordertype;
	}
     //录屏视频//
	public String getPath() {
		return path;
	}
    //价格//
	public double getPrice() {
		return price;
	}
     //记录//
	public int getRecordernum() {
		return recordernum;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the same value as getRoomid; both spellings read the one roomid field.
	 */
	public int getRoomID() {
		return this.roomid;
	}

	public int getRoomid() {
		return this.roomid;
	}

	/**
	 * Score is a float here, while NewCourseInfo keeps its score as text.
	 */
	public float getScore() {
		return score;
	}

	public long getStarttime() {
		return starttime;
	}

	public int getState() {
		return state;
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

	/**
	 * Reads mIsFavourite, the same value that ismIsFavourite returns.
	 */
	public boolean isFavourite() {
		return mIsFavourite;
	}

	public boolean isIshaverecord() {
		return ishaverecord;
	}
  // 是否收藏//
	public boolean ismIsFavourite() {
		return mIsFavourite;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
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

	/**
	 * The parameter is stored unchanged as createtime; no conversion between local and server time
	 * happens here.
	 */
	public void setCreatetime(long localTime) {
		this.createtime = localTime;
	}

	/**
	 * Stores the given list object itself into detail, so later changes the caller makes to that
	 * list show through getDetail.
	 */
	public void setDetail(List<ResponseOnlineDetailDesc> courseMediaList) {
		this.detail = courseMediaList;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setFavourite(boolean mIsFavourite) {
		this.mIsFavourite = mIsFavourite;
	}

	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	/**
	 * Despite the parameter name, this writes the iconurl field that getIconurl returns.
	 */
	public void setIconurl(String iconurl2) {
		this.iconurl = iconurl2;
	}

	// 不保存该值
	public void setIconurl2(String iconurl2) {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIshaverecord(boolean ishaverecord) {
		this.ishaverecord = ishaverecord;
	}

	public void setMaxvalue(int maxvalue) {
		this.maxvalue = maxvalue;
	}

	/**
	 * Replaces the list reference, including with null, which getMediaList then returns as is.
	 */
	public void setMediaList(List<MediaInfo> list) {
		this.mediaList = list;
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

	public void setPath(String path) {
		this.path = path;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRecordernum(int recordernum) {
		this.recordernum = recordernum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Writes the same roomid field as setRoomid, replacing the default of 1.
	 */
	public void setRoomID(int roomid) {
		this.roomid = roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setmIsFavourite(boolean mIsFavourite) {
		this.mIsFavourite = mIsFavourite;
	}

}
