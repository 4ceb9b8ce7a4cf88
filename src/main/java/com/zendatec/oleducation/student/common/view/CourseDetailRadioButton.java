/*
 * Builds one inflated RadioButton per label, each with equal layout weight, so a RadioGroup can
 * lay them out as evenly sized tabs. The buttons are only returned; the caller must add them to a
 * group.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendatec.oleducation.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailRadioButton {
	
	private Activity mActivity;
	private String[] name;
	
	public CourseDetailRadioButton(Activity activity, String[] name) {
		mActivity = activity;
		this.name = name;
	}
	
	public List<RadioButton> createRadioButtons() {
		List<RadioButton> list = new ArrayList<RadioButton>();
		RadioButton radioBtn;
		for (int i = 0; i < name.length; i++) {
			radioBtn = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.course_detail_bottom_radiobutton, null);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.FILL_PARENT);
			params.weight = 1;
			// IDs start at 1000 and the tag holds the index. For example, three names give IDs
			// 1000 to 1002 and tags 0 to 2.
			radioBtn.setId(1000 + i);
			radioBtn.setText(name[i]);
			radioBtn.setTag(Integer.valueOf(i));
			radioBtn.setLayoutParams(params);
			list.add(radioBtn);
		}
		return list;
	}
}
