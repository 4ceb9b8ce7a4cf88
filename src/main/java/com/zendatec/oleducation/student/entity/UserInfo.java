/*
 * Holds one user's record and extends BaseResponse, while xUtils database annotations let it be
 * stored as a row of the local user_db table. Annotated fields cover the key id, the user id, the
 * chat account, image and voice data, profile values, password fields, the last chat message body
 * with its time, and authresult. Unannotated fields carry coins, level, online, friend and push
 * flags, a signature, three course lists, a header letter, a card object and a selection flag.
 * Access goes through plain getters and setters with no checks, and toString renders most fields.
 */
package com.zendatec.oleducation.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

@Table(name = "user_db")
public class UserInfo extends BaseResponse implements Serializable
{

	/**
	 * Fixed so users serialized earlier keep loading; changing it makes their deserialization
	 * throw InvalidClassException.
	 */
	private static final long serialVersionUID = -335405295381992395L;

	/**
	 * 数据库id
	 */
	@Id(column = "id")
	private int id;
	/**
	 * 用户ID
	 */
	@Column(column = "userid")
	private int userid;
	/**
	 * 环信帐号
	 */
	@Column(column = "chatuserid")
	private String chatuserid;
	/**
	 * 聊天图像
	 */
	@Column(column = "chatimg")
	private String chatimg;
	/**
	 * 语音聊天地址
	 */
	@Column(column = "chatvoice")
	private String chatvoice;
	/**
	 * 语音时长
	 */
	@Column(column = "voicelength")
	private int voicelength;
	/**
	 * 聊天类型
	 */
	@Column(column = "chattype_int")
	private int chattype_int;

	/**
	 * 用户名
	 */
	@Column(column = "username")
	private String username;
	/**
	 * 电话
	 */
	@Column(column = "phone")
	private String phone;
	/**
	 * 昵称
	 */
	@Column(column = "nickname")
	private String nickname;
	/**
	 * 性别
	 */
	@Column(column = "sex")
	private int sex;
	/**
	 * 生日
	 */
	@Column(column = "birthday")
	private String birthday;
	/**
	 * 所在地
	 */
	@Column(column = "city")
	private String city;
	/**
	 * 图标地址
	 */
	@Column(column = "iconurl")
	private String iconurl;
	/**
	 * 积分
	 */
	@Column(column = "points")
	private int points;
	/**
	 * 用户类型
	 */
	@Column(column = "type")
	private int type;
	/**
	 * 资费类型
	 */
	@Column(column = "feetype")
	private int feetype;
	/**
	 * 密码
	 */
	@Column(column = "password")
	private String password;
	/**
	 * 环信聊天密码
	 */
	@Column(column = "emchatpasswd")
	private String emchatpasswd;
	/**
	 * 原始密码
	 */
	@Column(column = "originalpassword")
	private String originalpassword;
	/**
	 * 易购币
	 */
	private int egolds;
	/**
	 * 用户等级
	 */
	private double userlevel;
	/**
	 * 用户等级描述
	 */
	private String userleveldesc;
	/**
	 * 是否在线
	 */
	private boolean isonline;
	/**
	 * 个性签名
	 */
	private String mysign;
	/**
	 * TA和我是否是好友关系 true 是，反之不是
	 */
	private boolean isfriend;
	/**
	 * true 推送
	 */
	private boolean ispush;
	/**
	 * 课程列表
	 */
	private List<CourseInfo> courselist;
	/**
	 * 在线课程列表
	 */
	private List<OnlineCourseInfo> onlinecourselist;
	/**
	 * 学习课件列表
	 */
	private List<Courseware> dmmcourselist;
	/**
	 * 首字母
	 */
	private String header;
	/**
	 * 名片信息
	 */
	private BusinessCardInfo businesscardinfo;

	/**
	 * Starts false on every new instance, is read through isSelected and changed through
	 * setSelected; it has no column annotation and is left out of toString.
	 */
	private boolean isSelected = false;

	/**
	 * 环信聊天时对方发来的消息内容
	 */
	@Column(column = "body")
	private String body;
	/**
	 * 环信，推送消息时间
	 */
	@Column(column = "msgtime")
	private long MsgTime;
	/**
	 * 认证状态
	 */
	@Column(column = "authresult")
	private Integer authresult;

