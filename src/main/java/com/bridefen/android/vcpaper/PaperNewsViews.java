/*
 * Plain holder that groups the views showing one news item, so code that keeps it can update them
 * together later. Fields are only set and read back; nothing is created or checked here, and any
 * field left unset stays null.
 */
package com.bridefen.android.vcpaper;

import android.widget.TextView;

import com.bridefen.android.reader.view.ImageView;

/**
 * 一条新闻在版面上的各个视图：标题、作者、时间、摘要和图片，新闻更新时据此刷新
 */
public class PaperNewsViews {
	private TextView titleTextView;
	private TextView authorTextView;
	private TextView timeTextView;
	private TextView abstractTextView;
	/**
	 * The reader's own ImageView type from reader.view, not android.widget.ImageView.
	 */
	private ImageView imageView;

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public TextView getAuthorTextView() {
		return authorTextView;
	}

	public void setAuthorTextView(TextView authorTextView) {
		this.authorTextView = authorTextView;
	}

	public TextView getTimeTextView() {
		return timeTextView;
	}

	public void setTimeTextView(TextView timeTextView) {
		this.timeTextView = timeTextView;
	}

	public TextView getAbstractTextView() {
		return abstractTextView;
	}

	public void setAbstractTextView(TextView abstractTextView) {
		this.abstractTextView = abstractTextView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
