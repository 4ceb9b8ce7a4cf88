/*
 * Shows the comments of one news item in a pull-to-load list, fetched page by page in the
 * background. onCreate reads the news id and an optional back-button label from the Intent and
 * loads the first 20 comments through viewComments. onLoadMore asks for the next page starting at
 * the number already held, and coming back from WriteCommentsActivity with RESULT_OK reloads from
 * offset 0. Each InitTask either replaces commentList (start 0) or appends to it, and its
 * onPostExecute refreshes the adapter and load-more state through upDateUIComment; asyncTask holds
 * the latest task so a new page load can cancel it.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.Comment;
import com.bridefen.android.models.CommentList;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.view.PaperListView;
import com.bridefen.android.reader.view.PaperListView.IXListViewListener;
import com.bridefen.android.vcpaper.commonitem.CommentAdapter;

import java.util.List;

public class SeeCommentsActivity extends Activity implements IXListViewListener{
	PaperListView listView;
	private CommentAdapter commentAdapter;
	CommentList commentList;
	ProgressBar progressBar;
	int newsId;
	Button rightButton;
	/**
	 * Sets the load-more footer from count against total: with 20 of 45 loaded, loading stays
	 * enabled, and once two more pages bring count to 45, count is at least total and loading is
	 * switched off.
	 */
	final void upDateUIComment() {
		if (commentList.getCount() == 0) {
			Toast.makeText(this, getString(R.string.no_comment),Toast.LENGTH_SHORT).show();
			this.listView.setPullLoadEnable(false);
        } else {
        	if (commentList.getCount() >= commentList.getTotal()) {
        		this.listView.stopLoadMore();
        		this.listView.setPullLoadEnable(false);
        	} else {
        		this.listView.setPullLoadEnable(true);
        	}
        	List<Comment> mArrayList = commentList.getComments();
        	if(commentAdapter==null){
        		commentAdapter=new CommentAdapter(this);
        	}
        	commentAdapter.setList(mArrayList);
        	commentAdapter.notifyDataSetChanged();
        }
	}
	
	public void finish() {		
		super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * Only the result code is checked, so any child activity returning RESULT_OK reloads the first
	 * page and discards appended pages.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			viewComments(this,0,20);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vc_reader_comment_list);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = this.getIntent();
		String backName = intent.getStringExtra("backName");
		// A missing newsId extra defaults to 0.
		this.newsId = intent.getIntExtra("newsId", 0);
		Button backBtn = (Button) findViewById(R.id.newsfavilatelisttitle_back);
		
		// The back button keeps its layout text unless a non-empty label was passed.
		if (backName != null && !backName.equals("")) {
			backBtn.setText(backName);
		}
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleTextView = (TextView) findViewById(R.id.newsfavilatelisttitle_title);
		titleTextView.setText(getString(R.string.vc_reader_comment));
		rightButton = (Button) findViewById(R.id.newsfavilatelisttitle_rightbtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.write_comment));
		rightButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SeeCommentsActivity.this,
						WriteCommentsActivity.class);
				intent.putExtra("newsId", newsId);
				// Request code 0; the outcome arrives in onActivityResult.
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in, 0);
			}
		});
		listView = (PaperListView) findViewById(R.id.comment_list);
		listView.setXListViewListener(this);		
		if(commentAdapter==null){
			commentAdapter=new CommentAdapter(this);
		}
		listView.setAdapter(commentAdapter);
		// Pull-to-refresh is off, which matches the empty onRefresh.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);
		viewComments(this,0,20);
	}

	class InitTask extends AsyncTask<String, Integer, Integer> {
		final SeeCommentsActivity activity;
		int size;
		int start;
		
		public InitTask(SeeCommentsActivity activity,int start,int size) {
			this.activity = activity;
			this.start=start;
			this.size=size;
		}

		protected Integer doInBackground(String... params) {
			NetEngine net = NetEngine.getInstance(activity);
			try {
				if(this.start!=0){
					// append the next page to the comments already loaded
					CommentList mComments=net.getNewsComments(activity.newsId, start,size);
					for(Comment id:mComments.getComments()){
						activity.commentList.getComments().add(id);
					}
					// Count grows by the page's count so that the next onLoadMore starts after it:
					// 20 plus a page of 20 gives a next start of 40.
					activity.commentList.setCount(activity.commentList.getCount()+mComments.getCount());
				}else{
					// Offset 0 replaces the whole list, dropping any pages appended before.
					activity.commentList = net.getNewsComments(activity.newsId,start, size);
				}
			} catch (BrideFenIOException e) {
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
			// commentList is still null if the first load failed, in which case the list is left
			// as it was.
			if (activity.commentList != null) {
				upDateUIComment();
			}
			// The footer's loading state is ended on every outcome, errors included.
			listView.stopLoadMore();
			if (status != 0) {
				ResultMessage.resultMessag(activity, status);
			}
		}

		@Override
		protected void onPreExecute() {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void onRefresh() {
		 
	}
	/**
	 * Set by viewComments in onCreate before any load-more can happen, then replaced by each new
	 * page task.
	 */
	private InitTask asyncTask;
	public void onLoadMore() {
		// Nothing to append to until the first page has been loaded.
		if (commentList == null) {
			listView.stopLoadMore();
			return;
		}
		if(commentList.getTotal()>commentList.getCount()){
			// The previous task is cancelled first so that two tasks do not append pages to
			// commentList at once.
			asyncTask.cancel(true);
			asyncTask = new InitTask(this,commentList.getCount(),20);
			asyncTask.execute(new String[] {});
		}else{
			listView.stopLoadMore();
        	listView.setPullLoadEnable(false);
		}
	}
	/**
	 * Starts a task for size comments from offset start; 0 replaces the list, any other offset
	 * appends.
	 */
	public void viewComments(Context context,int start,int size){
		asyncTask = new InitTask(this,start, size);
		asyncTask.execute(new String[] {});
	}
	
}
