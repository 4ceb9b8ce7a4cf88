/*
 * Feeds a list widget with at most six teachers, showing each one's username in a row inflated
 * from search_hotuser_item and opening DetailTeacherACT for that teacher when the name is tapped.
 * The constructor replaces a null list with an empty one, so getCount, getItem and getView never
 * read a null list. getCount caps the row count, while getItem and getView index the full list
 * directly. getUserInfos returns the same list object the adapter reads, so a caller that changes
 * that list changes the adapter's data.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHotUserAdapter extends BaseAdapter {

	private List<TeacherInfo>		userInfos;

	private LayoutInflater			inflater;

	Context							mContext;
	private final static int		SHOW_MAX_ITEM	= 6;

	public SearchHotUserAdapter(Context context, List<TeacherInfo> infos) {
		super();
		this.mContext = context;
		userInfos = infos;
		if (userInfos == null) {
			userInfos = new ArrayList<TeacherInfo>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		// With eight teachers the list shows six rows, and with four it shows four, so any entries
		// past the sixth stay hidden.
		return userInfos.size() <= SHOW_MAX_ITEM ? userInfos.size() : SHOW_MAX_ITEM;
	}

	@Override
	public Object getItem(int position) {

		return userInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<TeacherInfo> getUserInfos() {
		return this.userInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only a fresh row is inflated and injected. A recycled row reuses the holder stored
			// in its tag, so the tag must be set here for the else branch to work.
			convertView = inflater.inflate(R.layout.search_hotuser_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TeacherInfo info = userInfos.get(position);

		holder.mtvHotUserName.setText(info.getUsername());
		// A new listener is attached on every bind, replacing the earlier one, so a recycled row
		// opens the teacher it now shows.
		holder.mtvHotUserName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailTeacherACT.class);
				Bundle bundle = new Bundle();
				// The whole TeacherInfo is passed as a Serializable extra under the key
				// "teacherInfo".
				bundle.putSerializable("teacherInfo", info);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_hotuser_name)
		TextView	mtvHotUserName;

		public ViewHolder() {

		}
	}
}
