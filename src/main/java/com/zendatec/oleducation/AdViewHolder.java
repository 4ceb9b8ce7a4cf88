/*
 * Holds the views of one inflated ad row so the adapter can fill them, and is stored as that row
 * view's tag.
 */
package com.zendatec.oleducation;

import android.widget.ImageView;
import android.widget.TextView;

public final class AdViewHolder {

	public TextView title;
	public TextView description;
	public TextView promoLabel;
	public ImageView image;
	public ImageView logo;
	final NativeAdActivity activity;
	public AdViewHolder(final NativeAdActivity activity) {
		this.activity= activity;
	}
}
