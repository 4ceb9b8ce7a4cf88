/*
 * Caches the thumbnail ImageView of one photo cell, reused through the cell's view tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;

 public class RaiseQuestionPhotoAdapterViewHolder {
	
	final RaiseQuestionPhotoAdapter adapter;
	
	public RaiseQuestionPhotoAdapterViewHolder(RaiseQuestionPhotoAdapter adapter){
		this.adapter = adapter;
	}

	public ImageView image;

}
