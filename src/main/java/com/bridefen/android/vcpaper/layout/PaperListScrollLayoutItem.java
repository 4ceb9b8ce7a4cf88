/*
 * Shows one channel's news as a pull-to-refresh, load-more list inside a page's absolute layout.
 * parse() turns the text entries of the element group's first group into PaperListItemDtd
 * descriptors (column name, type, start and end range), and it must run before getLayout, which
 * reads list.get(0) for the column name. getLayout builds the list view and adapter, limits the
 * adapter's end to the channel's cached count and registers the view in PaperTemp. onRefresh and
 * onLoadMore either move the adapter's end locally or start an AsyncTask that fetches from
 * NetEngine and merges the result into the channel's NewsContentList on the UI thread.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.os.AsyncTask;

import com.bridefen.android.db.NewsDBAccess;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.NewsContentList;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.PaperListView;
import com.bridefen.android.vcpaper.PaperTemp;
import com.bridefen.android.vcpaper.ResultMessage;
import com.bridefen.android.vcpaper.commonitem.PaperListItemDtd;

import java.util.ArrayList;
import java.util.List;

public class PaperListScrollLayoutItem extends BaseLayoutItem implements
		PaperListView.IXListViewListener {
	/**
	 * Page size for load-more. It is both the number of extra items revealed locally and the
	 * number requested from the network. It is static and not final, so all instances share one
	 * value.
	 */
	static int more = 10;

	PaperListView xListView;
	List<PaperListItemDtd> list;
	Context context;
	ListAdapter listAdapter;
	BookConfig bookConfig;
	String columnName;
	private ElementGroupDtd egDtd;

	private AbsoluteLayout elementGroupScrollAbsoluteLayout;

	public PaperListScrollLayoutItem(ElementGroupDtd argsDtd) {
		egDtd = argsDtd;
		list = new ArrayList<PaperListItemDtd>();
	}

	/**
	 * Appends to the list field on each call, so a second call duplicates every entry. Only group
	 * index 0 is read, so an empty group array throws.
	 */
	public List<PaperListItemDtd> parse() {
		ElementGroupDtd groupDtd = egDtd;
		EGElementDtd eGElementDtd = groupDtd.getGroupArray().get(
				0);

		List<TextDtd> contentList = eGElementDtd.getTextArray();

		for (TextDtd e : contentList) {
			String listString = e.getContent(); // 获取item的字符串内容

			PaperListItemDtd s = new PaperListItemDtd();
			listString = listString.trim(); // 去空格

			// Example: "<栏目#news><#list#[0,10]>" splits into "<栏目#news" and "<#list#[0,10]". That
			// gives column "news", type "list" (between the first and last '#'), start "0"
			// (between '[' and ',') and end "10" (between ',' and ']').
			if (listString.startsWith("<栏目")) {
				String strArray[] = listString.split(">");
				int index11 =strArray[0].indexOf("#");
				if (index11 != -1){
				s.setColumnName(strArray[0].substring(index11+1, strArray[0].length()));
				}
				// A column entry needs text after its first '>'. Otherwise strArray has one
				// element and strArray[1] throws.
				int index =strArray[1].indexOf("#");
				int lastIndex = strArray[1].lastIndexOf("#");
				
				if (index != -1 && lastIndex != -1) {
					s.setType(strArray[1].substring(index + 1, lastIndex));
				}
				int index1 = strArray[1].indexOf("["); 
				int index2 =  strArray[1].indexOf(","); 

				if (index1 != -1 && index2 != -1) {
					s.setStart(strArray[1].substring(index1 + 1, index2));
				}
				
				int index3 =  strArray[1].indexOf("]"); 
				if (index3 != -1) {
					s.setEnd(strArray[1].substring(index2 + 1, index3));
				}
			}else if (listString.startsWith("<")) {
				String strArray[] = listString.split(">");
				int index =strArray[0].indexOf("#");
				int lastIndex = strArray[0].lastIndexOf("#");
				if (index != -1 && lastIndex != -1) {
					s.setType(strArray[0].substring(index + 1, lastIndex));
				}else if(strArray[0].contains("时间")){
					s.setType("时间");
					if(strArray[0].contains("0")){
						s.setStart("-1");	
					}
						
				}
				int index1 = strArray[0].indexOf("["); 
				int index2 =  strArray[0].indexOf(","); 

				if (index1 != -1 && index2 != -1) {
					s.setStart(strArray[0].substring(index1 + 1, index2));
				}
				
				int index3 =  strArray[0].indexOf("]"); 
				if (index3 != -1) {
					s.setEnd(strArray[0].substring(index2 + 1, index3));
				}
			}

			// Entries that do not start with "<" are still added, with every field left unset.
			list.add(s);

		}

		return list;
	}

	public AbsoluteLayout getElementGroupScrollAbsoluteLayout() {
		return elementGroupScrollAbsoluteLayout;
	}

	public void setElementGroupScrollAbsoluteLayout(
			AbsoluteLayout elementGroupScrollAbsoluteLayout) {
		this.elementGroupScrollAbsoluteLayout = elementGroupScrollAbsoluteLayout;
	}

	@Override
	public boolean getLayout(Context context,
			AbsoluteLayout paperElementGroupAbsoluteLayout,
			BookConfig bookConfig, PageHead head) {
		this.context = context;
		this.bookConfig = bookConfig;
		xListView = new PaperListView(context);
		xListView.setXListViewListener(this);
		// 设置adapter
		listAdapter = new ListAdapter(context, bookConfig, egDtd, list, head,
				elementGroupScrollAbsoluteLayout);
		xListView.setAdapter(listAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);

		// Requires parse() to have filled the list; the first entry supplies the channel's column
		// name.
		columnName = list.get(0).getColumnName();

		Channel c = bookConfig.getChanle(columnName);
		if (c != null) {
			int count = c.getNewslist().count;
			// Example: channel count 5 with adapter end 10 lowers the end to 5 and turns off
			// pull-to-load. Load-more then stays off until a refresh re-enables it.
			if (count < listAdapter.getEnd()) {
				listAdapter.setEnd(count);
				listAdapter.notifyDataSetChanged();
				xListView.setPullLoadEnable(false);
			}
		}

		// The view is stored under the column name in PaperTemp's shared map, where other code can
		// reach it.
		PaperTemp.getPaperListViewMap().put(list.get(0).getColumnName(),
				xListView);

		android.widget.AbsoluteLayout.LayoutParams layoutParams = super.getLayoutParas(bookConfig,
				egDtd.getX(), egDtd.getY(), egDtd.getWidth(),
				egDtd.getHeight());

		if (null != xListView) {
			paperElementGroupAbsoluteLayout.addView(xListView, layoutParams);
		}
		// Always returns false, once the view has been added.
		return false;
	}

	@Override
	public void onRefresh() {
		Channel c = bookConfig.getChanle(columnName);
		// With no channel no task runs, so the refresh indicator is stopped here.
		if (c == null) {
			xListView.stopRefresh();
		} else {
			new UpdateNewsTask(c).execute();
		}
	}

	@Override
	public void onLoadMore() {
		int s = listAdapter.getEnd();
		Channel c = bookConfig.getChanle(columnName);
		if (c == null) {
			xListView.stopLoadMore();
		} else {
			// Example: end 20 and count 25 gives 30 > 25, so the network is asked for more. With
			// count 40, the end simply becomes 30 from the cache.
			if (s + more > c.getNewslist().count) {
				new GetMoreNewsTask(c).execute();
			} else {
				listAdapter.setEnd(s + more);
				listAdapter.notifyDataSetChanged();
				xListView.stopLoadMore();
			}
		}

	}

	/**
	 * Result codes: 0 means success, 1 an IO failure, 2 a parse failure, and anything else is the
	 * exception's status code. Non-zero codes go to ResultMessage.
	 */
	class GetMoreNewsTask extends AsyncTask<String, Integer, Integer> {
		NewsContentList newslist = null;
		Channel channel = null;

		public GetMoreNewsTask(Channel c) {
			channel = c;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Re-reads the channel on the background thread, replacing the one passed to the
			// constructor.
			channel = bookConfig.getChanle(columnName);
			NetEngine netEngine = NetEngine.getInstance(context);
			try {
				// Requests `more` items starting at the cached count, so the new page follows the
				// items already held.
				newslist = netEngine.getNewsContents(channel.getCode(),
						channel.getNewslist().count, more, false,
						true);// 根据加载更多的参数请求新闻列表
				return 0;
			} catch (BrideFenIOException e) {
				return 1;
			} catch (BrideFenParseException e) {
				return 2;
			} catch (BrideFenException e) {
				return e.getStatusCode();
			}

		}

		@Override
		protected void onPostExecute(Integer result) {

			if (result == 0) {
				// 加载更多
				NewsContentList list = channel.getNewslist();
				list.contentList.addAll(newslist.getContentList());
				list.count += newslist.count;

				// 通知ListView更新
				listAdapter.setEnd(list.count);
				listAdapter.notifyDataSetChanged();
				// A short page (fewer than `more` items) turns off further load-more.
				if (newslist.count < more) {
					xListView.setPullLoadEnable(false);
				}

			} else {
				ResultMessage.resultMessag(context, result);
			}

			// Runs on both success and failure, so the load indicator always stops.
			xListView.stopLoadMore();
		}
	}

	class UpdateNewsTask extends AsyncTask<String, Integer, Integer> {
		NewsContentList newslist = null;
		Channel channel = null;

		public UpdateNewsTask(Channel c) {
			channel = c;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			channel = bookConfig.getChanle(columnName);
			NetEngine netEngine = NetEngine.getInstance(context);
			try {
				// Requests from offset 0, as many items as vc_reader_newscontent_countl says.
				newslist = netEngine.getNewsContents(channel.getCode(), 0,
						new Integer(context.getString(R.string.vc_reader_newscontent_countl)), false,
						true);
				return 0;
			} catch (BrideFenIOException e) {
				return 1;
			} catch (BrideFenParseException e) {
				return 2;
			} catch (BrideFenException e) {
				return e.getStatusCode();
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 0) {
				NewsContentList list = channel.getNewslist();
				// Replaces the cache only when the fetch returned items and either the cache is
				// empty or its first id differs from the fetched first id. An unchanged first item
				// leaves the list, database and load state untouched.
				if (newslist.count > 0
						&& ((list.count == 0) || ((list.contentList.get(0).getId() != newslist
								.getContentList().get(0).getId())))) {
					// 刷新数据

					list.contentList.clear();
					list.contentList.addAll(newslist.getContentList());
					list.count = newslist.count;
					// After the in-memory channel is replaced, it is passed to
					// PaperTemp.updateNews and then written to the database cache through
					// NewsDBAccess.
					PaperTemp.updateNews(channel);
					// 更新item
					listAdapter.setEnd(newslist.count);
					listAdapter.notifyDataSetChanged();

					// 写到数据库缓存
					NewsDBAccess newsDBAccess = new NewsDBAccess(context);
					newsDBAccess.updateNewsChannels(newslist, channel.getCode());
					// Compares against the end parsed from the first list entry, which must be a
					// numeric string. Otherwise the Integer constructor throws.
					if (newslist.count < new Integer(
							PaperListScrollLayoutItem.this.list.get(0).getEnd()).intValue()) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
				}
			} else {
				ResultMessage.resultMessag(context, result);
			}

			// Runs whatever the result, so the refresh indicator always stops.
			xListView.stopRefresh();
		}
	}

}
