/*
 * Shows full-screen pages of images: it reads a start index and a URL array from intent extras,
 * builds one ImageView per URL with the URL stored as its tag, and hands them to
 * PictureViewerAdapter. onCreate sets the layout and then calls initView, which wires up the
 * adapter and listeners before initData fills the pager. A "current/total" indicator follows page
 * changes, and tapping an image or pressing Back closes the viewer with a fade.
 */
package com.zendatec.oleducation.student.view.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import app.imagezoom.ZoomAttacher;

import java.util.ArrayList;

public class PictureViewerActivity extends Activity {
    /**
     * Intent extra keys: callers put an int start index and a String array of image URLs under
     * these.
     */
    public static final String BUNDLE_IMAGE_INDEX = "image_index";
    public static final String BUNDLE_IMAGE_URLS = "image_urls";
    int mPagerPosition;
    TextView mTvIndicator;
    String[] mUrls;
    private PictureViewerAdapter mViewAdapter;
    private ViewPager mViewPager;
    private RelativeLayout mrl_holeactivity;
    
    public void initData() {
        this.mPagerPosition = getIntent().getIntExtra(BUNDLE_IMAGE_INDEX, 0);
        this.mUrls = getIntent().getStringArrayExtra(BUNDLE_IMAGE_URLS);
        if (this.mUrls != null) {
            ArrayList<ImageView> views = new ArrayList();
            for (int i = 0; i < this.mUrls.length; i++) {
                ImageView imageView = new ImageView(getApplicationContext());
                // The tag carries the URL; PictureViewerAdapter reads it back as the URI to load.
                imageView.setTag(this.mUrls[i]);
                views.add(imageView);
            }
            // Passes a dialog built on this activity, replacing any dialog the adapter would
            // create from its own context.
            this.mViewAdapter.updataView(views, new MyProgressBarDialog(this));
        }
        // Indicator is one-based, e.g. index 2 with 5 URLs shows "3/5".
        this.mViewPager.setCurrentItem(this.mPagerPosition);
        this.mTvIndicator.setText(new StringBuilder(String.valueOf(this.mPagerPosition + 1)).append("/").append(this.mUrls.length).toString());
    }

    public void initListener() {
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Keeps mPagerPosition and the indicator in step with swipes.
            public void onPageSelected(int position) {
                PictureViewerActivity.this.mPagerPosition = position;
                PictureViewerActivity.this.mTvIndicator.setText(new StringBuilder(String.valueOf(PictureViewerActivity.this.mPagerPosition + 1)).append("/").append(PictureViewerActivity.this.mUrls.length).toString());
            }
        });
        // A tap on any loaded, zoomable image closes the viewer.
        this.mViewAdapter.setOnPhotoTapListener(new ZoomAttacher.OnPhotoTapListener() {
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                onTitleBarBackListener();
            }
        });
    }

    public void initView() {
        this.mViewPager = (ViewPager) findViewById(R.id.vp);
        this.mrl_holeactivity = (RelativeLayout) findViewById(R.id.mrl_holeactivity);
        this.mViewAdapter = new PictureViewerAdapter(getApplicationContext());
        this.mViewPager.setAdapter(this.mViewAdapter);
        this.mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
        // Listeners are registered on the adapter before initData supplies its views.
        initListener();
        initData();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        initView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; consuming it routes Back through the same fade-out
        // exit as a tap.
        if (keyCode == 4) {
            onTitleBarBackListener();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onTitleBarBackListener() {
        finish();
        // Called right after finish so the closing transition is a fade instead of the default
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
