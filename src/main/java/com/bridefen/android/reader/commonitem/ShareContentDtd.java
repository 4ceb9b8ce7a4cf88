/*
 * Plain holder for shared content: an image path, a text, and two int codes, shareType and to,
 * which default to 0 and are not range-checked here.
 */
package com.bridefen.android.reader.commonitem;

public class ShareContentDtd {

	//媒体的路径
	private String image;

	//分享到的类型
	private int shareType;

	//链接的信息说明
	private String text;

    //分享到微信好友还是微信朋友圈
	private int to;
	public String getImage() {
		return image;
	}

	public int getShareType() {
		return shareType;
	}

	public String getText() {
		return text;
	}

	public int getTo() {
		return to;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTo(int to) {
		this.to = to;
	}

	
}
