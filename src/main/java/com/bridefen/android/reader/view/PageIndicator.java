package com.bridefen.android.reader.view;

/**
 * 元素组的页指示器
 */
public interface PageIndicator extends com.viewpagerindicator.PageIndicator {

	/** 隐藏指示器 */
	void setVisibilityGone();
}
