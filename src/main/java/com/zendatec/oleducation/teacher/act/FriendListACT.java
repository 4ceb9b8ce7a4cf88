/*
 * Friend list screen. Each time it resumes with a logged-in user it requests the friends and shows
 * a loading view. MHandlefriends receives the result, stores it in friends, gives each entry a
 * pinyin header, sorts it and binds it to the adapter and sidebar. Row taps index into the same
 * friends list, so the list, the adapter and the click positions stay aligned. The retry button
 * re-sends the request when a network is available.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.CircleFriendsList;
import com.zendatec.oleducation.student.business.task.CircleFriendsListTask;
import com.zendatec.oleducation.student.entity.CharacterParser;
import com.zendatec.oleducation.student.entity.PinyinComparator;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.IntentUtils;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.teacher.adapter.FriendListAdapter;
import com.zendatec.oleducation.teacher.view.SocialitySidebar;

import java.util.Collections;
import java.util.List;

/**
 * 好友列表界面。
 * 
 * 
 */
public class FriendListACT extends BaseACT {
	@ViewInject(R.id.mtv_title)
	TextView mTop_title;

	@ViewInject(R.id.sidrbar)
	SocialitySidebar sidebar;
	@ViewInject(R.id.lv)
	ListView listView;

	@ViewInject(R.id.mbtn_newfriend)
	private LinearLayout mbtn_newfriend;
	
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;
	@ViewInject(R.id.friendlist_net_error_layout)
	View friendlist_net_error_layout;
	@ViewInject(R.id.ll_loading)
	LinearLayout mll_loading;
	@ViewInject(R.id.tv_friendlist_none)
	TextView tv_friendlist_none;

	/**
	 * Runs the response on the activity's views and updates friends, which the item click listener
	 * reads later.
	 */
	private class MHandlefriends extends ContextHandler {
		@SuppressLint("HandlerLeak")
		public MHandlefriends(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hidden for every message code, including codes the switch ignores.
			mll_loading.setVisibility(View.GONE);
			switch (msg.what) {
			case 20010:
				CircleFriendsList mcircleFriendslist = (CircleFriendsList) msg.obj;
				friends = mcircleFriendslist.getFriendlist();
				// A null or empty list shows the "none" text. Only null stops the code below, so
				// an empty list still gets a fresh, empty adapter.
				if(friends==null || friends.size() == 0){
					listView.setVisibility(View.GONE);
					tv_friendlist_none.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					tv_friendlist_none.setVisibility(View.GONE);
				}
				if (friends == null) {
					break;
				}
				// Headers are set, then the list is sorted, then the adapter gets this same list
				// object, so row positions match friends.get(position) in the click listener.
				setHeaders(characterParser, friends);
				Collections.sort(friends, pinyinComparator);
				friendlistada = new FriendListAdapter(FriendListACT.this,
						R.layout.activity_item_friendlist, friends);
				listView.setAdapter(friendlistada);
				sidebar.setListView(listView);
				break;

			case 100003:
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(instance, getString(R.string.strnetfai), 1)
						.show();
				friendlist_net_error_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			// This case has no break, so 100005 continues into 100006 and shows the server-error
			// toast a second time.
			case 100005:
				Toast.makeText(instance, getString(R.string.strservererr), 1)
						.show();
			case 100006:
				Toast.makeText(instance, getString(R.string.strservererr), 1)
						.show();
				break;
			}
		}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_main_friendlist);
	}

	/**
	 * The parser and comparator are created here in onCreate, before onResume starts any request,
	 * so both exist when the handler needs them.
	 */
	private void initView() {
		mTop_title.setText(R.string.title_activity_mainframe);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mll_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Gives each friend the header the list sorts and indexes by: the first letter of the name's
	 * pinyin, or "#" when it is not a letter.
	 */
	static void setHeaders(CharacterParser parser, List<UserInfo> users) {
		// Example: a name whose pinyin starts with "zhang" gets "Z", while pinyin that starts with
		// "7" or is empty gets "#".
		for (UserInfo user : users) {
			String pinyin = parser.toPinyin(user.getUsername());
			// Checking the length first avoids calling substring on empty pinyin.
			String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
			// Only a single uppercase A–Z letter is kept, so any other first character becomes
			// "#".
			user.setHeader(letter.matches("[A-Z]") ? letter : "#");
		}
	}

	/**
	 * Created lazily in onResume and reused after that, including by the retry button.
	 */
	private MHandlefriends mHandlefriends;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	FriendListAdapter friendlistada;
	List<UserInfo> friends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a logged-in user only a toast appears. No request is sent and no click listener
		// is set.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			Toast.makeText(instance, "请先登录在获取好友列表", 1).show();
		} else {
			if (mHandlefriends == null) {
				mHandlefriends = new MHandlefriends(instance);
			}
			// Sent on every resume, so returning from another screen reloads the list. The values
			// 99 and 1 are passed as given.
			new CircleFriendsListTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(),
					OnlineEducationApplication.mApplication.getUseId(),
					99, 1)
					.execute(mHandlefriends);
			// Reset on every resume. It reads friends by position, which is the sorted list held
			// by the adapter.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 朋友圈好友进入用户信息界面
					UserInfo userInfo = friends.get(position);

					IntentUtils.startActivityWithExtra(instance,
							UserInformationACT.class, "userinfo", userInfo);

				}

			});
		}
	}

	@OnClick(R.id.mbtn_newfriend)
	private void btn_newfriendOnClick(View v) {
		AppUtil.startActivityWithExtras(this, NewFriendListACT.class, null);
	}

	// 重新加载网络专用FriendListACT
	@OnClick(R.id.btn_click_retry)
	public void btn_retrynet(View view) {
		// A network type of -1 is treated as no network, and the tap then does nothing.
		if (NetworkUtils.getNetworkType(instance) != -1) {
			mll_loading.setVisibility(View.VISIBLE);
			new CircleFriendsListTask(instance, OnlineEducationApplication.mApplication.getUseId(), 99, 1).execute(mHandlefriends);
			friendlist_net_error_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	// 得关闭FriendListACT界面
	@OnClick({ R.id.top_back, R.id.mtv_title })
	public void btn_back(View view) {
		// Both the back icon and the title close the screen.
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.mtv_title:
			finish();
			break;
		}
	}

}
