/*
 * Base for page layers: subclasses build views into a reader layout in getLayout and record them
 * with setViews so removeLayout can release and detach them later. The static helpers scale a
 * layer's design-space box into absolute layout parameters using the book's scale factor and
 * offset. They also attach an entry animation chosen by a string id. Subclasses place their views
 * with getLayoutParas and reveal them with addAnimation.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.view.ImageView;

import java.util.List;

public abstract class BaseLayoutItem {
	/**
	 * Stays null until a subclass adds its first view; removeLayout treats null as nothing to
	 * remove.
	 */
	private List<View> views = null;

	/**
	 * Maps design coordinates to screen pixels: each value is multiplied by the one scale factor,
	 * and the position is shifted by the config's x and y offset. Example: offset (10, 20), factor
	 * 1.5 and box x=100, y=40, w=200, h=80 give x=160, y=80, width 300, height 120.
	 */
	public static AbsoluteLayout.LayoutParams getLayoutParas(BookConfig config, int x,
			int y, int width, int height) {
		int mX = 0;
		int mY = 0;
		int mWidth = 0;
		int mHeight = 0;

		config.getWidth();
		config.getHeight();
		float scaleX = config.getScaleFactor();
		float scaleY = config.getScaleFactor();

		// The int casts drop the fraction, so 100.7 becomes 100.
		mX = (int) (config.getX() + (x * scaleX));// 层距离左边
		mY = (int) (config.getY() + (y * scaleY));// 层距离顶部
		mWidth = (int) (width * scaleX);// 层宽
		mHeight = (int) (height * scaleY);// 层高

		// 实例化
		AbsoluteLayout.LayoutParams lps = new AbsoluteLayout.LayoutParams(
				mWidth, mHeight, mX, mY);
		return lps;
	}

	/**
	 * Returns whether the layer produced content; implementations add their views to layout and
	 * use config for scaling.
	 */
	public abstract boolean getLayout(Context context, com.bridefen.android.reader.view.AbsoluteLayout layout,
			BookConfig config, PageHead head);

	/**
	 * A null or empty id uses the default fade-in. A known id selects either a view animation or a
	 * 500 ms property-animation pair, and any other id falls back to the default.
	 */
	public static void addAnimation(Context context, View currentView,
			String animationId) {
		Animation a1 = null;

		if (TextUtils.isEmpty(animationId)) {
			a1 = AnimationUtils
					.loadAnimation(context, R.anim.defaut_fade_in);
			// setAnimation only attaches the animation; with no start time set, it begins when the
			// view is next drawn.
			currentView.setAnimation(a1);
		} else {
			// Only non-empty ids reach this check; with a null view nothing happens.
			if (currentView != null) {
				if (animationId.equals("zoomfromcenter")) {// 中心放大
					a1 = AnimationUtils.loadAnimation(context, R.anim.fade);
					currentView.setAnimation(a1);
				} else if (animationId.equals("topmovetodown")) {// 上到下

					a1 = AnimationUtils.loadAnimation(context,
							R.anim.push_tail_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("rightmovetoleft")) {// 从右到左
					a1 = AnimationUtils.loadAnimation(context,
							R.anim.push_left_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("leftmovetoright")) {// 左到右
					a1 = AnimationUtils.loadAnimation(context,
							R.anim.push_right_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("fartonear")) {// 远到近
					a1 = AnimationUtils.loadAnimation(context,
							R.anim.hyperspace_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("downmovetotop")) {// 底部到上面
					a1 = AnimationUtils.loadAnimation(context,
							R.anim.push_head_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("zoomtoscreen")) {// 中心放大
					a1 = AnimationUtils.loadAnimation(context, R.anim.fade);
					currentView.setAnimation(a1);
				} else if (animationId.equals("fade_out")) {// 渐变消失

					a1 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("fade_in")) { // 渐变上来
					a1 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					currentView.setAnimation(a1);
				} else if (animationId.equals("left_rolling_over_right")) { // 左翻右
					// Rotates the view about its vertical axis from 180 to 360 degrees while alpha
					// goes from 0 to 1. The pair plays together for 500 ms and starts at once
					// rather than on the next draw.
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(currentView,
							"rotationY", 180f, 360f);
					anim1.setDuration(500);
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator anim2 = ObjectAnimator.ofFloat(currentView,
							"alpha", 0f, 1f);
					anim2.setDuration(500);
					set.playTogether(anim1, anim2);
					set.start();
				} else if (animationId.equals("right_rolling_over_left")) { // 右翻左
					
					// Same pattern, but the rotation ends at 0 degrees, so it turns the other way.
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(currentView,
							"rotationY", 180f, 0f);
					anim1.setDuration(500);
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator anim2 = ObjectAnimator.ofFloat(currentView,
							"alpha", 0f, 1f);
					anim2.setDuration(500);
					set.playTogether(anim1, anim2);
					set.start();
				} else if (animationId.equals("top_rolling_over_down")) { // 上翻下
					// Rotates about the horizontal axis instead, from 180 to 0 degrees.
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(currentView,
							"rotationX", 180f, 0f);
					anim1.setDuration(500);
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator anim2 = ObjectAnimator.ofFloat(currentView,
							"alpha", 0f, 1f);
					anim2.setDuration(500);
					set.playTogether(anim1, anim2);
					set.start();
				} else if (animationId.equals("down_rolling_over_top")) { // 下翻上
					// Horizontal-axis turn from 180 to 360 degrees.
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(currentView,
							"rotationX", 180f, 360f);
					anim1.setDuration(500);
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator anim2 = ObjectAnimator.ofFloat(currentView,
							"alpha", 0f, 1f);
					anim2.setDuration(500);
					set.playTogether(anim1, anim2);
					set.start();
				} else {
					// Unknown ids fall back to the default fade-in.
					a1 = AnimationUtils.loadAnimation(context,
							R.anim.defaut_fade_in);
					currentView.setAnimation(a1);
				}
			}
		}
	}

	/**
	 * Releases each tracked view's resources by type, then detaches it from layout; a null layout
	 * or an empty view list does nothing.
	 */
	public void removeLayout(com.bridefen.android.reader.view.AbsoluteLayout layout){
		if(layout == null){
			return;
		}
		if(getViews() != null && getViews().size() >= 1){
			for(View v : getViews()){
				// Checks run in this order and only the first matching type is handled, so a view
				// that matches an earlier type skips the later cleanups.
				if(v instanceof VideoView){
					if(((VideoView) v).canPause()){
						((VideoView) v).pause();
						((VideoView) v).stopPlayback();
					}
				}else if(v instanceof ImageView){
					// The tag string is passed as the key for releasing the cached bitmap; null or
					// empty tags are skipped.
					if(v.getTag() != null && !v.getTag().toString().equalsIgnoreCase("")){
						BitmapMng.getInstance().clearOneBitmap(v.getTag().toString());
					}
				}else if(v instanceof GifView){
					((GifView) v).setRun(false);
				}else if(v instanceof ViewGroup){
					((ViewGroup) v).removeAllViews();
				}
				// Every tracked view is detached, whatever its type; the list itself is left as it
				// is.
				layout.removeView(v);
			}
		}
	}

	public List<View> getViews() {
		return views;
	}

	public void setViews(List<View> views) {
		this.views = views;
	}
	

}
