/*
 * Renders one favourite-course row: the constructors inflate favorite_course_item and size the
 * cover and category icons from the screen width. draw then fills the texts and images for the
 * course type, stores the listener and course id, and finally calls setChoice to show or hide the
 * check box and tick it. Clicking the check box reports the stored course id to the
 * OnDeleteClickListener, through checked when the box ends up ticked and cancel when it ends up
 * unticked.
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
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class MyFavoriteView extends LinearLayout {
	@ViewInject(R.id.cb_choice)
	public CheckBox mCheckBox;
	@ViewInject(R.id.image_logoicon)
	ImageView imgIcon;
	@ViewInject(R.id.image_online)
	private ImageView imageOnline;
	@ViewInject(R.id.image_category)
	private ImageView imageCategory;
	@ViewInject(R.id.tv_course)
	TextView tvCourse;
	@ViewInject(R.id.tv_teacher)
	TextView tvTeacher;
	private int position;
	/**
	 * 课程Id
	 */
	String courseid;

	private Context mContext;

	public MyFavoriteView(Context context) {
		super(context);
		initView(context);
	}

	public MyFavoriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Replaced on every draw call, so a reused row reports to the listener from its latest draw;
	 * it may be null, which CheckedListener tolerates.
	 */
	OnDeleteClickListener mDeleteListener;

	private void initView(Context context) {
		mContext = context;
		View v = LayoutInflater.from(context).inflate(
				R.layout.favorite_course_item, this);
		// The @ViewInject fields stay null until this runs, so it must come before the sizing code
		// below.
		ViewUtils.inject(this, v);
		mCheckBox.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = imgIcon.getLayoutParams();
		// The cover width is a third of the screen minus 20 dp; e.g. 1080 px at density 3 gives
		// (1080 - 60) / 3 = 340 px, and a 16:9 height of 340 * 9 / 16 = 191 px.
		params.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
				.getInstance().getDensity()) / 3;
		params.height = params.width * 9 / 16;
		imgIcon.setLayoutParams(params);
		ViewGroup.LayoutParams params2 = imageCategory.getLayoutParams();
		// The category badge is a square one tenth of the same span, 102 px in that example.
		params2.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
				.getInstance().getDensity()) / 10;
		params2.height = params2.width;
		imageCategory.setLayoutParams(params2);
		mCheckBox.setOnClickListener(new CheckedListener());
	}

	class CheckedListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// isChecked already holds the new state when onClick runs, so a tick reports checked
			// and an untick reports cancel.
			if (mCheckBox.isChecked()) {
				if (mDeleteListener != null) {
					mDeleteListener.checked(courseid);
				}
			} else {
				if (mDeleteListener != null) {
					mDeleteListener.cancel(courseid);
				}
			}
		}
	}

	/**
	 * isChoice true hides the box and false shows it. A null list leaves the tick as it was;
	 * otherwise the box is ticked exactly when some entry equals courseid, and an empty list
	 * unticks it.
	 */
	private void setChoice(boolean isChoice, List<String> mSelectedList) {
		if (isChoice) {
			mCheckBox.setVisibility(View.GONE);
		} else {
			mCheckBox.setVisibility(View.VISIBLE);
		}
		if (mSelectedList != null) {
			boolean isExits = false;
			for (int i = 0; i < mSelectedList.size(); i++) {
				String courseId = mSelectedList.get(i);
				if (courseId.equals(courseid)) {
					isExits = true;
				}
			}
			mCheckBox.setChecked(isExits);
		}
	}

	/**
	 * @param name
	 *            课程名称
	 * @param teacherName
	 *            教师名称
	 * @param courseurl
	 *            课程图片地址
	 * @param courseid
	 *            课程ID
	 * @param type
	 *            课程类型
	 */
	public void draw(String name, String teacherName, String courseurl,
			String courseid, String type, boolean isChoice,
			OnDeleteClickListener deleteListener, List<String> mSelectedList) {
		mDeleteListener = deleteListener;
		// String.valueOf turns a null id into the text "null", so the equals checks in setChoice
		// always compare against a non-null value.
		this.courseid = String.valueOf(courseid);
		tvCourse.setText(name);
		tvTeacher.setText(new StringBuilder().append(mContext.getString(R.string.audio_from))
				.append(teacherName).toString());
		// type must be non-null. A value matching none of the three branches leaves the images and
		// their visibility as an earlier draw set them, while the texts and the check box are
		// still updated.
		if (type.equals("course")) {
			imageOnline.setVisibility(View.GONE);
			imgIcon.setVisibility(View.VISIBLE);
			imageCategory.setImageResource(R.drawable.c_vod);
			ImageLoader.getInstance().displayImage(courseurl, imgIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
		} else if (type.equals("onlinecourse")) {
			imageOnline.setVisibility(View.GONE);
			imgIcon.setVisibility(View.VISIBLE);
			imageCategory.setImageResource(R.drawable.c_onlinecourse);
			ImageLoader.getInstance().displayImage(courseurl, imgIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
		} else if (type.equals("dmmcourse")) {
			imageOnline.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = imageOnline.getLayoutParams();
			params.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
					.getInstance().getDensity()) / 3;
			// The live-course cover keeps the regular cover width but is portrait at 11:9; 340 px
			// wide gives 340 * 11 / 9 = 415 px tall.
			params.height = params.width * 11 / 9;
			imageOnline.setLayoutParams(params);
			imageCategory.setImageResource(R.drawable.c_dmm_course);
			ImageLoader.getInstance().displayImage(courseurl, imageOnline,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			tvCourse.setText(name);
		}
		setChoice(isChoice, mSelectedList);
	}

	public interface OnDeleteClickListener {
		/**
		 * 选中课程
		 * 
		 * @param courseid
		 */
		public void checked(String courseid);

		/**
		 * 取消选中课程
		 * 
		 * @param courseid
		 */
		public void cancel(String courseid);
	}

}
