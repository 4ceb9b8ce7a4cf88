package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.adapter.RaiseClassifyAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class RaiseClassifyHandler extends ContextHandler {
	final RaiseClassifyPopupwindow popupwindow;
	public RaiseClassifyHandler(
			RaiseClassifyPopupwindow popupwindow,Context ctx) {
		super(ctx);
		this.popupwindow = popupwindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结束数据刷新
		popupwindow.finishRefresh();
		switch (msg.what) {
		/** 获取一级分类成功 **/
		case 100066:
			// 100066 marks a successful first-level load. In that case obj holds a
			// ResponseRaiseClassify.
			ResponseRaiseClassify classifies = (ResponseRaiseClassify) msg.obj;
			popupwindow.firstClassifies = classifies.getClassifylist();

			// The adapter is built on the first success and reused after that, each load handing
			// it the new list. It gets the handler for its own messages.
			if (popupwindow.adapter == null) {
				popupwindow.adapter = new RaiseClassifyAdapter(popupwindow.context, popupwindow.firstClassifies, popupwindow.handler);
			}
			popupwindow.adapter.setClassifylist(popupwindow.firstClassifies);
			popupwindow.expandableList.setAdapter(popupwindow.adapter);
			
			// 展开第一级分类
			if (popupwindow.firstClassifies != null && !popupwindow.firstClassifies.isEmpty()) {
				popupwindow.expandableList.expandGroup(0);
			}
			popupwindow.adapter.notifyDataSetChanged();
			break;
			
		}
	}
}
