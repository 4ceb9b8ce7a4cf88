/*
 * Parcelable download task naming a content id, a package id and a save path. Both ids start at -1
 * until they are set.
 */
package com.bridefen.android.online.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载任务：包ID、内容ID和保存路径，经AIDL_OnlineService.updateTasks传给下载服务
 */
public class Task implements Parcelable {

	private int contentID = -1, pkgID = -1;
	private String path;

	public Task() {
	}

	public int getContentID() {
		return contentID;
	}

	public void setContentID(int contentID) {
		this.contentID = contentID;
	}

	public int getPkgID() {
		return pkgID;
	}

	public void setPkgID(int pkgID) {
		this.pkgID = pkgID;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CREATOR must read in the same order, contentID, pkgID, path, or the two ints arrive
		// swapped on the receiving side.
		dest.writeInt(contentID);
		dest.writeInt(pkgID);
		dest.writeString(path);
	}

	public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
		@Override
		public Task createFromParcel(Parcel source) {
			// Fields are set directly in the order writeToParcel wrote them.
			Task task = new Task();
			task.contentID = source.readInt();
			task.pkgID = source.readInt();
			task.path = source.readString();
			return task;
		}

		@Override
		public Task[] newArray(int size) {
			return new Task[size];
		}
	};
}
