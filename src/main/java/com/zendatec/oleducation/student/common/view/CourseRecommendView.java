/*
 * Shows a grid of recommended courses, taken from a local cache when it has any and otherwise
 * loaded over the network. getData(false) binds the cached list and stops if that list is
 * non-empty; if not, it hides the section and goes on to the network. getData(true) goes straight
 * to RecommendTask. The result arrives in HandlerCourseRecommend, which writes into this view's
 * package-private fields, caches non-empty results and binds them through the same adapter.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CourseRecommendAdapter;
import com.zendatec.oleducation.student.business.task.RecommendTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.List;

public class CourseRecommendView  extends LinearLayout implements OnItemClickListener
{
	Context mContext;
	@ViewInject(R.id.course_recommend_gv)
	SGridView mCourserecommendgv;
	@ViewInject(R.id.course_recommendview)
	LinearLayout course_recommendview;
	List<CourseInfo> mCourselsit;
	
	private HandlerCourseRecommend mHandlerCourseRecommend;
	
	CourseRecommendAdapter mCourseRecommendAdapter;

	/**
	 * The cache that getData reads from is the one HandlerCourseRecommend saves into.
	 */
	CacheStore mCacheOperation;
	
	public CourseRecommendView(Context context)
	{
		super(context);	
		initView(context);
			
	
	}
	public CourseRecommendView(Context context,  AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
		
	}
	
	
	private void initView(Context context)
	{
		mContext=context;
		mCacheOperation = new CacheStore(mContext);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Courserecommendview= inflater.inflate(R.layout.view_recommend_course, this);
		ViewUtils.inject(this, Courserecommendview);	
		
	}

	/**
	 * <brief>从缓存中读取数据并更新显示</brief>
	 */
	public void getData(boolean isFromNetWork)
	{
		
		if (!isFromNetWork)
		{
			mCourselsit = mCacheOperation.getHomePageRecommendCourses();
			// 从上次缓存中读取数据显示
			if (mCourselsit != null && !mCourselsit.isEmpty())
			{
				// The adapter is created by this method or by the handler, whichever binds data
				// first.
				if (mCourseRecommendAdapter == null) {
					mCourseRecommendAdapter = new CourseRecommendAdapter(mContext);
				}
				mCourseRecommendAdapter.setmCourselsit(mCourselsit);
				mCourserecommendgv.setAdapter(mCourseRecommendAdapter);
				mCourseRecommendAdapter.notifyDataSetChanged();
				return;
			}else{
				// The section stays hidden until a network result arrives; the handler makes it
				// visible again.
				course_recommendview.setVisibility(View.GONE);
			}
		}
		
		// The handler is created once and reused by every later request.
		if (mHandlerCourseRecommend == null)
		{
			mHandlerCourseRecommend= new HandlerCourseRecommend(this, mContext);
		}

		RecommendTask taskop = new RecommendTask(mContext,2);
		taskop.execute(new Handler[]{mHandlerCourseRecommend});
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		
	}
}
