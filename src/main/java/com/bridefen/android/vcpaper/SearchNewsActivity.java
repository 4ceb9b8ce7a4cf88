/*
 * Lets the user type a query, runs it as a background network search and lists the matching news
 * items, each of which opens NewsContentActivity when tapped. searchFunction checks the text,
 * hides the keyboard and starts a fresh InitTask through getSearchNewsFromNet, cancelling an
 * unfinished earlier task when the query has changed. The task's onPreExecute clears the list and
 * shows the progress bar. doInBackground stores the response in the shared searchNewsContent
 * field, and onPostExecute hands its content list to ListViewAdapter or reports the status code.
 * The initTask field links each search to the next, since its key decides whether a new search is
 * needed.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.content.Intent;
import android.os.Parcelable;

import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.models.NewsContentList;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.pad.test.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class SearchNewsActivity extends Activity {
	ListViewAdapter adapter;
	private ListView newslistView;
	ProgressBar progressBar;
	private InitTask initTask;
	EditText editText;
	NewsContentList searchNewsContent;

	/**
	 * Adapter over the current result list, where a null list counts as empty; every row is
	 * inflated anew and convertView is never reused.
	 */
	class ListViewAdapter extends BaseAdapter {

		private List<NewsContent> newslist;
		final SearchNewsActivity activity;

		public ListViewAdapter(SearchNewsActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return getNewslist() == null ? 0 : getNewslist().size();
		}

		/**
		 * The position itself serves as both item and id, so code that needs the NewsContent reads
		 * it through getNewslist.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A position beyond the last index of a non-null list yields null instead of a row.
			if (getNewslist() != null && position > getNewslist().size() - 1) {
				return null;
			}
			View itemLayout = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.vc_reader_news_searchitem, null);

			TextView titleTextView = (TextView) itemLayout
					.findViewById(R.id.faviateNewsItemTitle);
			titleTextView.setText(getNewslist().get(position).getName());
			titleTextView.getPaint().setFakeBoldText(true);
			TextView pubishedTime = (TextView) itemLayout
					.findViewById(R.id.faviateNewsItemPubishedTime);
			// Items without a time show an empty time field; the others show year-month-day with
			// 24-hour time and seconds.
			if (getNewslist().get(position).getTime() == null) {
				pubishedTime.setText("");
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				pubishedTime.setText(sdf.format(getNewslist().get(position)
						.getTime()));
			}

			// The item is passed to NewsContentActivity through a Parcelable cast, so a
			// NewsContent that is not Parcelable would throw here; push_left_in pairs with
			// push_right_out in finish.
			itemLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					System.out.println("newsContent"
							+ getNewslist().get(position));
					Intent intent = new Intent(activity,
							NewsContentActivity.class);
					intent.putExtra("titleName", getNewslist().get(position)
							.getName());
					intent.putExtra("newsContent", (Parcelable) getNewslist().get(position));
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in, 0);
				}
			});
			return itemLayout;
		}

		public List<NewsContent> getNewslist() {
			return newslist;
		}

		public void setNewslist(List<NewsContent> newslist) {
			this.newslist = newslist;
		}

		/**
		 * Only swaps the list; notifyDataSetChanged is left to the caller, as onPostExecute does
		 * after setNewslist.
		 */
		public void updateData(List<NewsContent> mArrayList) {
			this.setNewslist(mArrayList);

		}

	}

	/**
	 * Closing always plays the push_right_out exit animation.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * A new task is built for each search because an AsyncTask can execute only once; no arguments
	 * are passed since the task reads the query from editText itself.
	 */
	public void getSearchNewsFromNet() {
		initTask = new InitTask(this);
		initTask.execute(new String[] {});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_reader_news_search);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Button backBtn = (Button) findViewById(R.id.newsfavilatelisttitle_back);
		editText = (EditText) findViewById(R.id.vc_reader_search_edit);
		Button searchBtn = (Button) findViewById(R.id.vc_reader_search_btn);
		TextView titleTextView = (TextView) findViewById(R.id.newsfavilatelisttitle_title);
		titleTextView.setText(getString(R.string.vc_reader_search));

		newslistView = (ListView) this.findViewById(R.id.faviateNewsListItem);
		adapter = new ListViewAdapter(this);
		newslistView.setAdapter(adapter);
		newslistView.setItemsCanFocus(false);
		newslistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);

		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		editText.setFocusable(true);
		editText.requestFocus();
		// Any editor action, not just the search key, runs searchFunction, and the returned true
		// marks the action as consumed.
		editText.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return searchFunction();
			}
		});
		searchBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				searchFunction();
			}
		});
	}

	protected boolean searchFunction() {
		// Text that is empty or only whitespace shows a short toast (duration 0 is
		// Toast.LENGTH_SHORT) and starts nothing.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			Toast.makeText(SearchNewsActivity.this,
					getString(R.string.vc_reader_search_content_cannot_null), 0)
					.show();
		} else {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// A new search starts only when the trimmed text differs, ignoring case, from the key
			// of the last task; repeating the same query does nothing unless the last search failed.
			if (initTask != null) {
				if (initTask.key == null
						|| !initTask.key.equalsIgnoreCase(editText.getText()
								.toString().trim())) {
					// Cancelling with interruption means the old task's onPostExecute does not
					// run, so stale results cannot replace the new search's list.
					if (initTask.getStatus() != null
							&& initTask.getStatus() != Status.FINISHED) {
						initTask.cancel(true);
					}
					getSearchNewsFromNet();
				}
			} else {
				getSearchNewsFromNet();
			}
		}
		// Returns true on every path, including the empty-text case.
		return true;
	}

	public class InitTask extends AsyncTask<String, Integer, Integer> {

		final SearchNewsActivity activity;
		/**
		 * Set by the task when it starts and read by searchFunction to compare with the next
		 * query.
		 */
		public String key;

		public InitTask(SearchNewsActivity activity) {
			this.activity = activity;
		}

		protected Integer doInBackground(String... params) {

			NetEngine net = NetEngine.getInstance(activity);
			try {
				// Cleared first so that a failed request leaves null rather than the previous
				// search's results.
				activity.searchNewsContent = null;
				// The key is stored as typed, without trimming.
				key = editText.getText().toString();
				// Requests the first page of up to 20 results, from offset 0, within the channel
				// given by PaperReader.channel_code.
				activity.searchNewsContent = net.searchNewsContents(PaperReader.channel_code, key, 0, 20,false,true,true);
			} catch (BrideFenIOException e) {
				// Status codes are 0 for success, 1 for an I/O failure, 2 for a parse failure, and
				// otherwise the exception's own status code.
				return 1;
			} catch (BrideFenParseException e) {
				return 2;
			} catch (BrideFenException e) {
				return e.getStatusCode();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer status) {
			activity.progressBar.setVisibility(View.GONE);
			// A successful search with a count of 0 shows a toast, and the list stays empty
			// because onPreExecute already cleared it.
			if (status == 0) {
				System.out.println(activity.searchNewsContent.count + "???");
				if (activity.searchNewsContent.count == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.vc_reader_search_content_is_null),
							0).show();
				} else {
					activity.adapter.setNewslist(activity.searchNewsContent
							.getContentList());
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// ResultMessage turns any nonzero status into the message shown to the user.
				ResultMessage.resultMessag(activity, status);
				// The key is dropped so the same text can be searched again.
				key = null;
			}
		}

		@Override
		protected void onPreExecute() {
			activity.adapter.setNewslist(null);
			activity.adapter.notifyDataSetChanged();
			activity.progressBar.setVisibility(View.VISIBLE);
		}

	}
}
