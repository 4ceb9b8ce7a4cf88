/*
 * Trampoline activity opened from a push notification that forwards to a screen chosen by the
 * "pushType" extra. Type "5" opens MyQuestionACT, and any type other than "2" opens AboutACT. Type
 * "2" starts AppLoadTask, whose reply lets MyHandleApp open the returned download link in an
 * outside viewer. The activity always calls finish() in onCreate, right after it starts the next
 * screen or the task.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.IntentUtils;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.task.AppLoadTask;

/**
 * <p>Description:该界面实现“点击通知栏后，先根据推送类型进行判断必要信息，再进行跳转”</p>
 */
@SuppressLint("HandlerLeak")
public class ThisActivityACT extends BaseACT{
	
	private String pushType;
	
	/**通过该handle，实现获取app版本以及“链接地址”以便实现手动更新安装包的功能*/
	private MyHandleApp mHandleApp;
	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent() != null) {
			this.pushType = getIntent().getExtras().getString("pushType");
		}
		
		// The string compare is written as "5".equals(...), so a missing extra (null pushType)
		// does not throw and falls through to the AboutACT branch.
		if ("5".equals(pushType)) {
			
			IntentUtils.startActivity(instance, MyQuestionACT.class);
			
		} else if ("2".equals(pushType)) {
			if (mHandleApp == null) {
				mHandleApp = new MyHandleApp(ThisActivityACT.this, this.instance);
			}
			AppLoadTask app = new AppLoadTask(ThisActivityACT.this);//获取app字段中的版本记录，以便实现手动更新安装包功能
			app.execute(mHandleApp);
			
		} else {
			IntentUtils.startActivity(instance, AboutACT.class);
		}
		
		// This runs even while AppLoadTask is still pending. The later download step therefore
		// relies only on the handler and the activity reference it holds.
		finish();
	}
	
	class MyHandleApp extends ContextHandler {
		final ThisActivityACT activity;
		public MyHandleApp(ThisActivityACT activity,Context context) {
			super(context);
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case NetworkConstants.FAILURE:
				// Toast duration 1 is Toast.LENGTH_LONG. Both failure codes show the same message.
				Toast.makeText(activity.instance, "其他错误", 1).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, "其他错误", 1).show();
				break;
			case 100032:
					activity.app = (App)msg.obj;
					// The link is opened only when an App object arrived and its download URL is
					// not the empty string.
					if (activity.app != null && !"".equals(activity.app.getDownloadurl())) {
						activity.goTo(app.getDownloadurl());//通过“url地址”手动更新安装
					}
				break;
			}
		}
	}
	
	/**
	 * 跳转至某个“link”，根据相关的规定该link获取渠道（不一定是浏览器）进行处理
	 * @param url
	 */
	public void goTo(String url){
		// ACTION_VIEW lets the system choose whichever installed app handles this URI's scheme. It
		// is not tied to a browser.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
	}
}
