/*
 * Drives the student app's service screens under Robolectric: coupons, shake prizes, course and
 * teacher questions, teacher evaluations, payment results, push notifications and study circles.
 * Each test logs in as the seeded student where it needs a user, starts screens with start and
 * opens the screen each one launches with follow. It then polls with waitUntil until asynchronous
 * loads show the expected text or toast. Some tests change the server's in-memory seed or user map
 * through reflection helpers and undo it in finally blocks, because the server reads those
 * collections at each request. Device input is simulated through Robolectric shadows: sensor
 * events, network state, audio samples, external storage state, and a content provider answering
 * media store queries.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import cn.jpush.android.api.JPushInterface;

import com.zendatec.oleducation.student.act.CouponsACT;
import com.zendatec.oleducation.student.act.CouponsInformationACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.EvaluateTeacherACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.MyQuestionACT;
import com.zendatec.oleducation.student.act.MySocialityACT;
import com.zendatec.oleducation.student.act.MyWelfareACT;
import com.zendatec.oleducation.student.act.QuestionACT;
import com.zendatec.oleducation.student.act.QuestionInformationACT;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;
import com.zendatec.oleducation.teacher.act.SocialityMainACT;
import com.zendatec.oleducation.student.act.ShakeACT;
import com.zendatec.oleducation.student.act.ShakeWindow;
import com.zendatec.oleducation.student.act.ThisActivityACT;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.wxapi.WXPayEntryActivity;
import com.zendatec.oleducation.student.act.MyCouponsACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionDetailACT;
import com.zendatec.oleducation.student.act.RaiseQuestionACT;
import com.zendatec.oleducation.student.business.QuestionListService;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.upload.QuestionUploadListener;
import com.zendatec.oleducation.student.upload.QuestionUploader;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The student's service jobs: coupons, shake for prizes, questions, ask a teacher, payment, push, circles. */
@RunWith(StudentAccountTestSupport.Runner.class)
public class StudentServiceScreensTest extends StudentAccountTestSupport {

