/*
 * Covers the student app's promotion page and study circles: joining, chatting, searching, my
 * circles and friend requests. It also covers push notification landings, the connectivity
 * receiver, paid course sign-up, account management (sex, birthday, avatar, password rules, phone
 * rebinding, delivery addresses) and settings. A class-wide ProxySelector sends every host other
 * than loopback through the local server's port, so requests the code makes to outside hosts land
 * on that server, and the selector is put back after the class. Private helpers open shared
 * screens in the app's own order, and server state is checked afterwards through the business
 * classes instead of the screens.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendatec.oleducation.NativeAdActivity;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zendatec.oleducation.student.adapter.RecentCallAdapter;
import cn.jpush.android.api.JPushInterface;

import com.zendatec.oleducation.student.act.AboutACT;
import com.zendatec.oleducation.student.act.BindPhoneACT;
import com.zendatec.oleducation.student.act.BindPhoneNextACT;
import com.zendatec.oleducation.student.act.CirCleAddACT;
import com.zendatec.oleducation.student.act.IconACT;
import com.zendatec.oleducation.student.act.ReceiverAddressACT;
import com.zendatec.oleducation.student.act.ReceiverListACT;
import com.zendatec.oleducation.student.act.ReceiverXinJianACT;
import com.zendatec.oleducation.student.act.UpdatePassWordACT;
import com.zendatec.oleducation.student.act.UserManagerACT;
import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.business.ReceiverAddService;
import com.zendatec.oleducation.student.business.RegisterBusiness;
import com.zendatec.oleducation.student.business.SmsVerifyCodeService;
import com.zendatec.oleducation.student.widget.WheelView;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.wxapi.WXPayEntryActivity;
import com.zendatec.oleducation.student.act.MyQuestionACT;
import com.zendatec.oleducation.student.act.OtherSettingACT;
import com.zendatec.oleducation.student.act.SettingACT;
import com.zendatec.oleducation.student.act.ThisActivityACT;
import com.zendatec.oleducation.student.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.MySocialityACT;
import com.zendatec.oleducation.student.act.SocialitySearchACT;
import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.CircleFriendsManager;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;
import com.zendatec.oleducation.teacher.act.SocialityInformationACT;
import com.zendatec.oleducation.teacher.act.SocialityMainACT;
import com.zendatec.oleducation.teacher.act.UserInformationACT;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.student.common.view.SocialityPosterView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The student's circle and settings jobs: promotion page, study circles, push landing, payment, account management, settings. */
@RunWith(RobolectricTestRunner.class)
public class StudentCircleSettingsJobsTest extends StudentAccountTestSupport {
	/**
	 * The JVM-wide default selector in force before this class, put back by restoreProxy.
	 */
	private static ProxySelector before;

	/** Hosts the code names (the promotion page's sample logos) are asked of the stand-in, never reached. */
	@BeforeClass
	public static void keepOffOtherHosts() {
		before = ProxySelector.getDefault();
		// The proxy port is taken from the local server's base URL.
		int port = URI.create(server.baseUrl()).getPort();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Loopback requests go direct; routing them through the proxy would hand the
				// server's own traffic back to it as proxy requests.
				if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
				// Any other host goes through an HTTP proxy at the server's port, so the server
				// receives the full URL of the outside request and answers it.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
			}

			// Nothing is done on a failed connection, and the request's own error still reaches
			// the code that made it.
			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@AfterClass
	public static void restoreProxy() {
		// The default selector is static for the whole JVM, so leaving the replacement in place
		// would reroute later test classes too.
		ProxySelector.setDefault(before);
	}

