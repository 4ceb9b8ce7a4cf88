/*
 * Turns CategoryListTask2 replies into calls on the ClassifyFragment that created it: a category
 * list updates the grid, and each of the three error codes ends in netError with a message.
 */
package com.zendatec.oleducation.student.fragment;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * Passes CategoryListTask2 results to ClassifyFragment. For 100014 obj holds a List<CategoriesInfo>,
 * and for 100005 it holds a String.
 */
@SuppressLint("HandlerLeak")
class ClassifyHandler extends ContextHandler {
	final ClassifyFragment fragment;

	public ClassifyHandler(ClassifyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any what value not listed is ignored, so the fragment's spinner keeps running for it.
		switch (msg.what) {
		case NetworkConstants.FAILURE:
			fragment.netError((String) msg.obj);
			break;
		case 100014:
			// Assigned before updataCategory because that method caches mCategoryList, not its
			// argument; reversing the two lines would skip the save.
			fragment.mCategoryList = (List<CategoriesInfo>) msg.obj;
			fragment.updataCategory(fragment.mCategoryList, false);
			break;
		case NetworkConstants.EXCEPTION:
			fragment.netError(fragment.getString(R.string.data_load_failed));
			break;
		case NetworkConstants.NETWORKERROR:
			fragment.netError(fragment.getString(R.string.net_error_check_network));
			break;
		}
	}

}
