/*
 * Extends the platform AbsoluteLayout so that clearing its children also releases WebView children
 * and empties nested child layouts. It also stores a HidePageCallBack that other code can read
 * through its getter and setter.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridefen.android.reader.layout.HidePageCallBack;
import com.bridefen.android.reader.util.OnLineControlUtil;

/**
 * 与webkit相关联的布局,移除子视图时需要手动处理webkit的释放，并清空子布局。
 */
public class AbsoluteLayout extends android.widget.AbsoluteLayout {

	private HidePageCallBack hidePageCallBack;

	public AbsoluteLayout(Context context) {
		super(context);
	}

	public AbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HidePageCallBack getHidePageCallBack() {
		return hidePageCallBack == null ? null : hidePageCallBack;
	}

	@Override
	public void removeAllViews() {
		// Walks the direct children while they are still attached. A WebView child is destroyed.
		// Any other ViewGroup child whose tag is null or differs from OnLineControlUtil.Tag has
		// its own children cleared. Tagged children are left intact.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof WebView) {
				WebView view = (WebView) getChildAt(i);
				view.destroy();
			} else if (getChildAt(i).getTag() == null
					|| !getChildAt(i).getTag().equals(OnLineControlUtil.Tag)) {
				if (getChildAt(i) instanceof ViewGroup) {
					try {
						((ViewGroup) getChildAt(i)).removeAllViews();
					} catch (Exception e) {

					}
				}
			}
		}
		// The children are detached only after the loop, so getChildCount and getChildAt stay
		// stable while iterating.
		super.removeAllViews();
	}

	public void setHidePageCallBack(HidePageCallBack hidePageCallBack) {
		this.hidePageCallBack = hidePageCallBack;
	}

}
