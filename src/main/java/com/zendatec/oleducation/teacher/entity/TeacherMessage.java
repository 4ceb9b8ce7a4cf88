/*
 * Serializable data holder for one teacher message, with an isChecked flag that starts false.
 */
package com.zendatec.oleducation.teacher.entity;

import java.io.Serializable;

/**
 *老师消息
 *
 */
public class TeacherMessage implements Serializable{
	/**
	 * A fixed version id: Java serialization accepts older streams only while this value stays the
	 * same, so change it only when old forms must be rejected.
	 */
	private static final long serialVersionUID = 7891110707787234608L;
	private long createtime;
	private boolean isread;
	private String messagedesc;
	private int messageid;
	private int messagenid;
	private int messagetype;
	private String msgresource;
	/**
	 * Not transient, so the checked state is serialized with the other fields; its accessors
	 * isChecked and setChecked form the property "checked".
	 */
	private boolean isChecked=false;
	public long getCreatetime() {
		return createtime;
	}
	public String getMessagedesc() {
		return messagedesc;
	}
	public int getMessageid() {
		return messageid;
	}
	public int getMessagenid() {
		return messagenid;
	}
	public int getMessagetype() {
		return messagetype;
	}
	public String getMsgresource() {
		return msgresource;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public boolean isIsread() {
		return isread;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	public void setMessagedesc(String messagedesc) {
		this.messagedesc = messagedesc;
	}
	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}
	public void setMessagenid(int messagenid) {
		this.messagenid = messagenid;
	}
	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}
	public void setMsgresource(String msgresource) {
		this.msgresource = msgresource;
	}

}
