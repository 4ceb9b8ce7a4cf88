/*
 * Lists media items for download in a popup, each row being a PopupDownloadItem view that draws
 * itself from a MediaInfo and the user name given at construction. A null list gives zero rows.
 * With a list present, every row is redrawn from its item on each bind.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.student.common.view.PopupDownloadItem;
import com.zendatec.oleducation.student.entity.MediaInfo;

import java.util.List;

public class PopupDownloadAdapter extends BaseAdapter {
	private List<MediaInfo> medialist;
	private String userName;
	private Context mContext;

	public PopupDownloadAdapter(Context context, List<MediaInfo> medialist,
			String userName) {
		this.medialist = medialist;
		this.mContext = context;
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return medialist != null ? medialist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return medialist != null ? medialist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// New rows are created in code rather than inflated from a layout. Recycled rows are
			// redrawn through drawView with the item for their new position.
			convertView = new PopupDownloadItem(mContext);
		}
		((PopupDownloadItem) convertView).drawView(medialist.get(position),
				userName);
		return convertView;
	}

}
