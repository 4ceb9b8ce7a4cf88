/*
 * Feeds a list of Comment objects to an Android list view and reuses one CommentItem per row view.
 * A new row inflates the item's layout and stores the item as the view's tag. A reused row reads
 * that tag back, and both cases then redraw with the comment at that position.
 */
package com.bridefen.android.vcpaper.commonitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.models.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<Comment> lists = new ArrayList<Comment>();
	private Context mContext;

	public CommentAdapter(Context context) {
		this.mContext = context;
	}

	public CommentAdapter(Context context, List<Comment> comment) {
		this.mContext = context;
		this.lists = comment;
	}

	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number rather than the Comment. Null comes back only when the list
		// is null.
		return lists != null ? position : null;
	}

	@Override
	public long getItemId(int position) {
		return lists != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CommentItem item = null;
		if (convertView == null) {
			item = new CommentItem(mContext);
			convertView = item.getItemLayout();
			// The CommentItem is kept as the tag so a recycled row can reach its cached text views
			// without looking them up again.
			convertView.setTag(item);
		} else {
			item = (CommentItem) convertView.getTag();
		}
		item.drawItem(lists.get(position));
		return convertView;
	}

	public void setList(List<Comment> mlist) {
		this.lists = mlist;
	}
}
