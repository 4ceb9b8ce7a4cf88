/*
 * Shows circle members as avatar cells, with a shade over offline members. In selection mode, a
 * tick overlay is also shown for chosen members. Selection state is a Vector of flags indexed by
 * position. initSelect must fill this vector before any elementAt call in getView or changeState,
 * because the vector starts empty. changeState toggles a single flag when multiChoose is set.
 * Otherwise it clears the previously tapped position first and records the new one in
 * lastPosition. getSelectedVector and getLastPosition let callers read the result.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;
import java.util.Vector;

public class MyCircleMembersAdapter extends BaseAdapter {

	private Context mContext;

	private List<UserInfo> mMemberList;

	private LayoutInflater mInflater;

	/**
	 * xUtils injects these fields from the circle_memberinfo_list_item layout.
	 */
	class MyHelper {
		@ViewInject(R.id.iv_imageBg)
		RoundedImageView mivImageBg;

		@ViewInject(R.id.riv_to_member_image)
		RoundedImageView mrivImage;

		@ViewInject(R.id.riv_to_member_image_shelt)
		RoundedImageView mrivImage_shelt;

		@ViewInject(R.id.tv_to_member_name)
		TextView mtvName;

		@ViewInject(R.id.iv_to_member_select)
		ImageView mivSelect;

	}

	private int screenWidth;

	private float density;

	/**
	 * 是否处于选择状态
	 */
	private boolean misSelect = false;

	/**
	 * 控制图片选取状态
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	/**
	 * 当前单击的位置
	 */
	private int lastPosition = -1;

	/**
	 * 是否多选
	 */
	private boolean multiChoose;

	/**
	 * Leaves selection mode and multi-choice off, with lastPosition at -1, so nothing is
	 * preselected.
	 */
	public MyCircleMembersAdapter(Context context, List<UserInfo> list) {
		mContext = context;
		mMemberList = list;
		mInflater = LayoutInflater.from(mContext);
		screenWidth = DisplayHelper.getInstance().getScreenWidth();
		density = DisplayHelper.getInstance().getDensity();
	}

	/**
	 * position becomes lastPosition, which initSelect marks as selected and single-choice
	 * changeState clears on the next tap.
	 */
	public MyCircleMembersAdapter(Context context, List<UserInfo> list,
			boolean isSelect, int position, boolean multi_select) {
		mContext = context;
		mMemberList = list;
		misSelect = isSelect;
		lastPosition = position;
		multiChoose = multi_select;
		mInflater = LayoutInflater.from(mContext);
		screenWidth = DisplayHelper.getInstance().getScreenWidth();
		density = DisplayHelper.getInstance().getDensity();
	}

	// 切换组员的选中状态
	public void changeState(int pos) {
		// Single-choice example: with lastPosition 2, tapping 5 sets flag 2 to false, toggles flag
		// 5 to true and stores 5. Tapping 5 again sets flag 5 to false and then toggles it back to
		// true, so the member stays selected.
		if (multiChoose) {
			mImage_bs.setElementAt(!mImage_bs.elementAt(pos), pos);
		} else {
			if (lastPosition != -1)
				mImage_bs.setElementAt(false, lastPosition);
			mImage_bs.setElementAt(!mImage_bs.elementAt(pos), pos);
			lastPosition = pos;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<Boolean> getSelectedVector() {
		return mImage_bs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHelper helper = null;
		if (convertView == null) {
			helper = new MyHelper();
			convertView = mInflater.inflate(
					R.layout.circle_memberinfo_list_item, null);
			ViewUtils.inject(helper, convertView);
			convertView.setTag(helper);
		} else {
			helper = (MyHelper) convertView.getTag();
		}
		// The cell side is a quarter of the screen width minus fixed margins: 26dp in selection
		// mode, 20dp otherwise, plus 105dp in both cases. At 1080px and density 3 in selection
		// mode: (1080 − 78 − 315) / 4 = 171.75, truncated to 171.
		int width = 0;
		if (misSelect) {
			width = (int) ((screenWidth - 26f * density - 105 * density) / 4);
		} else {
			width = (int) ((screenWidth - 20f * density - 105 * density) / 4);
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) helper.mivImageBg
				.getLayoutParams();
		lp.width = width;
		lp.height = width;
		helper.mivImageBg.setLayoutParams(lp);
		FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) helper.mrivImage
				.getLayoutParams();
		// The avatar is inset by 5dp. For a 171px cell at density 3, this gives 171 − 15 = 156px.
		lp1.width = (int) (width - 5f * density);
		lp1.height = (int) (width - 5f * density);
		helper.mrivImage.setLayoutParams(lp1);
		// The tick and the shade reuse the background's params object, so both overlays exactly
		// cover the cell.
		helper.mivSelect.setLayoutParams(lp);
		UserInfo info = mMemberList.get(position);
		helper.mrivImage_shelt.setLayoutParams(lp);
		// The shade is shown for offline members and hidden otherwise, since rows are recycled.
		if (!info.isIsonline()) {
			helper.mrivImage_shelt.setVisibility(View.VISIBLE);
		} else {
			helper.mrivImage_shelt.setVisibility(View.GONE);
		}

		String imageUrl = info.getIconurl();
		ImageLoader.getInstance().displayImage(imageUrl, helper.mrivImage,
				DisplayHelper.buildImageOptions(R.drawable.about_exception_logo));
		helper.mtvName.setText(info.getUsername());
		if (misSelect) {
			helper.mtvName.setTextColor(mContext.getResources().getColor(
					R.color.black));
			// Needs a flag at this position, so initSelect must have been called with at least as
			// many members as the list has.
			if (mImage_bs.elementAt(position))
				helper.mivSelect.setVisibility(View.VISIBLE);
			else
				helper.mivSelect.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Appends one flag per member. Only the index equal to lastPosition starts as true.
	 */
	public void initSelect(List<UserInfo> members) {
		for (int i = 0; i < members.size(); i++) {
			if (i == lastPosition)
				mImage_bs.add(true);
			else {
				mImage_bs.add(false);
			}
		}
	}
}
