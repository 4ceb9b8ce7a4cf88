/*
 * Parcelable news item holding id, name, author, description, time, channel codes, url and picture
 * url, so it can cross process or component boundaries. writeToParcel and CREATOR must handle the
 * fields in the same order. time travels as milliseconds, with -1 standing for null.
 */
package com.bridefen.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 一条新闻：服务器news元素的属性和第一张图片的地址
 */
public class NewsContent implements Parcelable {

	private int id;
	private String name;
	private String author;
	private String description;
	private Date time;
	private String channelCodes;
	private String url;
	private String pictureUrl;

	public NewsContent() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getChannelCodes() {
		return channelCodes;
	}

	public void setChannelCodes(String channelCodes) {
		this.channelCodes = channelCodes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public String toString() {
		// description and pictureUrl are left out of this text.
		return "NewsContent [id=" + id + ", name=" + name + ", author=" + author
				+ ", time=" + time + ", channelCodes=" + channelCodes + ", url=" + url + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(author);
		dest.writeString(description);
		// -1 marks a missing time, so a real time of exactly -1 ms would come back as null.
		dest.writeLong(time == null ? -1 : time.getTime());
		dest.writeString(channelCodes);
		dest.writeString(url);
		dest.writeString(pictureUrl);
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. Adding a field means
	 * changing both methods together.
	 */
	public static final Parcelable.Creator<NewsContent> CREATOR = new Parcelable.Creator<NewsContent>() {
		@Override
		public NewsContent createFromParcel(Parcel source) {
			NewsContent c = new NewsContent();
			c.id = source.readInt();
			c.name = source.readString();
			c.author = source.readString();
			c.description = source.readString();
			long t = source.readLong();
			c.time = t == -1 ? null : new Date(t);
			c.channelCodes = source.readString();
			c.url = source.readString();
			c.pictureUrl = source.readString();
			return c;
		}

		@Override
		public NewsContent[] newArray(int size) {
			return new NewsContent[size];
		}
	};
}
