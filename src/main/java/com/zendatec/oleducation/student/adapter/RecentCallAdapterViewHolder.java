package com.zendatec.oleducation.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 类描述：RecentCallAdapter控件持有者
 */
class RecentCallAdapterViewHolder {
	/**
	 * avatar:用户头像的ImageView
	 * unreadLabel: 显示未读消息数量的TextView
	 * message:与此用户最新的聊天消息
	 * time:聊天消息记录的时间
	 * name: 用户名
	 * msgState: 消息发送失败的状态提示
	 * list_item_layout: 与此用户的整个聊天框的布局
	 * */
	
	ImageView avatar;
	/**
	 * Set to INVISIBLE rather than GONE when there are no unread messages, so it keeps its space
	 * in the layout.
	 */
	TextView unreadLabel;
	TextView message;
	TextView time;
	TextView name;
	View msgState;
	RelativeLayout list_item_layout;
}
