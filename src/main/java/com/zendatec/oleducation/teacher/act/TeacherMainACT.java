/*
 * Builds the teacher home from four requests. onCreate copies the "userInfo" extra into the
 * application and asks once for the posters. onResume runs each time the screen comes back: it
 * reads the signed-in user and, if there is one, refreshes the teacher summary, the newest message
 * and the circles, so changes made on other screens appear on return. Posters, teacher info and
 * messages all reply through the one handler, while circles come back through CircleListTask
 * straight to showCircles. Every click checks for a signed-in user before opening anything.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.common.view.AutoPosterView;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.adapter.SocialityMainAdapter;
import com.zendatec.oleducation.teacher.business.SocialCircleService;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetMyMessage;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherInfo;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.teacher.task.MyMessageTask;
import com.zendatec.oleducation.teacher.task.PosterListTask;
import com.zendatec.oleducation.teacher.task.TeacherInfoTask;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师端首页: the posters, the teacher's summary (avatar, name, verification, balance), the newest
 * message running along a line with the unread count, the doors to the teacher's screens and the
 * teacher's circles (each opens its detail). With no signed-in teacher every door leads to the login.
 */
public class TeacherMainACT extends BaseACT {

	/** The poster location of the teacher home. */
	static final int POSTER_LOCATION = 1;

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.main_poster)
	AutoPosterView mPosterView;

	@ViewInject(R.id.iv_main_icon)
	RoundedImageView mivIcon;

	@ViewInject(R.id.tv_main_nickname)
	TextView mtvNickname;

	@ViewInject(R.id.tv_main_auth)
	TextView mtvAuth;

	@ViewInject(R.id.tv_main_balance)
	TextView mtvBalance;

	@ViewInject(R.id.tv_main_notice)
	TextView mtvNotice;

	@ViewInject(R.id.tv_main_unread)
	TextView mtvUnread;

	@ViewInject(R.id.ll_main_circles)
	LinearLayout mllCircles;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_teacher_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("userInfo");
		// A null extra leaves the application's current user unchanged, so opening the home
		// without extras keeps whoever is already signed in.
		if (user != null) {
			OnlineEducationApplication.mApplication.user = user;
		}
		// logging out (SettingACT) closes the home
		OnlineEducationApplication.mApplication.addQuitActivity(this);
		mtvTitle.setText(R.string.teacher_main_title);
		// Posters are requested only here, not in onResume, so they load once for the life of the
		// screen.
		new PosterListTask(this, POSTER_LOCATION).execute(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfo user = OnlineEducationApplication.mApplication.getUserInfo();
		// With no user every summary field is cleared, the badge is hidden and no request is sent;
		// clicks then lead to LoginACT.
		if (user == null) {
			mtvNickname.setText(R.string.teacher_main_not_login);
			mtvAuth.setText("");
			mtvBalance.setText("");
			mtvNotice.setText("");
			mtvUnread.setVisibility(View.GONE);
			return;
		}
		// Shows the nickname, or the username when there is none, straight away. showTeacher
		// overwrites it when the reply arrives.
		mtvNickname.setText(user.getNickname() != null ? user.getNickname() : user.getUsername());
		new TeacherInfoTask(this, user.getUserid()).execute(handler);
		// The teacher-info and message replies both come back with code 30003; the handler tells
		// them apart by the type of the object.
		new MyMessageTask(this, String.valueOf(user.getUserid()), 0, 1, 1).execute(handler);
		// Uses its own AsyncTask instead of the handler, and its result reaches showCircles on the
		// main thread.
		new CircleListTask().execute();
	}

	/**
	 * Clears the rows before anything else, so repeated onResume calls never duplicate circles; a
	 * null list just leaves the area empty. Each row comes from the adapter's getView with no view
	 * to reuse and goes into a LinearLayout. Each click listener holds its own final circle, so a
	 * tap opens that circle's id and name.
	 */
	final void showCircles(List<CircleInfo> circles) {
		mllCircles.removeAllViews();
		if (circles == null) {
			return;
		}
		SocialityMainAdapter adapter = new SocialityMainAdapter(this, circles);
		for (int i = 0; i < circles.size(); i++) {
			final CircleInfo circle = circles.get(i);
			View row = adapter.getView(i, null, mllCircles);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> extras = new HashMap<String, Object>();
					extras.put("circleid", circle.getCircleid());
					extras.put("circlename", circle.getName());
					AppUtil.startActivityWithExtras(TeacherMainACT.this, MyCircleDetailACT.class, extras);
				}
			});
			mllCircles.addView(row);
		}
	}

	class CircleListTask extends AsyncTask<Void, Void, ResponseSocialityHome> {
		@Override
		protected ResponseSocialityHome doInBackground(Void... params) {
			try {
				// Any exception is printed and turned into null, which onPostExecute skips. A
				// failed load keeps the rows already shown, because rows are removed only inside
				// showCircles.
				return new SocialCircleService(TeacherMainACT.this).queryCircleHome(20, 1);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ResponseSocialityHome result) {
			if (result != null) {
				showCircles(result.getCircleinfolist());
			}
		}
	}

	private final ContextHandler handler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100053:
				@SuppressWarnings("unchecked")
				List<PostersInfo> posters = (List<PostersInfo>) msg.obj;
				// A null or empty poster list leaves the poster view as it was.
				if (posters != null && !posters.isEmpty()) {
					mPosterView.setData(posters);
				}
				break;
			case 30003:
				// The instanceof checks mean a reply with a null or unexpected object changes
				// nothing.
				if (msg.obj instanceof ResponseTeacherInfo) {
					showTeacher((ResponseTeacherInfo) msg.obj);
				} else if (msg.obj instanceof ResponseGetMyMessage) {
					showMessages((ResponseGetMyMessage) msg.obj);
				}
				break;
			}
		}
	};

	final void showTeacher(ResponseTeacherInfo info) {
		mtvNickname.setText(info.getNickname() != null ? info.getNickname() : info.getUsername());
		ImageLoader.getInstance().displayImage(info.getIconurl(), mivIcon,
				DisplayHelper.getEmptyDisplayOptions());
		// A null authresult, or any value other than 2, 3 or 4, shows teacher_auth_none. For
		// example, 3 gives teacher_auth_done and 4 gives teacher_auth_rejected.
		Integer auth = info.getAuthresult();
		int authText = R.string.teacher_auth_none;
		if (auth != null && auth == 2) {
			authText = R.string.teacher_auth_pending;
		} else if (auth != null && auth == 3) {
			authText = R.string.teacher_auth_done;
		} else if (auth != null && auth == 4) {
			authText = R.string.teacher_auth_rejected;
		}
		mtvAuth.setText(authText);
		// The balance is put into the teacher_main_balance string through String.valueOf.
		mtvBalance.setText(getString(R.string.teacher_main_balance, String.valueOf(info.getBalance())));
	}

	final void showMessages(ResponseGetMyMessage messages) {
		// The badge shows only a positive count: 3 shows "3", while 0 hides it.
		if (messages.getNotreadnum() > 0) {
			mtvUnread.setText(String.valueOf(messages.getNotreadnum()));
			mtvUnread.setVisibility(View.VISIBLE);
		} else {
			mtvUnread.setVisibility(View.GONE);
		}
		// Only the first message's description is shown. With a null or empty list, the notice
		// keeps its earlier text.
		if (messages.getMessagelist() != null && !messages.getMessagelist().isEmpty()) {
			mtvNotice.setText(messages.getMessagelist().get(0).getMessagedesc());
		}
	}

	@OnClick({ R.id.iv_main_msg, R.id.tv_main_notice, R.id.iv_main_setting, R.id.ll_main_person,
			R.id.tv_main_answer, R.id.tv_main_course, R.id.tv_main_album, R.id.tv_main_live,
			R.id.tv_main_order, R.id.tv_main_wallet, R.id.tv_main_friend, R.id.tv_main_circle })
	public void onClick(View v) {
		// Sign-in is checked for every door, settings and messages included, before the clicked id
		// is looked at.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			AppUtil.startActivityWithExtras(this, LoginACT.class, null);
			return;
		}
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.iv_main_msg:
		case R.id.tv_main_notice:
			target = MsgCenterACT.class;
			break;
		case R.id.iv_main_setting:
			target = SettingACT.class;
			break;
		case R.id.ll_main_person:
			target = PersonalCenterACT.class;
			break;
		case R.id.tv_main_answer:
			target = TeacherAnswerListACT.class;
			break;
		case R.id.tv_main_course:
			target = CourseListACT.class;
			break;
		case R.id.tv_main_album:
			target = DMMCoursewareListACT.class;
			break;
		case R.id.tv_main_live:
			target = OnlineListACT.class;
			break;
		case R.id.tv_main_order:
			target = OrderACT.class;
			break;
		case R.id.tv_main_wallet:
			target = MyWalletACT.class;
			break;
		case R.id.tv_main_friend:
			target = FriendListACT.class;
			break;
		case R.id.tv_main_circle:
			target = SocialityMainACT.class;
			break;
		}
		AppUtil.startActivityWithExtras(this, target, null);
	}
}
