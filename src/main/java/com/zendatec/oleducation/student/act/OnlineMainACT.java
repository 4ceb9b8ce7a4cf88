/*
 * Runs the main tabbed screen. Five fragments are built, each given an integer root id, and
 * registered through putFragment. Clicks on four tab layouts swap the shown fragment and set the
 * selected state of the matching icon and label. On creation it opens the otherSetting
 * preferences, shows the recommend fragment and binds to OnlineService through a ReaderConnection,
 * which onDestroy unbinds. Back opens a custom exit dialog: its exit button stops DownloadService
 * and finishes the activity, and its cancel button only dismisses the dialog.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseLevelFragmentACT;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.down.ReaderConnection;
import com.zendatec.oleducation.student.fragment.ClassifyFragment;
import com.zendatec.oleducation.student.fragment.FoundFragment;
import com.zendatec.oleducation.student.fragment.MyInformationFragment;
import com.zendatec.oleducation.student.fragment.OnlineFragment;
import com.zendatec.oleducation.student.fragment.RecommendFragment;
import com.bridefen.android.online.service.OnlineService;

public class OnlineMainACT extends BaseLevelFragmentACT {
	private static final String TAG = "MainACT";
	/**
	 * Root ids given to the fragments through setRootId and passed to replace in onclick; online
	 * has no tab case in onclick, so its fragment is registered but never switched to from this
	 * class.
	 */
	private static final int recommend = 1000;
	private static final int online = 1001;
	private static final int classify = 1002;
	private static final int found = 1003;
	private static final int my_information = 1004;

	private RecommendFragment mRecommendFragment;
	private OnlineFragment mOnlineFragment;
	private ClassifyFragment mClassifyFragment;
	private FoundFragment mFoundFragment;
	private MyInformationFragment mMyInformationFragment;

	@ViewInject(R.id.recommend)
	ImageView mivRecommed;
	@ViewInject(R.id.classify)
	ImageView mivClassify;
	@ViewInject(R.id.found)
	ImageView mivFound;
	@ViewInject(R.id.my_information)
	ImageView mivMyInformation;

	@ViewInject(R.id.classify_text)
	TextView mtvClassify;
	@ViewInject(R.id.found_text)
	TextView mtvFound;
	@ViewInject(R.id.my_information_text)
	TextView mtvMyInformation;
	@ViewInject(R.id.recommend_text)
	TextView mtvRecommend;
	@ViewInject(R.id.top_layout)
	LinearLayout mtop_layout;

	private ReaderConnection readerConnection;
	private SharedPreferences sharedPreferences;
	private Editor editor;
	/**
	 * Holds the last shown exit dialog so the button listeners, created anew on each Back press,
	 * can dismiss it.
	 */
	AlertDialog dialog;

	@Override
	public int preContentView() {
		return R.layout.act_main;
	}

	@Override
	public int getRootContentId() {
		return R.id.main_content_layout;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The editor is created here and kept for the whole life of the activity because onDestroy
		// writes through it.
		sharedPreferences = getSharedPreferences("otherSetting",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// requestWindowFeature has to run before any content view is set, which is why it comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.act_main);
		ViewUtils.inject(this);
		// Starts on the recommend fragment and marks its tab selected; the other three tabs are
		// not touched here.
		replace(states.get(recommend));
		changeUi(true, mivRecommed, mtvRecommend);
		bindReaderService();
	}

	/**
	 * The root id set on each fragment here is the key that replace uses later, so an id changed
	 * in one place must be changed in the other.
	 */
	@Override
	protected void initFragment() {
		mRecommendFragment = new RecommendFragment();
		mRecommendFragment.setRootId(recommend);

		mOnlineFragment = new OnlineFragment();
		mOnlineFragment.setRootId(online);

		mClassifyFragment = new ClassifyFragment();
		mClassifyFragment.setRootId(classify);

		mFoundFragment = new FoundFragment();
		mFoundFragment.setRootId(found);

		mMyInformationFragment = new MyInformationFragment();
		mMyInformationFragment.setRootId(my_information);

		putFragment(mRecommendFragment);
		putFragment(mOnlineFragment);
		putFragment(mClassifyFragment);
		putFragment(mFoundFragment);
		putFragment(mMyInformationFragment);
	}

	@OnClick({ R.id.main_tab_recommend_layout, R.id.main_tab_classify_layout,
			R.id.main_tab_found_layout, R.id.main_tab_my_information_layout })
	public void onclick(View v) {
		// Each case shows its fragment, selects its own tab and clears the other three, so exactly
		// one of the four tabs is selected after any handled click.
		switch (v.getId()) {
		case R.id.main_tab_recommend_layout:
			replace(recommend);
			changeUi(true, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivFound, mtvFound);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case R.id.main_tab_classify_layout:
			replace(classify);
			changeUi(true, mivClassify, mtvClassify);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivFound, mtvFound);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case R.id.main_tab_found_layout:
			replace(found);
			changeUi(true, mivFound, mtvFound);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivMyInformation, mtvMyInformation);
			break;
		case R.id.main_tab_my_information_layout:
			replace(my_information);
			changeUi(true, mivMyInformation, mtvMyInformation);
			changeUi(false, mivRecommed, mtvRecommend);
			changeUi(false, mivClassify, mtvClassify);
			changeUi(false, mivFound, mtvFound);
			break;
		}
	}

	/**
	 * Gives the icon and its label the same selected state, true or false.
	 */
	private void changeUi(boolean isChange, ImageView iv, TextView tv) {
		if (isChange) {
			iv.setSelected(true);
			tv.setSelected(true);
		} else {
			iv.setSelected(false);
			tv.setSelected(false);
		}
	}

	/**
	 * BIND_AUTO_CREATE creates OnlineService if needed and keeps it alive while bound; the
	 * connection is kept so that onDestroy unbinds the same object.
	 */
	private void bindReaderService() {
		readerConnection = new ReaderConnection();
		Intent bindIntent = new Intent(this, OnlineService.class);
		bindService(bindIntent, readerConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// The null check skips unbinding if bindReaderService never ran.
		if (readerConnection != null) {
			unbindService(readerConnection);
		}
		super.onDestroy();
		// When the activity is destroyed, the cityId and cityName entries in otherSetting are
		// overwritten with fixed values; commit writes them synchronously.
		editor.putString("cityId", "110000");
		editor.putString("cityName", "北京");
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows an exit dialog and consumes the key; other keys fall through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A new dialog is inflated and shown on every Back press, and the dialog field is
			// overwritten each time.
			AlertDialog.Builder builder = new Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_view,
					null);
			TextView tv1 = (TextView) view.findViewById(R.id.dia_cancel);
			TextView tv2 = (TextView) view.findViewById(R.id.dia_exit);
			builder.setView(view);
			builder.setTitle(R.string.online_main_exit);
			dialog = builder.show();
			tv2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Exit stops DownloadService before finishing; dismissing the dialog keeps its
					// window from outliving the finishing activity.
					Intent intent = new Intent(OnlineMainACT.this,
							DownloadService.class);
					stopService(intent);
					OnlineMainACT.this.finish();
					dialog.dismiss();
				}
			});
			tv1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			// Returning true consumes Back, so the default handling, which would close the
			// activity, does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	};
}
