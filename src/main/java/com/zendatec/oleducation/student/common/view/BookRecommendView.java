/*
 * Shows a grid of recommended books, filled either from a local cache or from a network request,
 * and opens a book's detail screen when an item is tapped. getData(false) tries the cached list
 * first and only falls through to a RecommendTask when the cache is empty; getData(true) always
 * makes the request. The task reports to the inner handler, which binds the returned list, saves
 * it to the cache, and shows or hides the section. dmmCourselsit is shared by both paths and by
 * the click handler, which indexes into it.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.adapter.BookRecommendAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.business.task.RecommendTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.List;

public class BookRecommendView extends LinearLayout implements AdapterView.OnItemClickListener{
	
	
	Context mContext;
	@ViewInject(R.id.book_recommend_gv)
	SGridView mBookrecommendgv = null;
	
	@ViewInject(R.id.book_recommendview)
	LinearLayout book_recommendview;
	
	BookRecommendAdapter mBookRecommendAdapter;
	
	private HandlerBookRecommend mHandlerBookRecommend;
	
	CacheStore mCacheOperation;
	
	List<Courseware> dmmCourselsit;			//电子教材列表

	public BookRecommendView(Context context) {
		super(context);
		initView(context);
	}

	public BookRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		mCacheOperation = new CacheStore(mContext);
		View mainView = null;
		LayoutInflater mInflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView = mInflater.inflate(R.layout.book_recommend, this);
		ViewUtils.inject(this, mainView);	
	}
	
	/**
	 * With isCache false, a non-empty cached list is bound and the method returns without a
	 * request. A missing or empty cache hides the section before requesting; the handler shows it
	 * again when a reply with code 100050 arrives.
	 */
	public void getData(boolean isCache){
		if(!isCache){
			dmmCourselsit = mCacheOperation.getRecommendDmms();
			if(dmmCourselsit != null && !dmmCourselsit.isEmpty()){
				if(mBookRecommendAdapter == null){
					mBookRecommendAdapter = new BookRecommendAdapter(mContext);
				}
				mBookRecommendAdapter.setDmmCourselsit(dmmCourselsit);
				mBookrecommendgv.setAdapter(mBookRecommendAdapter);
				mBookRecommendAdapter.notifyDataSetChanged();
				mBookrecommendgv.setOnItemClickListener(this);
				return;
			} else {
				book_recommendview.setVisibility(View.GONE);
			}
		}
		
		// One handler is created lazily and reused by every later task.
		if(mHandlerBookRecommend == null){
			mHandlerBookRecommend = new HandlerBookRecommend(mContext);
		}
		
		RecommendTask mRecommendTask = new RecommendTask(mContext, 1);
		mRecommendTask.execute(mHandlerBookRecommend);
	}
	
	

	class HandlerBookRecommend extends ContextHandler {

		public HandlerBookRecommend(Context context) {
			super(context);
		}
		
		@SuppressWarnings("unchecked")
		@Override  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg); 
	        switch (msg.what) {  
	        	// Failure and exception codes only show a toast, and the section keeps its current
	        	// visibility.
	        	case NetworkConstants.FAILURE:
	        	case NetworkConstants.EXCEPTION:
	        		AppUtil.showToastText(mContext, "其他错误");
	        		break;
	        	// Code 100050 carries a ResponseRecommendInfo in msg.obj. A null response shows a
	        	// retry toast, a non-empty list is cached and bound, and an empty list hides the
	        	// section again.
	        	case 100050:
	        		book_recommendview.setVisibility(View.VISIBLE);
					ResponseRecommendInfo mResponseRecommendInfo = (ResponseRecommendInfo) msg.obj;  
					if (mResponseRecommendInfo == null) {
						AppUtil.showToastText(mContext, "数据获取失败，请重试。");
					} else {
						dmmCourselsit = mResponseRecommendInfo.getDmmCourselist();
						if(dmmCourselsit != null && !dmmCourselsit.isEmpty()){
							if(mBookRecommendAdapter == null){
								mBookRecommendAdapter = new BookRecommendAdapter(mContext);
							}	
							// Saving here is what lets a later getData(false) show the list
							// without a request.
							mCacheOperation.saveRecommendDmms(dmmCourselsit);
							mBookRecommendAdapter.setDmmCourselsit(dmmCourselsit);
							mBookrecommendgv.setAdapter(mBookRecommendAdapter);
							mBookRecommendAdapter.notifyDataSetChanged();
							mBookrecommendgv.setOnItemClickListener(BookRecommendView.this);
						} else {
							book_recommendview.setVisibility(View.GONE);
						}
					}
	        		break;
	        	default:
	        		break;
	        }
	    }  
		
	}

	/**
	 * position indexes dmmCourselsit, the same list last handed to the adapter. The chosen
	 * Courseware is passed to DetailBookACT as a serializable extra under the key "courseware".
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(mContext, DetailBookACT.class);
		bundle.putSerializable("courseware", dmmCourselsit.get(position));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

}
