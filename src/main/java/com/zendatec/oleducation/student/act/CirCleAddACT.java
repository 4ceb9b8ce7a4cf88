/*
 * Sends a friend request to the user passed in the launching intent. onCreate calls initDate,
 * which reads the target UserInfo from the "userinfo" extra and greets the visitor with the
 * signed-in user's name. A button click sends the typed text through SendCommentTask, and
 * MHandlefriends handles the reply.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.SendCommentTask;
import com.zendatec.oleducation.student.entity.UserInfo;

/**
 * @description 添加好友界面
 */
public class CirCleAddACT extends BaseACT{
	
	@ViewInject(R.id.my_name)
	TextView my_name;

	@ViewInject(R.id.btn_gotofriend)
	Button mbtn_gotofriend;
	
	@ViewInject(R.id.et_sendtxt)
    EditText et_sendtxt;
	
	UserInfo userinfo;
	
	@OnClick(R.id.btn_gotofriend)
	private void mbtn_gotofriendOnClick(View view) {
		// The handler is created on the first click and reused, so later clicks share one handler.
		if (mHandlefriends == null) {
			mHandlefriends = new MHandlefriends(this, instance);
		}
		// The sender is the application's user id and the receiver is the id from the userinfo set
		// in initDate; the trailing 1 is passed as is.
		SendCommentTask sendCommentTask=new SendCommentTask(instance, OnlineEducationApplication.mApplication.getUseId(),userinfo.getUserid(),et_sendtxt.getText().toString(),1);
		sendCommentTask.execute(mHandlefriends);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_added);
	}
	
	public void initDate(){
        // Without extras, userinfo stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
                userinfo = (UserInfo) bundle.getSerializable("userinfo");
            }
        // Runs in onCreate after super.onCreate, so the injected view must already exist.
        my_name.setText("你好，我是 "+OnlineEducationApplication.mApplication.getUserInfo().getUsername());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDate();
	}
	
	private MHandlefriends mHandlefriends;
	

	
}
