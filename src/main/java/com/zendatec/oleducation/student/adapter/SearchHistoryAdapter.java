/*
 * Lists saved search keywords, one text row each, and reports a tapped keyword to a
 * caller-supplied ClickCallBack. The list given to the constructor or to setHistoryInfos is kept
 * as given. Only the constructor turns null into an empty list. Rows are recycled through a
 * ViewHolder whose text view is bound by xUtils.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchHistoryInfo> historyInfos;
	private LayoutInflater inflater;
	ClickCallBack mClickCallBack;

	public SearchHistoryAdapter(List<SearchHistoryInfo> historyInfos,
			Context mContext) {
		super();
		this.historyInfos = historyInfos;
		if (this.historyInfos == null) {
			this.historyInfos = new ArrayList<SearchHistoryInfo>();
		}
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return historyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return historyInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryInfo searchHistoryInfo = historyInfos.get(position);
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_history_view, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mtvKeyWord.setText(searchHistoryInfo.getResKeyWord());
		// A fresh listener is set on every bind and replaces the one from the row's earlier
		// position.
		viewHolder.mtvKeyWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until a callback is registered through setmClickCallBack, taps are ignored.
				if (null == mClickCallBack) {
					return;
				}
				TextView tv = (TextView) v;
				// The keyword is read back from the tapped view's text, so the callback receives
				// exactly what the row shows.
				String findKeyWord = tv.getText().toString();
				mClickCallBack.clickUp(findKeyWord);

			}
		});
		return convertView;
	}

	public void setHistoryInfos(List<SearchHistoryInfo> historyInfos) {
		// Only replaces the list reference; the rows redraw once notifyDataSetChanged is called.
		this.historyInfos = historyInfos;
	}

	public void setmClickCallBack(ClickCallBack mClickCallBack) {
		this.mClickCallBack = mClickCallBack;
	}

	public interface ClickCallBack {
		void clickUp(String findKeyWord);
	}

	public static final class ViewHolder {
		@ViewInject(R.id.item_history_view_tv_content)
		TextView mtvKeyWord;
	}

}
