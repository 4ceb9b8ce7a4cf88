/*
 * A fragment whose hooks are all empty: initView(LayoutInflater) returns null, so it supplies no
 * view of its own, and data setup, view setup and release do nothing.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatec.oleducation.student.base.AbstractFragment;

/**
 * 评论Fragment
 */
public class CommentFragment extends AbstractFragment
{
	private static final String TAG = "CommentFragment";

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	protected void release() {
	}

}
