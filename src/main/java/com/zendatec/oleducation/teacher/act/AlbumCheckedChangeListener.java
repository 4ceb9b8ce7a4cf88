/*
 * Moves the tab cursor under whichever of the album page's radio buttons was checked, and switches
 * the pager to the matching page. It reads and writes DetailAlbumACT's package-private fields, so
 * radioBtnList, defualtW and album_cursor_image must be set up before any check event arrives. The
 * pager's page listener feeds back into this listener by clicking the button for the selected
 * page.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.zendatec.oleducation.student.util.DisplayHelper;

class AlbumCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final DetailAlbumACT activity;

	AlbumCheckedChangeListener(DetailAlbumACT activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnimationSet animationSet = new AnimationSet(true);
		//根据选择项的数量，重新计算并给定相应的动画宽度
		ViewGroup.LayoutParams params = activity.album_cursor_image.getLayoutParams();
		// The cursor width is reset to one tab width on every change, before the slide starts.
		params.width = activity.defualtW;
		activity.album_cursor_image.setLayoutParams(params);
		
		for (int index = 0; index < activity.radioBtnList.size(); index++) {
			Animation translateAnimation;		
			if (checkedId == activity.radioBtnList.get(index).getId()) {
				// Slides from the last stored left offset to 15dp plus one cursor width and 1dp
				// per index; with a 1080 px screen at density 3, defualtW is 495, so index 0 ends
				// at 45 px and index 1 at 495 + 45 + 3 = 543 px.
				translateAnimation = new TranslateAnimation(
						activity.currentCheckedRadioButtonLeft, 
						15* DisplayHelper.getInstance().getDensity() + activity.defualtW * index+index*DisplayHelper.getInstance().getDensity(), 
						0f, 0f);

				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true); 
				// Fill-after keeps the drawn cursor at its end position once the 500 ms slide
				// stops, since the view's layout position itself is not changed.
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				activity.album_cursor_image.startAnimation(animationSet); 
				activity.album_viewpager.setCurrentItem(index);  
			}
		}
		// The stored start for the next slide is the current page index times one tab width.
		activity.currentCheckedRadioButtonLeft = activity.album_viewpager
				.getCurrentItem() * activity.defualtW;  
		// Each tab change closes the soft keyboard through the album layout's window token, but
		// only when the input method reports it is active.
		InputMethodManager inputManager = (InputMethodManager) activity.ll_detail_album
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(activity.ll_detail_album
					.getApplicationWindowToken(), 0);
		}
	}

}