	/**
	 * Exposes the authresult column under the property name authstatus; the value is an Integer
	 * and stays null until set, so unboxing it into an int without a null check throws
	 * NullPointerException.
	 */
	public Integer getAuthstatus() {
		return authresult;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public String getBody()
	{
		return body;
	}

	public BusinessCardInfo getBusinesscardinfo()
	{
		return businesscardinfo;
	}

	public String getChatimg()
	{
		return chatimg;
	}

	public int getChattype_int()
	{
		return chattype_int;
	}

	public String getChatuserid()
	{
		return chatuserid;
	}

	public String getChatvoice()
	{
		return chatvoice;
	}

	public String getCity()
	{
		return city;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that modify it change this user's
	 * course list; the same holds for the other two list getters.
	 */
	public List<CourseInfo> getCourselist()
	{
		return courselist;
	}

	public List<Courseware> getDmmcourselist()
	{
		return dmmcourselist;
	}

	public int getEgolds()
	{
		return egolds;
	}

	public String getEmchatpasswd()
	{
		return emchatpasswd;
	}

	public int getFeetype()
	{
		return feetype;
	}

	public String getHeader()
	{
		return header;
	}

	public String getIconurl()
	{
		return iconurl;
	}

	/**
	 * Reads the field MsgTime, spelled with a capital M; by bean rules this getter and setMsgTime
	 * form the property msgTime, while the column is named msgtime.
	 */
	public long getMsgTime()
	{
		return MsgTime;
	}

	public String getMysign()
	{
		return mysign;
	}

	public String getNickname()
	{
		return nickname;
	}

	public List<OnlineCourseInfo> getOnlinecourselist()
	{
		return onlinecourselist;
	}

	public String getOriginalpassword()
	{
		return originalpassword;
	}

	public String getPassword()
	{
		return password;
	}

	public String getPhone()
	{
		return phone;
	}

	public int getPoints()
	{
		return points;
	}

	public int getSex()
	{
		return sex;
	}

	public int getType()
	{
		return type;
	}

	public int getUserid()
	{
		return userid;
	}

	public double getUserlevel()
	{
		return userlevel;
	}

	public String getUserleveldesc()
	{
		return userleveldesc;
	}

	public String getUsername()
	{
		return username;
	}

	public int getVoicelength()
	{
		return voicelength;
	}

	/**
	 * These boolean getters keep the field name after the is prefix, so the bean properties are
	 * isfriend, isonline and ispush rather than friend, online and push.
	 */
	public boolean isIsfriend()
	{
		return isfriend;
	}

	public boolean isIsonline()
	{
		return isonline;
	}

	public boolean isIspush()
	{
		return ispush;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * Takes an Integer, so null can be stored to clear the status; there is no field named
	 * authstatus, and the value lands in authresult.
	 */
	public void setAuthstatus(Integer authresult)
	{
		this.authresult = authresult;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public void setBusinesscardinfo(BusinessCardInfo businesscardinfo)
	{
		this.businesscardinfo = businesscardinfo;
	}

	public void setChatimg(String chatimg)
	{
		this.chatimg = chatimg;
	}

	public void setChattype_int(int chattype_int)
	{
		this.chattype_int = chattype_int;
	}

	public void setChatuserid(String chatuserid)
	{
		this.chatuserid = chatuserid;
	}

	public void setChatvoice(String chatvoice)
	{
		this.chatvoice = chatvoice;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setCourselist(List<CourseInfo> courselist)
	{
		this.courselist = courselist;
	}

	public void setDmmcourselist(List<Courseware> dmmcourselist)
	{
		this.dmmcourselist = dmmcourselist;
	}

	public void setEgolds(int egolds)
	{
		this.egolds = egolds;
	}

	public void setEmchatpasswd(String emchatpasswd)
	{
		this.emchatpasswd = emchatpasswd;
	}

	public void setFeetype(int feetype)
	{
		this.feetype = feetype;
	}

	public void setHeader(String header)
	{
		this.header = header;
	}

	public void setIconurl(String iconurl)
	{
		this.iconurl = iconurl;
	}

	public void setIsfriend(boolean isfriend)
	{
		this.isfriend = isfriend;
	}

	public void setIsonline(boolean isonline)
	{
		this.isonline = isonline;
	}

	public void setIspush(boolean ispush)
	{
		this.ispush = ispush;
	}

	/**
	 * Assigns without this because the parameter msgTime differs in case from the field MsgTime,
	 * so neither shadows the other.
	 */
	public void setMsgTime(long msgTime)
	{
		MsgTime = msgTime;
	}

	public void setMysign(String mysign)
	{
		this.mysign = mysign;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setOnlinecourselist(List<OnlineCourseInfo> onlinecourselist)
	{
		this.onlinecourselist = onlinecourselist;
	}

	public void setOriginalpassword(String originalpassword)
	{
		this.originalpassword = originalpassword;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

	/**
	 * Changes only the selection flag, which has no column annotation and does not affect
	 * toString.
	 */
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setUserid(int userid)
	{
		this.userid = userid;
	}

	public void setUserlevel(double userlevel)
	{
		this.userlevel = userlevel;
	}

	public void setUserleveldesc(String userleveldesc)
	{
		this.userleveldesc = userleveldesc;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setVoicelength(int voicelength)
	{
		this.voicelength = voicelength;
	}

	/**
	 * Builds one line listing fields in declaration order, each as name=value, with null
	 * references printed as null and the lists and card printed through their own toString.
	 * isSelected and authresult are left out, and super.toString is not called, so anything held
	 * in BaseResponse does not appear.
	 */
	@Override
	public String toString()
	{
		return "UserInfo [id=" + id + ", userid=" + userid + ", chatuserid="
				+ chatuserid + ", chatimg=" + chatimg + ", chatvoice="
				+ chatvoice + ", voicelength=" + voicelength
				+ ", chattype_int=" + chattype_int + ", username=" + username
				+ ", phone=" + phone + ", nickname=" + nickname + ", sex="
				+ sex + ", birthday=" + birthday + ", city=" + city
				+ ", iconurl=" + iconurl + ", points=" + points + ", type="
				+ type + ", feetype=" + feetype + ", password=" + password
				+ ", emchatpasswd=" + emchatpasswd + ", originalpassword="
				+ originalpassword + ", egolds=" + egolds + ", userlevel="
				+ userlevel + ", userleveldesc=" + userleveldesc
				+ ", isonline=" + isonline + ", mysign=" + mysign
				+ ", isfriend=" + isfriend + ", ispush=" + ispush
				+ ", courselist=" + courselist + ", onlinecourselist="
				+ onlinecourselist + ", dmmcourselist=" + dmmcourselist
				+ ", header=" + header + ", businesscardinfo="
				+ businesscardinfo + ", body=" + body + ", MsgTime=" + MsgTime
				+ "]";
	}

}
