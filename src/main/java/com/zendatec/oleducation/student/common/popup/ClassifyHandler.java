/*
 * Updates an OnLineClassifyPopupWindow from loader messages. Network error, failure and exception
 * each end the refresh, hide the classify list and show the empty view. Message 100105 ends the
 * refresh, stores the received list on the window, rebinds the adapter and its listener, then
 * pushes the list into the adapter. Other ids change nothing, not even the refresh state.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

@SuppressLint("HandlerLeak")
class ClassifyHandler extends ContextHandler
{
	final OnLineClassifyPopupWindow window;
	
	public ClassifyHandler(OnLineClassifyPopupWindow window,Context context)
	{
		super(context);
		this.window = window;
	}
	
	 @Override
	  public void handleMessage(Message msg) 
	 {		
		super.handleMessage(msg);
		int id = msg.what;
	    switch (id)
	    {
	    case NetworkConstants.NETWORKERROR:
	    	this.window.finishRefresh();
	    	this.window.classifyList.setVisibility(View.GONE);
	    	this.window.emptyView.setVisibility(View.VISIBLE);
	    	break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			this.window.finishRefresh();
			this.window.classifyList.setVisibility(View.GONE);
			this.window.emptyView.setVisibility(View.VISIBLE);
			break;
		case 100105:
			this.window.finishRefresh();
            // An unchecked cast to a raw List; the elements are whatever the sender put in obj.
            this.window.classifies = (List)msg.obj;
			this.window.classifyList.setAdapter(this.window.adapter);
			this.window.bindAdapterListener();
			this.window.adapter.updateCourseList(this.window.classifies);
			break;
		default:
			break;
		}
	 }
}
