/*
 * Lists the favourite news held by PaperTemp, reading the list afresh on every adapter call, so
 * deletions and outside changes show after notifyDataSetChanged. Tapping a row opens
 * NewsContentActivity with that news as an extra. The edit button toggles edit mode, which shows
 * the checkboxes and the delete bar. Ticked items are collected by id in checkedIds and removed
 * through PaperTemp when delete is pressed.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏的新闻列表：点一条打开新闻，编辑时勾选后删除
 */
public class FaviateListActivity extends Activity {
	ListView listView;
	FaviateAdapter adapter;
	View deleteLayout;
	Button editButton;
	boolean editing = false;
	/**
	 * Ids of ticked news. Cleared whenever edit mode toggles and after a delete, so ticks never
	 * carry over.
	 */
	final Set<Integer> checkedIds = new HashSet<Integer>();

	class FaviateAdapter extends BaseAdapter {

		List<NewsContent> list() {
			// A null list from PaperTemp counts as empty, so getCount returns 0.
			return PaperTemp.getFaviateNewsList() == null ? new ArrayList<NewsContent>() : PaperTemp.getFaviateNewsList();
		}

		public int getCount() {
			return list().size();
		}

		public Object getItem(int position) {
			return list().get(position);
		}

		public long getItemId(int position) {
			// The row position serves as the item id; news ids are tracked separately in
			// checkedIds.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final NewsContent news = list().get(position);
			// A fresh row is inflated every time, ignoring convertView, so checkbox state always
			// comes from checkedIds rather than from a recycled view. A missing time is shown as
			// an empty string.
			View item = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.vc_reader_news_faviateitem, null);
			((TextView) item.findViewById(R.id.faviateNewsItemTitle)).setText(news.getName());
			((TextView) item.findViewById(R.id.faviateNewsItemDesc)).setText(news.getDescription());
			((TextView) item.findViewById(R.id.faviateNewsItemPubishedTime)).setText(news.getTime() == null ? ""
					: new SimpleDateFormat("yyyy-MM-dd").format(news.getTime()));
			final CheckBox box = (CheckBox) item.findViewById(R.id.faviateNewsItemChkBox);
			box.setVisibility(editing ? View.VISIBLE : View.GONE);
			// Restores the tick from checkedIds, since rows are rebuilt on every refresh.
			box.setChecked(checkedIds.contains(news.getId()));
			box.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The click has already toggled the box, so isChecked is the new state.
					if (box.isChecked()) {
						checkedIds.add(news.getId());
					} else {
						checkedIds.remove(news.getId());
					}
				}
			});
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FaviateListActivity.this, NewsContentActivity.class);
					intent.putExtra("titleName", news.getName());
					// The news goes as a Parcelable under "newsContent", the key
					// NewsContentActivity reads it back from.
					intent.putExtra("newsContent", news);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, 0);
				}
			});
			return item;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after finish, so this slide-out replaces the default exit animation.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_reader_news_faviatelist);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		((TextView) findViewById(R.id.newsfavilatelisttitle_title)).setText(getString(R.string.vc_reader_faviate));
		findViewById(R.id.newsfavilatelisttitle_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.faviateNewsListItem);
		adapter = new FaviateAdapter();
		listView.setAdapter(adapter);
		deleteLayout = findViewById(R.id.deleteFaviateNewsCtrLayout);
		deleteLayout.setVisibility(View.GONE);

		editButton = (Button) findViewById(R.id.newsfavilatelisttitle_rightbtn);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText(getString(R.string.vc_reader_edit));
		editButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editing = !editing;
				// Ticks are dropped on every toggle, including leaving edit mode without deleting.
				checkedIds.clear();
				editButton.setText(getString(editing ? R.string.vc_reader_done : R.string.vc_reader_edit));
				deleteLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
				// Redraws the rows so checkbox visibility follows the new mode.
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.deleteFaviateNewsDeleteBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With nothing ticked, only a prompt is shown and nothing is deleted.
				if (checkedIds.isEmpty()) {
					Toast.makeText(FaviateListActivity.this, getString(R.string.vc_reader_select_faviate), Toast.LENGTH_SHORT).show();
					return;
				}
				for (Integer id : checkedIds) {
					// One PaperTemp delete per ticked id. The list shows the result because list()
					// rereads PaperTemp.
					PaperTemp.deleteFaviateNews(FaviateListActivity.this, id);
				}
				checkedIds.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on return, picking up changes made to PaperTemp's list while another screen
		// was on top.
		adapter.notifyDataSetChanged();
	}
}
