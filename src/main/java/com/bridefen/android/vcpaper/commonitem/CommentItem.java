/*
 * Builds and fills one comment row. getItemLayout inflates the item_comment layout and caches its
 * three text views, and drawItem writes a comment's author, date and content into them.
 * getItemLayout must run first, because the text views stay null until then.
 */
package com.bridefen.android.vcpaper.commonitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.models.Comment;
import com.bridefen.android.pad.test.R;
import java.text.SimpleDateFormat;

public class CommentItem {
	private Context mContext;
	private LinearLayout layout;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;
	
	public CommentItem(Context context) {
		super();
		this.mContext = context;
	}
	
	public void drawItem(Comment comment){
		tv_name.setText(comment.getAuthor());
		// Only year, month and day are shown; the time of day is dropped.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");   
		String date = sdf.format(comment.getTime());
		tv_time.setText(date);
		tv_content.setText(comment.getContent());
	}
	
	public LinearLayout getItemLayout(){
		// Inflated with no parent view; the caller decides where the row is attached.
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
		tv_name = (TextView) layout.findViewById(R.id.comment_name);
		tv_time = (TextView) layout.findViewById(R.id.comment_time);
		tv_content = (TextView) layout.findViewById(R.id.comment_content);
		return layout;
	}

}
