/*
 * Full-screen pager for an array of image URLs passed in the launching intent. It opens at a given
 * index and shows an "n/total" indicator. The URLs travel as tags on ImageViews that
 * PictureViewerAdapter later loads. Tapping a picture or pressing back closes the screen with a
 * fade.
 */
package com.zendatec.oleducation.teacher.view.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import app.imagezoom.ZoomAttacher;

import java.util.ArrayList;

public class PictureViewerActivity extends Activity {

	public static final String BUNDLE_IMAGE_INDEX = "image_index";
	public static final String BUNDLE_IMAGE_URLS = "image_urls";
	private RelativeLayout mrl_holeactivity;
	int mPagerPosition;
	TextView mTvIndicator;
	String[] mUrls;
	private PictureViewerAdapter mViewAdapter;
	private ViewPager mViewPager;
	
	/**
	 * Without the URL extra no pages are built and the indicator keeps its layout text, although
	 * the pager is still asked for the start index.
	 */
	public void initData(){
		mPagerPosition = getIntent().getIntExtra(BUNDLE_IMAGE_INDEX, 0);
		mUrls = getIntent().getStringArrayExtra(BUNDLE_IMAGE_URLS);
		if(mUrls!=null){
			ArrayList<ImageView> views = new ArrayList<ImageView>();
			for(int i = 0;i<mUrls.length;i++){
				ImageView view = new ImageView(getApplicationContext());
				// The adapter reads this tag as the image URI when the page is created.
				view.setTag(mUrls[i]);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				views.add(view);
			}
			// Hands over a loading dialog built on this activity, which the adapter shows while
			// pages load.
			mViewAdapter.updataView(views, DisplayHelper.getInstance().createLoadingDialog(this));
		}
		mViewPager.setCurrentItem(mPagerPosition);
		if(mUrls!=null){
			// Index 2 with 10 URLs reads "3/10".
			mTvIndicator.setText((mPagerPosition+1)+"/"+mUrls.length);
		}
	
	}
	
	
	public void initListener(){
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				mPagerPosition = arg0;
				mTvIndicator.setText((mPagerPosition+1)+"/"+mUrls.length);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Must be in place before pages finish loading, since each ZoomAttacher takes the listener
		// when its image completes.
		mViewAdapter.setOnPhotoTapListener(new ZoomAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				onTitleBarBackListener();
			}
		});
		
		
	}
	
	public void initView(){
		mViewPager = (ViewPager) findViewById(R.id.vp_picture_viewer);
		mrl_holeactivity = (RelativeLayout) findViewById(R.id.rl_holeactivity);
		
		mViewAdapter = new PictureViewerAdapter(getApplicationContext());
		mViewPager.setAdapter(mViewAdapter);
		mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
		// Listeners are attached before initData so that page changes and photo taps are handled
		// from the first page onward.
		initListener();
		initData();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_viewer);
		initView();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it closes with the same fade as a photo tap.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onTitleBarBackListener();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onTitleBarBackListener() {
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

}
