/*
 * Renders one row of the courseware history list: an icon sized from the screen width, the book's
 * name and author, and a checkbox for selecting rows. updataView binds a CacheBook and uses a list
 * of selected package ids to decide whether the box is shown and ticked. Taps on the box go
 * through CheckedListener, which reports the book's package id to the CheckBoxCwhListener set with
 * setCheckBoxListener.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;

/**
 * 功能：课件历史列表Item_View
 * 
 */
public class CoursewareHistoryItem extends LinearLayout {

	@ViewInject(R.id.ivIcon)
	ImageView mIcon;
	@ViewInject(R.id.cbChecked)
	CheckBox mCheckBox;
	@ViewInject(R.id.tvName)
	TextView mTvName;
	@ViewInject(R.id.tvAuthor)
	TextView mTvAuthor;
	/**
	 * The last non-null book bound to this row; the click listener reads its package id.
	 */
	CacheBook mBook;
	CheckBoxCwhListener mCheckBoxListener; 

	public CoursewareHistoryItem(Context context) {
		super(context);
		initView(context);
	}

	public CoursewareHistoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_listview_courseware_his, this);
		ViewUtils.inject(this, view);

		// 图标宽高按屏幕宽度比例计算
		ViewGroup.LayoutParams params = mIcon.getLayoutParams();
		// After the cast the steps are integer arithmetic: on a 1080-pixel screen at density 3,
		// (1080 − 60) / 25 = 40, × 9 = 360, × 2 / 3 = 240.
		params.width = (int) (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 20.0F) / 25 * 9 * 2 / 3;
		// This uses the same base in floating point, times 50/38 for a taller shape: 1020 / 25 × 9
		// × 50/38 ≈ 483.2, truncated to 483, then × 2 / 3 = 322.
		params.height = (int) ((DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 20.0F) / 25.0F * 9.0F * (50.0F / 38.0F)) * 2 / 3;
		mIcon.setLayoutParams(params);
		
		
		// CheckBox监听方法
		mCheckBox.setOnClickListener(new CheckedListener(CoursewareHistoryItem.this));
	}

	
	private void setCheckBoxVisible(ArrayList<String> checkBoxCwhList,
			boolean isVisible) {
		if (isVisible) {
			// 设置为可见并更新状态
			mCheckBox.setVisibility(View.VISIBLE);
			// A null or empty selection leaves the box unticked.
			if (checkBoxCwhList == null || checkBoxCwhList.size() <= 0){
				mCheckBox.setChecked(false);
			}
			else if(checkBoxCwhList.indexOf(Integer.toString(mBook.getPkgId())) == -1){
				mCheckBox.setChecked(false);
			} else{
				mCheckBox.setChecked(true);
			}
		} else {
			// A hidden box keeps whatever ticked state it had.
			mCheckBox.setVisibility(View.GONE);
		}
	}
	
	public void setCheckBoxListener(CheckBoxCwhListener checkBoxListener){
		mCheckBoxListener = checkBoxListener;
	}

	
	/**
	 * With a null book, the text is cleared and the box is left unticked, but mBook keeps the
	 * previous book, which the click listener still reads.
	 */
	public void updataView(CacheBook book, ArrayList<String> checkBoxCwhList, boolean isVisible) {
		if (book == null) {
			mTvName.setText("");
			mTvAuthor.setText("");
			setCheckBoxVisible(null, isVisible);
		} else {
			mBook = book;
			mTvName.setText(mBook.getName());
			mTvAuthor.setText("作者：" + mBook.getAuthor());
			ImageLoader.getInstance().displayImage(mBook.getCover(), mIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			setCheckBoxVisible(checkBoxCwhList,isVisible);
		}
	}

	/**
	 * 课件历史记录界面CheckBox监听
	 * 
	 */
	public interface CheckBoxCwhListener {

		/**
		 * 点击选中之后的操作
		 */
		void onChecked(String pkgId);
		
		/**
		 * 取消选中之后的操作
		 */
		void onUnChecked(String pkgId);
	}

	/**
	 * 功能：课件历史详情列表CheckBox监听
	 * 
	 */
	public static class CheckedListener implements OnClickListener{

		final CoursewareHistoryItem coursewareHistoryItem;
		
		public CheckedListener(CoursewareHistoryItem coursewareHistoryItem) {
			this.coursewareHistoryItem = coursewareHistoryItem;
		}

		@Override
		public void onClick(View v) {
			// Without a listener, a tap only flips the box.
			if (coursewareHistoryItem.mCheckBoxListener != null) {
				 // By the time onClick runs the CheckBox has already toggled, so isChecked gives
				 // the new state.
				 if(coursewareHistoryItem.mCheckBox.isChecked()){
					 coursewareHistoryItem.mCheckBoxListener.onChecked(String.valueOf(coursewareHistoryItem.mBook.getPkgId())); 
				 }
				 else{
					 coursewareHistoryItem.mCheckBoxListener.onUnChecked(String.valueOf(coursewareHistoryItem.mBook.getPkgId()));
				 }
			}
		}

	}

}
