/*
 * Describes a reader position and paging direction: content and package IDs, page and sub-page
 * indexes, an xml name, and horizontal and vertical direction flags. It can travel in an Android
 * Parcel, where writeToParcel and the Parcel constructor use one field order. It also supports
 * Java serialization. The no-argument constructor starts both directions as true.
 */
package com.bridefen.android.online.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class Turn implements Parcelable,Serializable {

	private static final long serialVersionUID = 9126927296469639263L;
	
	private static final String TAG = "Turn";
	
	private int contentID = -1, pkgID = -1;
	private int pageID = 0, subPageID = 0;
	private String xmlName;
	/**
	 * One-element arrays so readBooleanArray can fill them in place; assignment copies the array
	 * references, so setRight or setDown on either Turn changes both.
	 */
	private boolean[] right = new boolean[1], down = new boolean[1];
	
	/**
	 * 软翻页方向（上下）
	 * @return
	 */
	public boolean isDown() {
		return this.down[0];
	}

	/**
	 * 翻页方向（左右）
	 * @return
	 */
	public boolean isRight() {
		return this.right[0];
	}

	/**
	 * 获得当前页ID值
	 * @return
	 */
	public int getPageID() {
		return pageID;
	}
	
	/**
	 * 获得包ID值
	 * @return
	 */
	public int getPkgID() {
		return pkgID;
	}

	/**
	 * 获得当前页子页ID值
	 * @return
	 */
	public int getSubPageID() {
		return subPageID;
	}
	
	/**
	 * 获得TurnID值
	 * @return
	 */
	public int getContentID() {
		return contentID;
	}
	
	/**
	 * 获得xml名称
	 * @return
	 */
	public String getXmlName() {
		return xmlName;
	}
	
	/**
	 * 运动轨迹 
	 * @param turnTrail	上一次Turn类型数据
	 */
	public void motionTrail(Turn turnTrail){
		
		// Any non-null previous Turn resets both directions to true; its own values are not read.
		if (turnTrail != null) {
			this.right[0] = true;
			this.down[0] = true;
		}
		
		Log.d(TAG, "Motion Trail : Right."+this.right[0]+" ; Down."+this.down[0]);
	}
	
	/**
	 * 设置软翻页方向（上下）
	 * @param turn	上下翻页，true: 向下（滑动），false: 向上（回退）
	 */
	public void setDown(boolean turn) {
		this.down[0] = turn;
	}
	
	/**
	 * 设置日志ID值
	 * @param contentID
	 */
	public void setContentID(int contentID) {
		this.contentID = contentID;
	}

	/**
	 * 设置包ID
	 * @param pkgID
	 */
	public void setPkgID(int pkgID) {
		this.pkgID = pkgID;
	}
	
	/**
	 * 设置当前页ID值
	 * @param pageID
	 */
	public void setPageID(int pageID) {
		this.pageID = pageID;
	}
	
	/**
	 * 设置翻页方向（左右）
	 * @param turn	左右翻页，true: 向右（滑动），false: 向左（回退）
	 */
	public void setRight(boolean turn) {
		this.right[0] = turn;
	}
	
	/**
	 * 设置子页面ID值
	 * @param subPageID
	 */
	public void setSubPageID(int subPageID) {
		this.subPageID = subPageID;
	}
	
	/**
	 * 设置xml名称
	 * @param xmlName
	 */
	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}
	
	/**
	 * 赋值
	 * @param turn
	 */
	public void assignment(Turn turn){
		// pkgID is not copied, so the receiver keeps its own package ID.
		this.contentID = turn.contentID;
		this.down = turn.down;
		this.pageID = turn.pageID;
		this.right = turn.right;
		this.subPageID = turn.subPageID;
		this.xmlName = turn.xmlName;
	}
	
	public void print(){
		System.out.println("contentID:"+contentID
				+"\npkgID:"+pkgID
				+"\npageID:"+pageID
				+"\nsubPageID:"+subPageID
				+"\nxmlName:"+xmlName
				+"\nright:"+right[0]
				+"\ndown:"+down[0]);
	}

	/******************************* 序列化接口和类对象生成器 *******************************/
	
	public Turn() {
		right[0] = down[0] = true;
	}
	
	public Turn(Parcel source) {
		contentID = source.readInt();
		pkgID = source.readInt();
		pageID = source.readInt();
		subPageID = source.readInt();
		xmlName = source.readString();
		// readBooleanArray needs the stored length to match these one-element arrays, so each
		// write must stay one element.
		source.readBooleanArray(right);
		source.readBooleanArray(down);
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 序列化方法
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the Parcel constructor's order exactly, with pkgID second.
		dest.writeInt(contentID);
		dest.writeInt(pkgID);
		dest.writeInt(pageID);
		dest.writeInt(subPageID);
		dest.writeString(xmlName);
		dest.writeBooleanArray(right);
		dest.writeBooleanArray(down);
	}
	
	/**
	 * 类生成器
	 */
	public static final Parcelable.Creator<Turn> CREATOR = new Parcelable.Creator<Turn>() {
		
		@Override
		public Turn[] newArray(int size) {
			return new Turn[size];
		}
		
		@Override
		public Turn createFromParcel(Parcel source) {
			return new Turn(source);
		}
	};
	
}