	/**
	 * Logs in and waits for the coupon list, then works on the first data row. getChildAt at
	 * getHeaderViewsCount skips the pull-to-refresh header, so with one header the row is child 1.
	 */
	@Test
	public void openAndClaimACouponThenFindItInMyCoupons() throws Exception {
		logIn("13800000201", "study201");
		CouponsACT coupons = start(CouponsACT.class, new Intent());
		waitUntil("the coupon list", () -> shows(coupons, "教辅满100减20"));
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupons_listview)).getRefreshableView();
		android.view.View row = list.getChildAt(list.getHeaderViewsCount());
		// Clicking the row's item area opens the coupon's details. The claim button on the same
		// row is pressed afterwards, and the success toast is the only sign of the claim that the
		// test reads.
		row.findViewById(R.id.ll_item).performClick();
		CouponsInformationACT detail = follow(coupons, CouponsInformationACT.class);
		assertTrue(shows(detail, "书香书店"));
		row.findViewById(R.id.getbtn).performClick();
		waitUntil("the claim", () -> "领取成功".equals(toast()));

		// The claimed coupon must then appear in the user's own coupon screen, opened from the
		// link on the coupons screen.
		click(coupons, R.id.my_coupons);
		MyCouponsACT mine = follow(coupons, MyCouponsACT.class);
		waitUntil("my coupons", () -> shows(mine, "教辅满100减20"));
	}

	@Test
	public void deleteAnExpiredCouponInMyCoupons() throws Exception {
		// Claims coupon 4 straight through the server's receive endpoint with the logged-in user's
		// id, so the expired coupon is already stored before My Coupons loads.
		UserInfo user = logIn("13800000201", "study201");
		post("/foundservice/receivecoupon.json", "userid=" + user.getUserid() + "&couponid=4");
		MyCouponsACT mine = start(MyCouponsACT.class, new Intent());
		ListView past = ((PullToRefreshListView) mine.findViewById(R.id.coupons_refresh_listview)).getRefreshableView();
		// The wait needs both a row past the header and the old coupon's title in the list view
		// itself.
		waitUntil("the expired coupon", () -> past.getCount() > past.getHeaderViewsCount() && shows(past, "旧券"));
		int row = past.getHeaderViewsCount();
		// Clicking the first data row is expected to raise a dialog, and its tv_false button leads
		// to the delete, as the success toast that follows shows.
		past.performItemClick(past.getChildAt(row), row, past.getItemIdAtPosition(row));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_false).performClick();
		waitUntil("the delete", () -> "删除成功".equals(toast()));
	}

	@Test
	public void askATeacherAQuestionInText() throws Exception {
		logIn("13800000201", "study201");
		MyRaiseQuestionACT mine = start(MyRaiseQuestionACT.class, new Intent());
		click(mine, R.id.raise_question);
		RaiseQuestionACT ask = follow(mine, RaiseQuestionACT.class);

		// The helper picks the first category and opens the teacher popup; the wait below covers
		// the popup's list loading after that.
		ListView online = chooseTheFirstCategoryAndOpenTheTeachers(ask).getRefreshableView();
		waitUntil("the online teachers", () -> online.getAdapter() != null && online.getAdapter().getCount() > 0);
		// A click with a null view and id 0, at the first position past the headers, chooses the
		// first online teacher.
		online.performItemClick(null, online.getHeaderViewsCount(), 0);
		waitUntil("the chosen teacher", () -> shows(ask, "当前选择老师"));

		type(ask, R.id.et_raisequestion, "勾股定理怎么证明？");
		click(ask, R.id.btn_goto_raise);
		// The submit is asynchronous, so the test waits until a start is queued, then takes it and
		// checks that it opens the detail of the asked question.
		waitUntil("the question's page", () -> shadowOf(ask).peekNextStartedActivity() != null);
		assertEquals(MyRaiseQuestionDetailACT.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

		// A new list screen is started so that it loads from the server again, showing that the
		// question was stored.
		MyRaiseQuestionACT again = start(MyRaiseQuestionACT.class, new Intent());
		waitUntil("my asked questions", () -> shows(again, "勾股定理怎么证明"));
	}

	@Test
	public void theCategoriesPopupShowsWhatEachLoadBrings() throws Exception {
		logIn("13800000201", "study201");
		RaiseQuestionACT ask = start(RaiseQuestionACT.class, new Intent());
		click(ask, R.id.ll_choose_classify);
		// The popup is read from the application's shadow as the latest popup window shown.
		PopupWindow classifies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListView tree = (ExpandableListView) classifies.getContentView().findViewById(R.id.raise_classify_expand_list);
		waitUntil("the question categories", () -> tree.getExpandableListAdapter() != null);
		// seeded is the category count from the untouched seed and the base for the check below.
		// For example, with 3 seeded groups the wait expects 4.
		int seeded = tree.getExpandableListAdapter().getGroupCount();
		// the server's categories change between two openings of the popup
		com.google.gson.JsonArray onServer = serverSeed().getAsJsonArray("faqclassifies");
		// A deep copy is kept so the finally block can put the original elements back; a plain
		// reference would see the same changes.
		com.google.gson.JsonArray saved = onServer.deepCopy();
		try {
			// The added category copies the first one with only categoryid set to 900.
			com.google.gson.JsonObject added = onServer.get(0).getAsJsonObject().deepCopy();
			added.addProperty("categoryid", 900);
			// onServer is changed in place, since the server answers the categories from this same
			// array at each request.
			onServer.add(added);
			// The chooser is clicked twice before each check. The wait then reads the tree
			// captured at the first opening, so the test relies on that view being reused and
			// refilled by a new load.
			click(ask, R.id.ll_choose_classify);
			click(ask, R.id.ll_choose_classify);
			waitUntil("the added category", () -> tree.getExpandableListAdapter().getGroupCount() == seeded + 1);
			// and a server with no categories leaves the list empty
			while (onServer.size() > 0) onServer.remove(0);
			click(ask, R.id.ll_choose_classify);
			click(ask, R.id.ll_choose_classify);
			waitUntil("no categories", () -> tree.getExpandableListAdapter().getGroupCount() == 0);
		} finally {
			while (onServer.size() > 0) onServer.remove(0);
			onServer.addAll(saved);
		}
	}

	@Test
	public void pullingUpTheTeacherPopupBringsEachNextPageOfFive() throws Exception {
		logIn("13800000201", "study201");
		// 12 teachers of the first category (101 and 11 like him): pages of 5 are 5, 5 and 2
		java.util.Map<Integer, com.google.gson.JsonObject> users = serverUsers();
		// Each added teacher is a deep copy of user 101 with only userid changed. Ids 901 to 911
		// inclusive make 11 more users.
		com.google.gson.JsonObject teacher = users.get(101);
		for (int id = 901; id <= 911; id++) {
			com.google.gson.JsonObject added = teacher.deepCopy();
			added.addProperty("userid", id);
			users.put(id, added);
		}
		try {
			RaiseQuestionACT ask = start(RaiseQuestionACT.class, new Intent());
			PullToRefreshListView onlineList = chooseTheFirstCategoryAndOpenTheTeachers(ask);
			ListView online = onlineList.getRefreshableView();
			// The first load must show exactly 5 rows, one page.
			waitUntil("the first page", () -> online.getAdapter() != null && rows(online) == 5);
			// held is the row count before each pull. The first pull waits for more than 5 (5 + 5
			// = 10), and the second for more than 10 (10 + 2 = 12).
			for (int held : new int[] { 5, 10 }) {
				// a pull up from the list's end
				onlineList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
				// setRefreshing starts the refresh from code, without a touch gesture, in the mode
				// just set.
				onlineList.setRefreshing();
				waitUntil("the next page", () -> rows(online) > held);
			}
			java.util.Set<Integer> shown = new java.util.HashSet<>();
			// Walks from the first data position up to the footers and collects each row's teacher
			// id in a set. 12 distinct ids show that no page repeated rows of another.
			for (int i = online.getHeaderViewsCount(); i < online.getCount() - online.getFooterViewsCount(); i++)
				shown.add(((com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail) online.getItemAtPosition(i)).getTeachid());
			assertEquals(12, rows(online));
			assertEquals(12, shown.size());
		} finally {
			// The 11 added users are removed whatever the outcome, as the map is the server's own
			// and it answers later requests from it.
			for (int id = 901; id <= 911; id++) users.remove(id);
		}
	}

	/** Picks the first question category of the ask screen, then opens its teacher popup; returns the online list. */
	private static PullToRefreshListView chooseTheFirstCategoryAndOpenTheTeachers(RaiseQuestionACT ask) {
		click(ask, R.id.ll_choose_classify);
		PopupWindow classifies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListView tree = (ExpandableListView) classifies.getContentView().findViewById(R.id.raise_classify_expand_list);
		waitUntil("the question categories", () -> tree.getExpandableListAdapter() != null);
		// The view for group 0, child 0 is built straight from the adapter and clicked, so the
		// test needs no group expanded on screen.
		tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).performClick();
		waitUntil("the chosen category", () -> shows(ask, "当前选择问题分类"));
		click(ask, R.id.ll_choose_teacher);
		// The teacher popup is whichever popup opened last, so this read must follow the click on
		// ll_choose_teacher.
		PopupWindow teachers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Returns the pull-to-refresh wrapper rather than its inner list, so callers can both read
		// rows and trigger page loads.
		return (PullToRefreshListView) teachers.getContentView().findViewById(R.id.lv_detail_teacher_online);
	}

	/** The stand-in server's users, as it answers from them at each request. */
	@SuppressWarnings("unchecked")
	private static java.util.Map<Integer, com.google.gson.JsonObject> serverUsers() throws Exception {
		// Unchecked cast: the field comes back as Object, and callers treat it as a map from user
		// id to that user's JSON.
		return (java.util.Map<Integer, com.google.gson.JsonObject>) serverStoreField("users");
	}

	/** The stand-in server's seed, which it answers some lists from as they are at each request. */
	private static com.google.gson.JsonObject serverSeed() throws Exception {
		return (com.google.gson.JsonObject) serverStoreField("seed");
	}

	/** A field of the stand-in server's store. */
	private static Object serverStoreField(String name) throws Exception {
		// store is private on the server class, so it is read by reflection from the server
		// object. setAccessible lifts the access check, and a renamed field throws
		// NoSuchFieldException out through the test.
		java.lang.reflect.Field store = standin.StandInServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object s = store.get(server);
		// The named field is looked up on the store's runtime class. getDeclaredField finds only
		// fields declared on that class itself, not inherited ones.
		java.lang.reflect.Field field = s.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(s);
	}

	/** The rows of a list, its header and footer left out. */
	private static int rows(ListView list) {
		// getCount includes header and footer views, so for 14 items with one header and one
		// footer this gives 12.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void shakeThePhoneForAPrizeAndClaimIt() throws Exception {
		logIn("13800000201", "study201");
		// The accelerometer is added to the shadow sensor manager before the shake screen starts,
		// so it is present by then.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeACT shake = start(ShakeACT.class, new Intent());
		// The screen shows the chances left. This user starts with 3, and each counted shake below
		// lowers the shown number by one.
		waitUntil("the chances left", () -> shows(shake, "3"));
		// One event with 30 on the first axis and 9.8 on the third is sent to the listeners, and
		// the test expects it to count as a shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30f, 0f, 9.8f }).build());
		waitUntil("the prize window", () -> shadowOf(shake).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent off the queue. It is then used to start the
		// prize window by hand, since Robolectric does not start it.
		Intent prize = shadowOf(shake).getNextStartedActivity();
		assertEquals(ShakeWindow.class.getName(), prize.getComponent().getClassName());
		assertTrue(shows(shake, "2"));
		ShakeWindow window = start(ShakeWindow.class, prize);
		assertTrue(shows(window, "积分卡100"));
		// a claim that fails keeps the window for another try
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved before it is cleared, so it can be put back for the second
		// try.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		click(window, R.id.btn_shake_getprize);
		waitUntil("the failed claim", () -> "链接错误".equals(toast()));
		assertTrue(!window.isFinishing());
		shadowOf(cm).setActiveNetworkInfo(network);
		click(window, R.id.btn_shake_getprize);
		// The window finishing marks the successful claim.
		waitUntil("the claim", window::isFinishing);
		// The claimed prize is then listed among the user's prizes.
		MyWelfareACT mine = start(MyWelfareACT.class, new Intent());
		waitUntil("my prizes", () -> shows(mine, "积分卡100"));
		// the next shake wins nothing: the window says so
		ShakeACT again = start(ShakeACT.class, new Intent());
		waitUntil("the chances left", () -> shows(again, "2"));
		Thread.sleep(2100); // the app takes one shake per 2 s
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30f, 0f, 9.8f }).build());
		// A one-slot array holds the result because the lambda can only use effectively final
		// locals. Each poll takes the next started intent off the queue, so the first ShakeWindow
		// intent found is kept rather than lost on a later poll.
		Intent[] empty = new Intent[1];
		waitUntil("the empty window", () -> {
			Intent i = shadowOf(again).getNextStartedActivity();
			if (i != null && ShakeWindow.class.getName().equals(i.getComponent().getClassName())) empty[0] = i;
			return empty[0] != null;
		});
		// The default of true makes a missing shaked extra fail the check, so only an explicit
		// false passes.
		assertEquals(false, empty[0].getBooleanExtra("shaked", true));
		// Two shakes have now been counted, so 3 chances have fallen to 1.
		assertTrue(shows(again, "1"));
	}

	@Test
	public void evaluateTheTeacherWhoAnswered() throws Exception {
		logIn("13800000201", "study201");
		// The question is posted straight to the server as user 201 to teacher 101, and its new id
		// is read from the reply.
		int q = post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=%E4%B8%89%E8%A7%92%E5%BD%A2%E5%86%85%E8%A7%92%E5%92%8C")
				.get("questionid").getAsInt(); // 三角形内角和
		// Teacher 101 answers it through the teacher endpoint, with the question id as
		// parentquestionid, so there is an answer to evaluate.
		post("/faqservices/teach/submitquestion.json", "userid=101&parentquestionid=" + q + "&content=180");
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		((GridView) home.findViewById(R.id.homepage_gv)).performItemClick(null, 5, 5);
		// The home grid item at position 5 opens the raised-question list, as the follow call
		// checks.
		MyRaiseQuestionACT mine = follow(home, MyRaiseQuestionACT.class);
		waitUntil("my questions", () -> shows(mine, "三角形内角和"));
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.answer_question_list)).getRefreshableView();
		// Only rows laid out as children are searched, and every one showing the question's text
		// is clicked.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (shows(rows.getChildAt(i), "三角形内角和")) rows.getChildAt(i).performClick();
		// The detail intent is peeked rather than taken, so follow can still open it and the same
		// intent can start a fresh detail screen at the end.
		Intent thread = shadowOf(mine).peekNextStartedActivity();
		MyRaiseQuestionDetailACT detail = follow(mine, MyRaiseQuestionDetailACT.class);
		waitUntil("the answer", () -> shows(detail, "去评价"));
		click(detail, R.id.tv_gotoevaluate);
		EvaluateTeacherACT evaluate = follow(detail, EvaluateTeacherACT.class);
		((RatingBar) evaluate.findViewById(R.id.teacher_score_ratingbar)).setRating(5);
		((EditText) evaluate.findViewById(R.id.tv_talkdetail)).setText("讲得很清楚");
		click(evaluate, R.id.btn_commitevaluate);
		// Any started activity after the submit is taken as the sign that the evaluation was sent;
		// which screen it is goes unchecked.
		waitUntil("the thanks", () -> shadowOf(evaluate).peekNextStartedActivity() != null);
		MyRaiseQuestionDetailACT again = start(MyRaiseQuestionDetailACT.class, thread);
		// The reopened detail must list the comment, read back from the server.
		waitUntil("the stored evaluation", () -> StudentCourseTestSupport.lists(again, "讲得很清楚"));
	}

	@Test
	public void anEvaluationStoresTheChosenStarsAsTheScore() throws Exception {
		logIn("13800000201", "study201");
		int q = post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=why").get("questionid").getAsInt();
		post("/faqservices/teach/submitquestion.json", "userid=101&parentquestionid=" + q + "&content=because");
		EvaluateTeacherACT evaluate = start(EvaluateTeacherACT.class, new Intent(RuntimeEnvironment.getApplication(),
				EvaluateTeacherACT.class).putExtra("teachid", 101).putExtra("questionid", q));
		((RatingBar) evaluate.findViewById(R.id.teacher_score_ratingbar)).setRating(4);
		((EditText) evaluate.findViewById(R.id.tv_talkdetail)).setText("fourstars");
		click(evaluate, R.id.btn_commitevaluate);
		waitUntil("the thanks", () -> shadowOf(evaluate).peekNextStartedActivity() != null);
		// The score stays -1 if no comment with the text fourstars is found, which fails the check
		// below.
		int score = -1;
		// Comments are read straight from the server with shownum 100, so the new one falls within
		// the page.
		for (com.google.gson.JsonElement c : post("/faqservices/querycommentofteach.json", "teachid=101&shownum=100").getAsJsonArray("commentlist"))
			if ("fourstars".equals(c.getAsJsonObject().get("commentcontent").getAsString())) score = c.getAsJsonObject().get("score").getAsInt();
		// The test expects 4 chosen stars to be stored as a score of 80.
		assertEquals(80, score);
	}

	@Test
	public void myQuestionsShowWhichAreWaitingAndWhichAnswered() throws Exception {
		logIn("13800000201", "study201");
		// Two questions are posted with their contents URL-encoded as UTF-8, and only the second
		// gets an answer.
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=" + java.net.URLEncoder.encode("圆的面积怎么算", "UTF-8"));
		int q = post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=" + java.net.URLEncoder.encode("什么是质数", "UTF-8"))
				.get("questionid").getAsInt();
		post("/faqservices/teach/submitquestion.json", "userid=101&parentquestionid=" + q + "&content=2");
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		((GridView) home.findViewById(R.id.homepage_gv)).performItemClick(null, 5, 5);
		MyRaiseQuestionACT mine = follow(home, MyRaiseQuestionACT.class);
		waitUntil("my questions", () -> shows(mine, "圆的面积怎么算") && shows(mine, "什么是质数"));
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.answer_question_list)).getRefreshableView();
		// Each laid-out row holding one question's text must also show its status: the waiting
		// label for the unanswered question and the answered label for the other.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (shows(rows.getChildAt(i), "圆的面积怎么算")) assertTrue(shows(rows.getChildAt(i), "待回答"));
			if (shows(rows.getChildAt(i), "什么是质数")) assertTrue(shows(rows.getChildAt(i), "已回答"));
		}
	}

	@Test
	public void giveUpAShakenPrize() {
		// the window as the shake screen opens it for a won prize
		Intent won = new Intent().putExtra("shaked", true).putExtra("type", 2).putExtra("cid", 1).putExtra("title", "积分卡100");
		ShakeWindow window = start(ShakeWindow.class, won);
		// Giving the prize up asks for confirmation. Pressing the dialog's confirm button must
		// close the window without starting any other screen.
		click(window, R.id.tv_shake_zuihou);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_send_queding).performClick();
		assertTrue(window.isFinishing());
		assertNull(shadowOf(window).getNextStartedActivity());
	}

	@Test
	public void aGoodsPrizeWhoseAddressFetchFailsKeepsItsWindow() {
		// The network is cleared before the window starts. The claim for this type 1 goods prize
		// then fails while fetching the address, shows an error toast, and the window must stay
		// open.
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ShakeWindow goods = start(ShakeWindow.class, new Intent().putExtra("shaked", true).putExtra("type", 1).putExtra("cid", 2));
		click(goods, R.id.btn_shake_getprize);
		waitUntil("the failed address fetch", () -> "连接错误".equals(toast()));
		assertTrue(!goods.isFinishing());
	}

	@Test
	public void theWeChatResultReachesTheCourseScreen() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// bindService for the download service is answered with a binder from a service that
		// Robolectric sets up, so the course detail screen can bind when it starts.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
				new ComponentName(app, DownloadService.class), Robolectric.setupService(DownloadService.class).onBind(null));
		CourseInfo info = new CourseInfo();
		info.setCourseid(1001);
		Intent course = new Intent();
		course.putExtra("courseInfo", info);
		course.putExtra("courseid", 1001);
		// The course screen is started first so it is alive to receive the payment result.
		DetailCourseACT detail = start(DetailCourseACT.class, course);
		Intent answer = new Intent();
		// Error code -1 is handed to the payment entry activity, which must finish at once; the
		// course screen then shows the failure toast.
		answer.putExtra("_wxapi_baseresp_errcode", -1);
		WXPayEntryActivity weixin = start(WXPayEntryActivity.class, answer);
		assertTrue(weixin.isFinishing());
		waitUntil("the course screen's answer", () -> "报名失败".equals(toast()));
	}

	@Test
	public void aPushNotificationOpensMyQuestions() {
		Context app = RuntimeEnvironment.getApplication();
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The broadcast carries the app's package name as a category, and an Android intent filter
		// must list every category of an intent to match it.
		opened.addCategory(app.getPackageName());
		// The extra is JSON with pushType 5, which the test expects to lead to the question list.
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"5\"}");
		app.sendBroadcast(opened);
		// Idling the main looper delivers the broadcast, so the receiver has run before the
		// started activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent landing = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals(ThisActivityACT.class.getName(), landing.getComponent().getClassName());
		// ThisActivityACT is started with the landing intent and must pass the user on to
		// MyQuestionACT.
		ThisActivityACT trampoline = start(ThisActivityACT.class, landing);
		assertEquals(MyQuestionACT.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void studyCirclesFromTheHomeGrid() throws Exception {
		logIn("13800000201", "study201");
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		GridView grid = (GridView) home.findViewById(R.id.homepage_gv);
		// Position 3 of the home grid opens the study circles.
		grid.performItemClick(null, 3, 3);
		SocialityMainACT circles = follow(home, SocialityMainACT.class);
		waitUntil("the circles", () -> shows(circles, "初三数学圈"));

		click(circles, R.id.tv_sociality_mine);
		MySocialityACT mine = follow(circles, MySocialityACT.class);
		waitUntil("my circles", () -> shows(mine, "初三数学圈"));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.activity_sociality_mysociality_listview)).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent room = shadowOf(mine).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
		// String.valueOf lets the check pass whether the circle id was put as a number or as a
		// string.
		assertEquals("7001", String.valueOf(room.getExtras().get("circleid")));
	}

	@Test
	public void askAQuestionAboutACourse() throws Exception {
		logIn("13800000201", "study201");
		Intent fromCourse = new Intent();
		// courseid is given as a String extra.
		fromCourse.putExtra("courseid", "1001");
		QuestionACT ask = start(QuestionACT.class, fromCourse);
		// Submitting with an empty question must show the not-null message from the app's string
		// resources.
		click(ask, R.id.mtopcenterquestionsubmit);
		assertEquals(ask.getString(R.string.qust_not_null), toast());

		type(ask, R.id.mEditQuestion, "第二课的例题看不懂");
		click(ask, R.id.mtopcenterquestionsubmit);
		// The upload runs in the background. The screen finishing marks its end, and the success
		// toast is read after that.
		waitUntil("the upload", ask::isFinishing);
		assertEquals("提问成功，请耐心等待回复", toast());
		MyQuestionACT mine = openMyQuestions();
		waitUntil("my questions", () -> shows(mine, "第二课的例题看不懂"));
	}

	@Test
	public void aCourseQuestionGivenWithAnEmptyPictureListIsSent() throws Exception {
		UserInfo me = logIn("13800000201", "study201");
		QuestionACT ask = start(QuestionACT.class, new Intent().putExtra("courseid", "1001"));
		QuestionUploader uploader = new QuestionUploader();
		// A one-slot array lets the listener's close set a flag that the wait's lambda can read.
		boolean[] closed = { false };
		uploader.setListener(new QuestionUploadListener() {
			@Override public void check() { }
			@Override public void close() { closed[0] = true; }
		});
		// upload is called directly with course 1001, the user's id, an empty picture list and 0
		// as the last argument. The toast and the first listed question then show that it was
		// sent.
		uploader.upload(ask, 1001, "没有配图的问题", me.getUserid(), new java.util.ArrayList<String>(), 0);
		waitUntil("the upload", () -> closed[0]);
		assertEquals("提问成功，请耐心等待回复", toast());
		assertEquals("没有配图的问题", new QuestionListService(ask).getQuestions(me.getUserid(), 10, 1).getQuestionlist().get(0).getQuestioncontent());
	}

	/** 我的答疑, opened from the home's Me tab as a user does. */
	private static MyQuestionACT openMyQuestions() {
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		// Both clicks go to the same home screen: first the Me tab, then its questions entry.
		click(home, R.id.ll_myinformation);
		click(home, R.id.my_main_question_tv);
		return follow(home, MyQuestionACT.class);
	}

	@Test
	public void aCourseQuestionsThreadOpensFromMyQuestionsAndTakesAFollowUp() throws Exception {
		logIn("13800000201", "study201");
		MyQuestionACT mine = openMyQuestions();
		waitUntil("my questions", () -> shows(mine, "配方法为什么"));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.refreshList)).getRefreshableView();
		// find returns the view holding the text, which can sit deep inside a row. Climbing
		// parents until the parent is the list gives the row itself, which getPositionForView
		// needs.
		android.view.View row = find(list, "配方法为什么");
		while (row.getParent() != list) row = (android.view.View) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);

		QuestionInformationACT thread = follow(mine, QuestionInformationACT.class);
		// The thread must show the question, the answer and the answerer's name, each of the first
		// two after a label and a newline.
		waitUntil("the question and its answer", () -> shows(thread, "问：\n配方法为什么")
				&& shows(thread, "回答：\n加上它，左边才能写成完全平方式") && shows(thread, "李强"));
		click(thread, R.id.question_information_lv_footer_btn);
		QuestionACT ask = follow(thread, QuestionACT.class);
		type(ask, R.id.mEditQuestion, "开平方时要注意正负吗？");
		click(ask, R.id.mtopcenterquestionsubmit);
		waitUntil("the follow-up sent", ask::isFinishing);

		// back on the thread, the user pulls it down to reload
		android.view.View pull = thread.findViewById(R.id.mlv_answer);
		// Sends eleven events 20 ms apart at x 100: a down at y 20, nine moves 60 pixels apart,
		// and an up at y 620. This makes a 600-pixel drag downwards, which the test expects to
		// reload the thread.
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, 100, 20 + i * 60, 0));
		}
		waitUntil("the follow-up listed", () -> shows(thread, "追问：\n开平方时要注意正负吗？"));
	}

	/** The phone's pictures as the media store lists them: one JPEG file. */
	public static class OnePicture extends android.content.ContentProvider {
		/**
		 * Static so the test can set the file path before Robolectric creates the provider; the
		 * provider reads it at each query.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query gets the same single row with only the DATA column, whatever the uri,
		 * projection, selection or order.
		 */
		@Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { android.provider.MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		/**
		 * The remaining operations return null or 0 and store nothing.
		 */
		@Override public String getType(android.net.Uri u) { return null; }
		@Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aCourseQuestionCarriesAPicturePickedInThePicker() throws Exception {
		UserInfo me = logIn("13800000201", "study201");
		// The file is written into the app's files directory, so its path exists when the picker
		// or the upload reads it.
		java.io.File jpg = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "homework.jpg");
		java.nio.file.Files.write(jpg.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		OnePicture.path = jpg.getPath();
		// The provider is registered under the media authority, so media store queries through the
		// content resolver reach it.
		Robolectric.setupContentProvider(OnePicture.class, "media");
		QuestionACT ask = start(QuestionACT.class, new Intent().putExtra("courseid", "1001"));
		GridView photos = (GridView) ask.findViewById(R.id.mnoScrollgridview);
		// The grid's first item opens the picker for a result. The sent intent is read back from
		// the shadow, as the picker is not started by itself.
		photos.performItemClick(null, 0, 0);
		org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(ask).getNextStartedActivityForResult();
		// the list extra crosses to the picker as a copy, as Android parcels it
		android.os.Parcel copy = android.os.Parcel.obtain();
		sent.intent.writeToParcel(copy, 0);
		copy.setDataPosition(0);
		SelectPictureActivity picker = start(SelectPictureActivity.class, Intent.CREATOR.createFromParcel(copy));
		GridView pictures = (GridView) picker.findViewById(R.id.gridView);
		// The view for grid position 1 is built from the adapter and its check box is clicked,
		// selecting the one picture.
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_img_ck).performClick();
		click(picker, R.id.btn_ok);
		// The picker's result code and intent are fed back to the ask screen as Android would
		// deliver them, which grows its grid from one item to two.
		shadowOf(ask).receiveResult(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, photos.getAdapter().getCount());

		type(ask, R.id.mEditQuestion, "这道题的图看不懂");
		click(ask, R.id.mtopcenterquestionsubmit);
		waitUntil("the upload", ask::isFinishing);
		// The first listed question must carry one image.
		assertEquals(1, new QuestionListService(ask).getQuestions(me.getUserid(), 10, 1).getQuestionlist().get(0).getImagelist().size());
	}

	@Test
	public void recordAVoiceQuestionAsMp3() throws Exception {
		logIn("13800000201", "study201");
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Every read fills the whole requested buffer with a sine wave of amplitude 8000, one
		// cycle about every 19 samples (2π × 3), so the recorder gets non-silent input.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) buffer[offset + i] = (short) (8000 * Math.sin(i / 3.0));
				return size;
			}
		});
		RaiseQuestionACT ask = start(RaiseQuestionACT.class, new Intent());
		click(ask, R.id.ll_raise_question_recording);
		PopupWindow recorder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.view.View start = recorder.getContentView().findViewById(R.id.recording_button_start);
		// The first click starts recording and the second, 300 ms later, stops it.
		start.performClick();
		Thread.sleep(300);
		start.performClick();
		waitUntil("the recording on the question", () -> ask.findViewById(R.id.ll_havedrecord).getVisibility() == android.view.View.VISIBLE);

		// The recording is read from a fixed file under external storage and must hold more than
		// 100 bytes.
		byte[] mp3 = java.nio.file.Files.readAllBytes(new java.io.File(
				android.os.Environment.getExternalStorageDirectory(), "zendatec/tmp_record.mp3").toPath());
		assertTrue("recorded " + mp3.length + " bytes", mp3.length > 100);
		assertEquals(0xFF, mp3[0] & 0xFF);

		// Clicking the recording opens a popup, and its re-record button is expected to delete the
		// recording, hiding its row.
		click(ask, R.id.iv_recording_one);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recording_again__btnTwo).performClick();
		waitUntil("the recording deleted", () -> ask.findViewById(R.id.ll_havedrecord).getVisibility() == android.view.View.GONE);
	}

	@Test
	public void withoutStorageTheRecorderStaysIdle() throws Exception {
		logIn("13800000201", "study201");
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		RaiseQuestionACT ask = start(RaiseQuestionACT.class, new Intent());
		click(ask, R.id.ll_raise_question_recording);
		PopupWindow recorder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		recorder.getContentView().findViewById(R.id.recording_button_start).performClick();
		assertEquals("没有设备无法录音!", toast());
		// The popup must still show its start prompt, since no recording began.
		assertTrue(shows(recorder.getContentView(), "点击开始录音"));
	}

	@Test
	public void aPickerOpenedAfterAOnePictureOneStillTakesNine() throws Exception {
		logIn("13800000201", "study201");
		// The path need not exist, as this test only reads the picker's button.
		OnePicture.path = "/sdcard/DCIM/homework.jpg";
		Robolectric.setupContentProvider(OnePicture.class, "media");
		QuestionACT ask = start(QuestionACT.class, new Intent().putExtra("courseid", "1001"));
		// a raised question's picker takes one picture; Android destroys a finished screen only once the next is idle
		SelectPictureActivity single = start(SelectPictureActivity.class,
				new Intent().putStringArrayListExtra("raise_photoselects", new java.util.ArrayList<String>()));
		single.finish();
		((GridView) ask.findViewById(R.id.mnoScrollgridview)).performItemClick(null, 0, 0);
		// The second picker gets the ask screen's own intent. Its button label must count 0 of 9,
		// so the one-picture limit of the finished picker does not carry over.
		SelectPictureActivity picker = start(SelectPictureActivity.class, shadowOf(ask).getNextStartedActivityForResult().intent);
		assertEquals("完成0/9", ((android.widget.Button) picker.findViewById(R.id.btn_ok)).getText().toString());
	}
}