	@Test
	public void promotionPageFromTheMePageWhenAdsAreAllowed() {
		// The flag is set before MainActivity starts, because the promotion entry's visibility is
		// checked on the Me page.
		OnlineEducationApplication.mApplication.ShowAdOrNot = true;
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_main_promotion_tv).getVisibility());
		click(home, R.id.my_main_promotion_tv);
		NativeAdActivity ads = follow(home, NativeAdActivity.class);

		// Both the page title and a sample data row must show, while the ad request itself answers
		// with the "no ad" toast.
		assertTrue(shows(ads, "应用推广"));
		assertTrue(shows(ads, "应用数据1：北京，天智通达"));
		assertEquals("no ad", toast());
	}

	private static SocialityMainACT circleHome() {
		// Item 3 of the home grid opens the circle home. performItemClick needs no row view here,
		// and the helper returns only once the first circle's name is shown.
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.homepage_gv);
		grid.performItemClick(null, 3, 0);
		SocialityMainACT circles = follow(home, SocialityMainACT.class);
		waitUntil("the circles", () -> shows(circles, "初三数学圈"));
		return circles;
	}

	@Test
	public void joinACircleFromTheCircleHomeThenChatInIt() throws Exception {
		// The user is logged in and signed in to chat, because joining leads straight into a chat
		// room.
		UserInfo me = logIn("13800000201", "study201");
		StudentAccountScreensTest.chatLogin(me);
		SocialityMainACT circles = circleHome();
		((AdapterView<?>) circles.findViewById(R.id.fancycoverflow)).setSelection(1);
		waitUntil("the second circle", () -> shows(circles, "作文交流"));
		click(circles, R.id.msociakity_into);
		// The chat room starts only after the join answer arrives. peek leaves the intent in place
		// for follow to take.
		waitUntil("the chat room", () -> shadowOf(circles).peekNextStartedActivity() != null);
		ChatRoomActivity room = follow(circles, ChatRoomActivity.class);
		assertTrue(shows(room, "作文交流"));
		boolean member = false;
		// Up to 99 of the user's circles from page 1 are asked of the server, and member becomes
		// true if any of them has circle id 7002.
		for (CircleInfo c : new CircleApi(room).queryMyCircles(me.getUserid(), 99, 1).getCircleinfolist())
			member |= c.getCircleid() == 7002;
		assertTrue(member);

		type(room, R.id.et_chat_input, "大家好");
		click(room, R.id.btn_chat_send);
		// A sent message appears in the room without waiting.
		assertTrue(shows(room, "大家好"));
	}

	@Test
	public void aCircleHomeTakesAnEmptyListOfCircles() {
		SocialityMainACT circles = circleHome();
		((SocialityPosterView) circles.findViewById(R.id.sociality_poster_view)).setData(new ArrayList<CircleInfo>());
		assertEquals(0, ((AdapterView<?>) circles.findViewById(R.id.fancycoverflow)).getCount());
	}

	@Test
	public void enteringACircleLoggedOutAsksForTheLogin() {
		SocialityMainACT circles = circleHome();
		// Logged out, entering is refused with a toast and the login screen is started for a
		// result.
		click(circles, R.id.msociakity_into);
		assertEquals("用户未登录", toast());
		assertEquals(LoginACT.class.getName(),
				shadowOf(circles).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void myCirclesOpenTheCircleChatRoom() throws Exception {
		logIn("13800000201", "study201");
		SocialityMainACT circles = circleHome();
		click(circles, R.id.tv_sociality_mine);
		MySocialityACT mine = follow(circles, MySocialityACT.class);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine
				.findViewById(R.id.activity_sociality_mysociality_listview)).getRefreshableView();
		waitUntil("my circles", () -> shows(list, "初三数学圈"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ChatRoomActivity room = follow(mine, ChatRoomActivity.class);
		assertTrue(shows(room, "初三数学圈"));
	}

	@Test
	public void clearingTheConversationFilterShowsConversationsAddedSince() {
		// The adapter starts over a list holding one conversation.
		List<EMConversation> shown = new ArrayList<EMConversation>();
		shown.add(EMChatManager.getInstance().getConversationByType("5101", EMConversation.EMConversationType.Chat));
		RecentCallAdapter adapter = new RecentCallAdapter(RuntimeEnvironment.getApplication(), R.layout.row_chat_history, shown);
		// The second conversation is added while the "51" filter is in place, and clearing the
		// filter must then show both, a count of 2.
		filterConversations(adapter, "51");
		adapter.add(EMChatManager.getInstance().getConversationByType("5102", EMConversation.EMConversationType.Chat));
		filterConversations(adapter, "");
		assertEquals(2, adapter.getCount());
	}

	private static void filterConversations(RecentCallAdapter adapter, String prefix) {
		// The filter runs off the main thread and reports through its listener. The one-element
		// array lets the lambda set the flag the wait reads.
		boolean[] done = {false};
		adapter.getFilter().filter(prefix, count -> done[0] = true);
		waitUntil("the filter", () -> done[0]);
	}

	@Test
	public void searchCirclesFromTheCircleHome() {
		SocialityMainACT circles = circleHome();
		type(circles, R.id.et_sociality_search, "英语");
		click(circles, R.id.iv_sociality_search);
		SocialitySearchACT search = follow(circles, SocialitySearchACT.class);
		waitUntil("the circle found", () -> shows(search, "英语角"));
		// A circle whose name does not match the query must not be listed.
		assertTrue(!shows(search, "作文交流"));
		ListView found = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search
				.findViewById(R.id.lv_sociality_search)).getRefreshableView();
		// The first result sits after the list's header rows, so its position is the header count.
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		SocialityInformationACT details = follow(search, SocialityInformationACT.class);
		waitUntil("the circle's details", () -> shows(details, "Speak English every day"));
	}

	@Test
	public void aFriendRequestReachesTheOtherUser() throws Exception {
		logIn("13800000201", "study201");
		// The profile screen gets only an id and a name for the other user, passed in the
		// "userinfo" extra.
		UserInfo teacher = new UserInfo();
		teacher.setUserid(102);
		teacher.setUsername("李强");
		Intent intent = new Intent().putExtra("userinfo", teacher);
		UserInformationACT profile = start(UserInformationACT.class, intent);
		click(profile, R.id.miv_add_friend);
		CirCleAddACT add = follow(profile, CirCleAddACT.class);
		type(add, R.id.et_sendtxt, "一起学数学");
		click(add, R.id.btn_gotofriend);
		waitUntil("the request sent", add::isFinishing);
		// Page 1 of the other user's requests, up to 99 of them, must hold exactly this one.
		assertEquals(1, new CircleFriendsManager(RuntimeEnvironment.getApplication())
				.getFriendshipRequestList(102, 99, 1).getFriendshiprequestlist().size());
	}

	/** The notification tap as the push service broadcasts it, with the push's extras JSON. */
	private static Intent tapOnPush(String extras) {
		// Sends the tap as a broadcast limited by category and package to this app, then idles the
		// main looper so the receiver runs. The receiver must start ThisActivityACT, and its
		// intent is returned so the test can start that screen.
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
		Intent landing = shadowOf(app).getNextStartedActivity();
		assertEquals(ThisActivityACT.class.getName(), landing.getComponent().getClassName());
		return landing;
	}

	@Test
	public void aPushTapLandsOnMyQuestionsOrTheNewVersion() {
		// pushType 5 forwards to MyQuestionACT, and the landing screen finishes.
		ThisActivityACT landing = start(ThisActivityACT.class, tapOnPush("{\"pushType\":\"5\"}"));
		assertEquals(MyQuestionACT.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
		assertTrue(landing.isFinishing());

		ThisActivityACT update = start(ThisActivityACT.class, tapOnPush("{\"pushType\":\"2\"}"));
		// pushType 2 asks the server first, so the started intent is waited for; it must view a
		// URL under the server's base URL.
		waitUntil("the download link", () -> shadowOf(update).peekNextStartedActivity() != null);
		Intent view = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith(server.baseUrl()));
	}

	@Test
	public void aPushOfAnyOtherTypeOrWithoutJsonExtras() {
		// pushType 1 forwards to AboutACT.
		ThisActivityACT landing = start(ThisActivityACT.class, tapOnPush("{\"pushType\":\"1\"}"));
		assertEquals(AboutACT.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());

		android.app.Application app = RuntimeEnvironment.getApplication();
		// Extras that are not JSON must start nothing at all.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theConnectivityReceiverTracksTheNetworkWhileTheAppIsInFront() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// A running task whose top activity is MainActivity makes the app count as being in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network is reported as "nonet".
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nonet", ConnectionChangeReceiver.networkType);

		// isGetNet is cleared first, so finding it true afterwards proves the receiver set it.
		OnlineEducationApplication.mApplication.isGetNet = false;
		// A connected Wi-Fi network is reported as "wifi".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("wifi", ConnectionChangeReceiver.networkType);
		assertTrue(OnlineEducationApplication.mApplication.isGetNet);
	}

	/** A paid course's detail screen, its purchase popup opened by the sign-up button. */
	private static DetailCourseACT buyCourse(int courseid) throws Exception {
		// Logs in and maps a bind to DownloadService onto the real service's binder. The course id
		// travels both in a CourseInfo and as its own extra. The helper waits for the price "49.0"
		// before the sign-up button opens the purchase popup.
		logIn("13800000201", "study201");
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
				new ComponentName(app, DownloadService.class), Robolectric.setupService(DownloadService.class).onBind(null));
		CourseInfo course = new CourseInfo();
		course.setCourseid(courseid);
		Intent intent = new Intent().putExtra("courseInfo", course).putExtra("courseid", courseid);
		DetailCourseACT detail = start(DetailCourseACT.class, intent);
		waitUntil("the course's price", () -> shows(detail, "49.0"));
		click(detail, R.id.btnsigup);
		return detail;
	}

	@Test
	public void alipayAnswersUnpaidSoTheCourseIsNotBought() throws Exception {
		DetailCourseACT detail = buyCourse(1002);
		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup names the course before any payment is chosen.
		assertTrue(shows(pay.getContentView(), "记叙文写作"));
		pay.getContentView().findViewById(R.id.alipay_btn).performClick();
		// The payment answers with a failed sign-up toast, after which the popup must be closed.
		waitUntil("the payment's answer", () -> "报名失败".equals(toast()));
		assertTrue(!pay.isShowing());
	}

	@Test
	public void weChatIsNotInstalledAndItsFailedAnswerReachesTheCourse() throws Exception {
		DetailCourseACT detail = buyCourse(1002);
		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pay.getContentView().findViewById(R.id.wechat_btn).performClick();
		// With the other payment app absent, its button only shows the uc_share_appstrp1 message.
		assertEquals(detail.getString(R.string.uc_share_appstrp1), toast());

		// The payment result screen, started with -1 in its error code extra, finishes and reports
		// the failed sign-up.
		WXPayEntryActivity result = start(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", -1));
		assertTrue(result.isFinishing());
		assertEquals("报名失败", toast());
	}

	/** A new student, registered by SMS code and logged in. */
	private static UserInfo newStudent(String phone) throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Requests an SMS code, registers with the code read back from the server, then logs in
		// and returns that user; the 1 and the 6 are passed as they stand.
		new SmsVerifyCodeService(app).getSmsVerifyCode(phone, 1);
		new RegisterBusiness(app).register(phone, "abc12345", server.smsCode(phone), 6);
		return logIn(phone, "abc12345");
	}

	/** Account management as the Me page's header opens it, its user's details loaded. */
	private static UserManagerACT accountManager() {
		// Opens account management from the Me page's header. usermanager_ll becomes visible once
		// the user's details have loaded, so the helper waits for it.
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		click(home, R.id.my_account_logged_icon);
		UserManagerACT manager = follow(home, UserManagerACT.class);
		waitUntil("the user's details", () -> manager.findViewById(R.id.usermanager_ll).getVisibility() == View.VISIBLE);
		return manager;
	}

	private static UserInfo onServer(String phone, String password) {
		try {
			// Logs in through LoginBusiness with no screen involved. Any exception becomes an
			// AssertionError, so the call can sit inside wait conditions.
			return new LoginBusiness(RuntimeEnvironment.getApplication()).login(phone, password);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void sexAndBirthdayReachTheServer() throws Exception {
		logIn("13800000201", "study201");
		UserManagerACT manager = accountManager();
		// The stored birthday is shown before anything changes.
		assertTrue(shows(manager, "2008-05-01"));
		click(manager, R.id.userManager_layout_sex);
		// The popup's second option shows at once on screen, and the server's sex of 2 is waited
		// for.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_sex_btntwo).performClick();
		assertTrue(shows(manager, "女"));
		waitUntil("the sex on the server", () -> onServer("13800000201", "study201").getSex() == 2);

		click(manager, R.id.userManager_layout_birthday);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(2009 - 1900);
		((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(5);
		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(14);
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		assertTrue(shows(manager, "2009-6-15"));
		waitUntil("the birthday on the server", () -> "2009-6-15".equals(onServer("13800000201", "study201").getBirthday()));
	}

	@Test
	public void aBirthdayInTheFutureIsRefused() throws Exception {
		logIn("13800000201", "study201");
		UserManagerACT manager = accountManager();
		click(manager, R.id.userManager_layout_birthday);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1 - 1900);
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		assertEquals("亲,请选择正确的出生年份", toast());
		assertTrue(shows(manager, "2008-05-01"));
	}

	@Test
	public void pickCropAndUploadANewAvatar() throws Exception {
		logIn("13800000201", "study201");
		UserManagerACT manager = accountManager();
		click(manager, R.id.userManager_layout_icon);
		// The icon screen is started for a result from the recorded intent.
		ShadowActivity.IntentForResult sent = shadowOf(manager).getNextStartedActivityForResult();
		IconACT icon = start(IconACT.class, sent.intent);
		click(icon, R.id.iv_icon_bg);
		ShadowActivity.IntentForResult pick = shadowOf(icon).getNextStartedActivityForResult();
		// Tapping the background asks for a picture to be picked.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A content URI is handed back as the picked image, which is expected to start the crop.
		shadowOf(icon).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(icon).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the cropper writes the picture where it was asked to and hands back a preview
		android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(36, 36, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream f = new java.io.FileOutputStream(out.getPath())) {
			picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, f);
		}
		shadowOf(icon).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("data", picture));
		click(icon, R.id.layout_finish);
		// Finishing uploads the picture, and the screen closes with result code 1.
		waitUntil("the upload", icon::isFinishing);
		assertEquals(1, shadowOf(icon).getResultCode());
		// The server's icon URL must no longer end with the default user.png.
		assertTrue(!onServer("13800000201", "study201").getIconurl().endsWith("/user.png"));
	}

	@Test
	public void changeThePasswordWithItsRules() throws Exception {
		newStudent("13700000401");
		UserManagerACT manager = accountManager();
		click(manager, R.id.updatepassword);
		UpdatePassWordACT update = follow(manager, UpdatePassWordACT.class);
		type(update, R.id.update_old, "abc12345");
		// An all-digit new password breaks the rule shown in the toast and is refused locally.
		type(update, R.id.update_new, "12345678");
		type(update, R.id.update_renew, "12345678");
		click(update, R.id.btn_feedback_submit);
		assertEquals("请输入6-16位字母和数字组合的新密码", toast());

		type(update, R.id.update_old, "wrong999");
		type(update, R.id.update_new, "newpw401");
		type(update, R.id.update_renew, "newpw401");
		click(update, R.id.btn_feedback_submit);
		// Any toast other than the rule is the server's answer to the wrong old password, and the
		// screen must stay open.
		waitUntil("the server's refusal", () -> !"请输入6-16位字母和数字组合的新密码".equals(toast()));
		assertTrue(!update.isFinishing());

		// Only the old password is corrected, and the new one must then work at login.
		type(update, R.id.update_old, "abc12345");
		click(update, R.id.btn_feedback_submit);
		waitUntil("the change", update::isFinishing);
		assertEquals("密码修改成功", toast());
		assertEquals("user0401", onServer("13700000401", "newpw401").getUsername());
	}

	@Test
	public void rebindThePhoneBySmsCodes() throws Exception {
		newStudent("13700000402");
		UserManagerACT manager = accountManager();
		click(manager, R.id.userManager_layout_bindphone);
		BindPhoneACT check = follow(manager, BindPhoneACT.class);
		// The current phone is filled in for the user.
		assertEquals("13700000402", ((android.widget.TextView) check.findViewById(R.id.bindphone_phone_et)).getText().toString());
		click(check, R.id.bindphone_getcheck);
		waitUntil("the SMS code", () -> server.smsCode("13700000402") != null);
		// A leading "0" makes a wrong code from the right request; its refusal is waited for and
		// the screen stays open.
		type(check, R.id.bindphone_setcheck, "0" + server.smsCode("13700000402"));
		type(check, R.id.bindphone_password_et, "abc12345");
		click(check, R.id.bindphone_submit);
		waitUntil("the wrong code refused", () -> toast() != null && toast().contains("验证码"));
		assertTrue(!check.isFinishing());

		type(check, R.id.bindphone_setcheck, server.smsCode("13700000402"));
		click(check, R.id.bindphone_submit);
		// The right code finishes this step and starts the next one for the new phone.
		waitUntil("the code checked", check::isFinishing);
		BindPhoneNextACT next = follow(check, BindPhoneNextACT.class);
		type(next, R.id.bindphonenext_phone, "13700000403");
		click(next, R.id.bindphonenext_getcheck);
		waitUntil("the new phone's SMS code", () -> server.smsCode("13700000403") != null);
		type(next, R.id.bindphonenext_setcheck, server.smsCode("13700000403"));
		click(next, R.id.bindphonenext_submit);
		waitUntil("the new phone bound", next::isFinishing);
		assertEquals(next.getString(R.string.modificationphone_success), toast());
		// Logging in with the new phone and the unchanged password must return the new phone.
		assertEquals("13700000403", onServer("13700000403", "abc12345").getPhone());
	}

	@Test
	public void addADeliveryAddress() throws Exception {
		UserInfo me = newStudent("13700000404");
		UserManagerACT manager = accountManager();
		click(manager, R.id.receiveraddress);
		// The address screen starts after an asynchronous step, and peek leaves its intent for
		// follow.
		waitUntil("the address screen", () -> shadowOf(manager).peekNextStartedActivity() != null);
		ReceiverXinJianACT addresses = follow(manager, ReceiverXinJianACT.class);
		click(addresses, R.id.tv_xinjian);
		// The new-address button starts the editor for a result.
		ShadowActivity.IntentForResult sent = shadowOf(addresses).getNextStartedActivityForResult();
		ReceiverAddressACT edit = start(ReceiverAddressACT.class, sent.intent);
		typeAddress(edit, "13700000404", "123");
		click(edit, R.id.btn_commit);
		// A three-digit zip code fails the six-digit check locally; a valid one then saves.
		assertEquals("请输入6位正确邮编！", toast());
		type(edit, R.id.et_receiverzipcode, "100083");
		click(edit, R.id.btn_commit);
		waitUntil("the save", edit::isFinishing);
		// Replaying the editor's result lets the list show the new address at once, and the server
		// must hold exactly one address for the user.
		shadowOf(addresses).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertTrue(shows(addresses, "北京市海淀区学院路1号"));
		waitUntil("the address on the server", () -> {
			try {
				return new ReceiverAddService(edit).getReceiverAdds(me.getUserid()).getAddressList().size() == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void anAddressAddedFromTheAddressListShowsItsDetails() throws Exception {
		logIn("13800000201", "study201");
		ReceiverListACT addresses = start(ReceiverListACT.class, new Intent());
		click(addresses, R.id.btn_tianjia);
		ShadowActivity.IntentForResult sent = shadowOf(addresses).getNextStartedActivityForResult();
		ReceiverAddressACT add = start(ReceiverAddressACT.class, sent.intent);
		typeAddress(add, "13800000201", "100083");
		click(add, R.id.btn_commit);
		// No wait follows the commit here: the result is replayed at once, and lists checks that
		// each typed field appears in the list.
		shadowOf(addresses).receiveResult(sent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(StudentCourseTestSupport.lists(addresses, "王小明") && StudentCourseTestSupport.lists(addresses, "13800000201")
				&& StudentCourseTestSupport.lists(addresses, "北京市海淀区学院路1号") && StudentCourseTestSupport.lists(addresses, "100083"));
	}

	@Test
	public void anAddressTheServerRefusesKeepsTheScreenOpenWithNoResult() {
		// logged out, the address goes to user 0, whom the server does not know
		ReceiverAddressACT add = start(ReceiverAddressACT.class, new Intent());
		// Since no result is ever set, the code stays at the default RESULT_CANCELED.
		typeAddress(add, "13800000201", "100083");
		click(add, R.id.btn_commit);
		waitUntil("the server's refusal", () -> "其他错误".equals(toast()));

		assertTrue(!add.isFinishing());
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
	}

	private static SettingACT settings() {
		// Opens the settings from the Me page's settings button.
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		click(home, R.id.top2_center_setting);
		return follow(home, SettingACT.class);
	}

	@Test
	public void clearTheCacheAndCheckForAnUpdate() throws Exception {
		java.io.File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
		// A 1,048,576-byte file in the external cache shows as "(1.00MB)"; after clearing,
		// "(0.00MB)" shows and the file is gone.
		java.nio.file.Files.write(new java.io.File(cache, "poster.jpg").toPath(), new byte[1024 * 1024]);
		SettingACT settings = settings();
		assertTrue(shows(settings, "(1.00MB)"));
		click(settings, R.id.layout_clear);
		assertEquals("缓存已清除", toast());
		assertTrue(shows(settings, "(0.00MB)"));
		assertTrue(!new java.io.File(cache, "poster.jpg").exists());

		click(settings, R.id.layout_update);
		// The update check is answered by the server with the latest-version toast.
		waitUntil("the server's version", () -> "已是最新版本".equals(toast()));
	}

	@Test
	public void aboutAndThePlaybackAndPushSettings() {
		SettingACT settings = settings();
		click(settings, R.id.layout_about);
		assertTrue(shows(follow(settings, AboutACT.class), "关于我们"));

		click(settings, R.id.layout_other);
		OtherSettingACT other = follow(settings, OtherSettingACT.class);
		// Each click flips one stored setting: wifi from on to off, phone and push from off to on.
		click(other, R.id.layout_WIFI);
		click(other, R.id.layout_Phone);
		click(other, R.id.layout_push);
		// The getBoolean defaults are the opposite of each expected value, so a key that was never
		// written fails the check.
		android.content.SharedPreferences prefs = other.getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		assertTrue(!prefs.getBoolean("wifi", true));
		assertTrue(prefs.getBoolean("phone", false));
		assertTrue(prefs.getBoolean("click", false));
		// A fresh screen must read the stored values back into its push and Wi-Fi icons.
		OtherSettingACT again = start(OtherSettingACT.class, new Intent());
		assertEquals(R.drawable.user_open, shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_push)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.user_close, shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_wifi)).getDrawable()).getCreatedFromResId());
	}

	private static void typeAddress(ReceiverAddressACT edit, String phone, String zipcode) {
		// Fills in the name, phone, a fixed street address and the zip code, leaving the commit to
		// the caller.
		type(edit, R.id.et_receivername, "王小明");
		type(edit, R.id.et_receiverphone, phone);
		type(edit, R.id.et_receiveraddress, "北京市海淀区学院路1号");
		type(edit, R.id.et_receiverzipcode, zipcode);
	}
}
