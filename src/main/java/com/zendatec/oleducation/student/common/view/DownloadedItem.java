/*
 * Draws one row of the downloaded list from a TaskInfo: name, size in megabytes, an author or
 * lecturer line, a cover image sized from the screen width, and a selection checkbox shown only in
 * edit mode. The constructors inflate the layout into this LinearLayout and size both cover images
 * once. draw is then called for each bound task and keeps that task in mTaskInfo. Checkbox taps
 * are reported by course id to the CheckBoxListener set from outside.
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
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * @des 已下载列表项，更新item UI
 */
public class DownloadedItem extends LinearLayout {

	@ViewInject(R.id.img_icon)
	ImageView mImgIcon;

	@ViewInject(R.id.img_vericalicon)
	ImageView mImgVerticalIcon;

	@ViewInject(R.id.tvName)
	TextView mTvName;
	@ViewInject(R.id.tvUserName)
	TextView mTvUserName;
	@ViewInject(R.id.tvSize)
	TextView mTvSize;

	@ViewInject(R.id.cb_selected)
	CheckBox mCheckBox;

	TaskInfo mTaskInfo;
	CheckBoxListener mCheckBoxListener;

	public interface CheckBoxListener {

		void onChecked(String pTaskId);

		void onUnChecked(String pTaskId);
	}

	/**
	 * Reads mTaskInfo at tap time, so a reused row reports the task it was last drawn with; a
	 * CheckBox flips its state before its click listener runs, so isChecked gives the new state.
	 */
	public class CheckedListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (mCheckBoxListener != null) {
				if (mCheckBox.isChecked()) {
					mCheckBoxListener.onChecked(String
							.valueOf(mTaskInfo.getCourseID()));
				} else {
					mCheckBoxListener.onUnChecked(String
							.valueOf(mTaskInfo.getCourseID()));
				}
			}
		}
	}

	public void setCheckBoxListener(CheckBoxListener pCheckBoxListener) {
		mCheckBoxListener = pCheckBoxListener;
	}

	public TaskInfo getTaskInfo() {
		return mTaskInfo;
	}

	public DownloadedItem(Context context) {
		super(context);
		initView(context);

	}

	public DownloadedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context pContext) {
		// Inflating into this makes the layout's views children of the row itself.
		View mView = LayoutInflater.from(pContext).inflate(
				R.layout.item_downloaded_list, this);
		ViewUtils.inject(this, mView);
		ViewGroup.LayoutParams mParams = mImgIcon
				.getLayoutParams();
		// Width is three tenths of the screen width less 20 dp, using integer division: a 1080 px
		// screen at density 3 gives (1080 - 60) / 10 * 3 = 306, and the 16:9 height is 306 * 9 /
		// 16 = 172.
		int mWidth = (int) ((DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
				.getInstance().getDensity())) / 10 * 3;
		mParams.width = mWidth;
		mParams.height = mWidth * 9 / 16;
		mImgIcon.setLayoutParams(mParams);
		// The portrait cover gets the same width with a 19:25 ratio, so 306 wide becomes 306 * 25
		// / 19 = 402 high.
		int mHeight = (int) ((DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
				.getInstance().getDensity())) / 10 * 3;
		LinearLayout.LayoutParams mInfoParams = new LinearLayout.LayoutParams(
				mHeight, mHeight * 25 / 19);
		mImgVerticalIcon.setLayoutParams(mInfoParams);
	}

	public void draw(TaskInfo pTaskInfo, ArrayList<String> pTaskIDs,
			boolean isEdit) {
		// 显示标题
		mTaskInfo = pTaskInfo;
		mTvName.setText(mTaskInfo.getName());
		// 显示文件大小
		DecimalFormat format = new DecimalFormat("###.##");
		// Bytes divided by 1048576, shown with at most two decimals: 5505024 bytes shows as
		// "5.25MB", 3145728 as "3MB".
		String mSize = format.format(mTaskInfo.getFileLength() / (1024.0 * 1024))
				+ "MB";
		mTvSize.setText(mSize);
		drawCheckBox(mTaskInfo, pTaskIDs, isEdit);

		// Type 4 gets the author label and the portrait cover with the error display options;
		// every other type gets the lecturer label and a stretched landscape cover.
		if (mTaskInfo.getType() == 4) {
			mTvUserName.setText("作者：" + mTaskInfo.getUserName());
			mImgIcon.setVisibility(View.GONE);
			mImgVerticalIcon.setVisibility(View.VISIBLE);
			// 显示图标
			ImageLoader.getInstance().displayImage(
					mTaskInfo.getIconUrl(),
					mImgVerticalIcon,
					DisplayHelper.getInstance().getErrorDisplayOptions());
		} else {
			mTvUserName.setText("讲师：" + mTaskInfo.getUserName());
			mImgIcon.setVisibility(View.VISIBLE);
			mImgVerticalIcon.setVisibility(View.GONE);
			mImgIcon.setScaleType(ImageView.ScaleType.FIT_XY);

			// 显示图标
			ImageLoader.getInstance().displayImage(mTaskInfo.getIconUrl(),
					mImgIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
		}
	}

	/**
	 * 画CheckBox
	 * 
	 * @param pTaskInfo
	 * @param pTaskIDs
	 */
	private void drawCheckBox(TaskInfo pTaskInfo, ArrayList<String> pTaskIDs,
			boolean isEdit) {
		if (isEdit) {
			mCheckBox.setVisibility(View.VISIBLE);
		} else {
			mCheckBox.setVisibility(View.GONE);
		}
		boolean isCheck = false;
		// A box is checked only in edit mode and only when the task's course id, as a decimal
		// string, equals one of the given ids; outside edit mode it is always cleared.
		if (pTaskIDs != null && isEdit) {
			for (int i = 0; i < pTaskIDs.size(); i++) {
				String TaskID = pTaskInfo.getCourseID() + "";
				if (pTaskIDs.get(i).equals(TaskID)) {
					isCheck = true;
					break;
				}
			}
		}
		if (isCheck) {
			mCheckBox.setChecked(true);
		} else {
			mCheckBox.setChecked(false);
		}
		// A new listener is set on every draw; it reads the current task when tapped.
		mCheckBox.setOnClickListener(new CheckedListener());

	}
}
