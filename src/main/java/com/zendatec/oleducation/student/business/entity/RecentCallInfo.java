/*
 * Row model for the recentcall_db table of the xUtils database layer. Each annotated field maps to
 * a column of the same name, and id is the key column. A row stores a message time, a body, a
 * type, the chat id, name, voice and image, a chat type, a voice length and an icon URL.
 */
package com.zendatec.oleducation.student.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table and column names given in these annotations define the schema that the database layer
 * reads and writes, so renaming one changes which column the field binds to.
 */
@Table(name = "recentcall_db")
public class RecentCallInfo {

	@Id(column = "id")
	private int id;

	/**
	 * Stored as a long in its own column; the shown code assigns it no unit.
	 */
	@Column(column = "msgtime")
	private long msgtime;

	@Column(column = "messagebody")
	private String messagebody;

	@Column(column = "type")
	private int type;

	@Column(column = "chatid")
	private String chatid;

	@Column(column = "chatname")
	private String chatname;

	@Column(column = "chatvoice")
	private String chatvoice;

	@Column(column = "chatimg")
	private String chatimg;

	@Column(column = "chattype")
	private int chattype;

	@Column(column = "voicelength")
	private int voicelength;

	@Column(column = "iconurl")
	private String iconurl;

	public String getChatid() {
		return chatid;
	}

	public String getChatimg() {
		return chatimg;
	}

	public String getChatname() {
		return chatname;
	}

	public int getChattype() {
		return chattype;
	}

	public String getChatvoice() {
		return chatvoice;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getId() {
		return id;
	}

	public String getMessagebody() {
		return messagebody;
	}

	public long getMsgtime() {
		return msgtime;
	}

	public int getType() {
		return type;
	}

	public int getVoicelength() {
		return voicelength;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public void setChatimg(String chatimg) {
		this.chatimg = chatimg;
	}

	public void setChatname(String chatname) {
		this.chatname = chatname;
	}

	public void setChattype(int chattype) {
		this.chattype = chattype;
	}

	public void setChatvoice(String chatvoice) {
		this.chatvoice = chatvoice;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessagebody(String messagebody) {
		this.messagebody = messagebody;
	}

	public void setMsgtime(long msgtime) {
		this.msgtime = msgtime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoicelength(int voicelength) {
		this.voicelength = voicelength;
	}
}
