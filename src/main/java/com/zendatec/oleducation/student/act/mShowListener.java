/*
 * Applies ExpandableTextView's report of whether the description needs an expand button to
 * DetailTeacherACT: the fold/expand icon is shown and the description row made clickable when it
 * does, and both are hidden and disabled when it doesn't.
 */
package com.zendatec.oleducation.student.act;

import android.view.View;

import com.zendatec.oleducation.teacher.view.ExpandableTextView;

class mShowListener implements ExpandableTextView.ExpandBtnShowListener {

	DetailTeacherACT activity;
	mShowListener(DetailTeacherACT detailTeacherACT) {
		activity = detailTeacherACT;
	}

	@Override
	public void showExpandBtn(boolean isShow) {
		if (isShow) {
			activity.mtvDetailContentState.setVisibility(View.VISIBLE);
			activity.mllDetailDescContent.setClickable(true);
		} else {
			activity.mtvDetailContentState.setVisibility(View.GONE);
			activity.mllDetailDescContent.setClickable(false);
		}
	}
}
