/*
 * Drives the teacher's question-answering screens under Robolectric against the backend that post
 * reaches, with a sign-in before each test. Each test seeds a question through submitquestion,
 * then goes from the home screen or straight to a screen, opens a waiting row or its answer icon,
 * and sends an answer. Results are checked in two ways: through faqlist counts read by count, or
 * through what the list, detail and tab views show. The list activity is held through its
 * controller, and tests pause and resume it before they look for fresh data.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.TeacherAnswerACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerDetailACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answering a student's waiting question, from the teacher home. */
@RunWith(RobolectricTestRunner.class)
public class TeacherQuestionJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	/**
	 * Counts teacher 101's questions in the given state, reading at most 50 rows from page 1. A
	 * reply without faqlist counts as 0. The tests use state 2 for waiting questions and state 1
	 * for answered ones.
	 */
	private static int count(int state) throws Exception {
		JsonArray a = post("/faqservices/teach/faqlist.json", "userid=101&state=" + state + "&shownum=50&pageno=1")
				.getAsJsonArray("faqlist");
		return a == null ? 0 : a.size();
	}

	/** The first waiting question's row as the list lays it out on screen. */
	private static View rowOnScreen(ListView rows) {
		// The index of the first data row among the visible children is the header count minus the
		// first visible position. For example, with 1 header and position 0 visible the index is
		// child 1, and after scrolling by one it is child 0.
		int child = rows.getHeaderViewsCount() - rows.getFirstVisiblePosition();
		// The adapter must hold more items than its headers plus footers, so at least one data row
		// exists, and that child must be laid out with a height.
		waitUntil("a waiting question's row on screen", () -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()
				&& rows.getChildCount() > child && rows.getChildAt(child).getHeight() > 0);
		return rows.getChildAt(child);
	}

	/** Taps a control as a user can: only one that is shown and laid out with a size. */
	private static void tap(View v) {
		waitUntil("the control shown with a size", () -> v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		// After the click, idling the main looper runs the work the click posted before the test
		// goes on.
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void answerAWaitingQuestionWithText() throws Exception {
		// Seeds a question from student 201 to teacher 101, with the content already form-encoded.
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=x%2B3%3D5%EF%BC%8Cx%E7%AD%89%E4%BA%8E%E5%87%A0%EF%BC%9F");
		// The baselines are read after seeding, so the later asserts check only the move made by
		// answering.
		int waiting = count(2);
		int answered = count(1);
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_answer);
		TeacherAnswerListACT list = follow(home, TeacherAnswerListACT.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.wait_for_answer_question_listview))
				.getRefreshableView();
		tap(rowOnScreen(rows).findViewById(R.id.iv_goto_answer));

		TeacherAnswerACT answer = follow(list, TeacherAnswerACT.class);
		// Sending with an empty field first must give a toast and keep the answer screen open.
		click(answer, R.id.btn_goto_answer);
		assertEquals("提问问题不能为空！", toast());
		type(answer, R.id.et_answer_question, "先把方程两边同时减去3。");
		click(answer, R.id.btn_goto_answer);
		// A finishing answer screen marks the send as done; the question then moves from the
		// waiting count to the answered count.
		waitUntil("the answer", answer::isFinishing);
		assertEquals(waiting - 1, count(2));
		assertEquals(answered + 1, count(1));
	}

	@Test
	public void answerFromTheQuestionsDetail() throws Exception {
		// URL-encoding as UTF-8 keeps the Chinese content whole in the form body.
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=" + java.net.URLEncoder.encode("三角形内角和是多少？", "UTF-8"));
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_answer);
		org.robolectric.android.controller.ActivityController<TeacherAnswerListACT> shown = org.robolectric.Robolectric
				.buildActivity(TeacherAnswerListACT.class, shadowOf(home).getNextStartedActivity()).setup();
		TeacherAnswerListACT list = shown.get();
		android.widget.TextView tab = (android.widget.TextView) list.findViewById(R.id.rb_waitforanswer);
		// Expects exactly one waiting question for teacher 101 at this point.
		waitUntil("the waiting count", () -> "待回答(1)".equals(tab.getText().toString()));
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.wait_for_answer_question_listview)).getRefreshableView();
		// Tapping the row itself, not its answer icon, opens the detail screen.
		tap(rowOnScreen(rows));
		TeacherAnswerDetailACT detail = follow(list, TeacherAnswerDetailACT.class);
		waitUntil("the question", () -> shows(detail, "三角形内角和是多少？"));

		tap(detail.findViewById(R.id.rl_go_to_answer_button));
		Intent sent = shadowOf(detail).getNextStartedActivityForResult().intent;
		TeacherAnswerACT answer = start(TeacherAnswerACT.class, sent);
		type(answer, R.id.et_answer_question, "一百八十度。");
		click(answer, R.id.btn_goto_answer);
		waitUntil("the answer", answer::isFinishing);
		shadowOf(detail).receiveResult(sent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		waitUntil("the answer in the detail", () -> shows(detail, "一百八十度。"));
		shown.pause().resume(); // back on the list: nothing waits now
		waitUntil("the emptied waiting count", () -> "待回答(0)".equals(tab.getText().toString()));
	}

	/** The answer thread comes whole: pulling it up loads it again and shows no record twice (asked of 张敏, whom no other case counts). */
	@Test
	public void pullingUpTheAnswerThreadShowsEachRecordOnce() throws Exception {
		// Sends the question to teacher 103 and uses the reply's questionid as the faqid that the
		// detail screen loads.
		int faqid = post("/faqservices/submitquestion.json", "userid=201&teachid=103&content=" + java.net.URLEncoder.encode("圆的面积怎么算？", "UTF-8"))
				.get("questionid").getAsInt();
		TeacherAnswerDetailACT detail = start(TeacherAnswerDetailACT.class, new Intent().putExtra("faqid", faqid).putExtra("ishaveanswer", 2));
		PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.teacher_answer_detail_listview);
		// Waits for the first load to finish, so the baseline row count is not read mid-refresh.
		waitUntil("the thread", () -> shows(detail, "圆的面积怎么算？") && !pull.isRefreshing());
		// The count includes any header and footer items, and the same measure is compared after
		// the pull.
		int rows = pull.getRefreshableView().getAdapter().getCount();
		pull.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END); // a pull up from the list's end
		pull.setRefreshing();
		waitUntil("the pull up's load", () -> !pull.isRefreshing());
		// An equal count means the pull-up reload replaced the rows rather than adding them a
		// second time.
		assertEquals(rows, pull.getRefreshableView().getAdapter().getCount());
	}

	/** Both tabs show 暂无数据 while empty and drop it once a later load finds a row. */
	@Test
	public void theTabsNoDataGoesOnceAQuestionComesAndIsAnswered() throws Exception {
		logIn("13900000102", "teach102"); // no question waits for or was answered by 李强
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_answer);
		org.robolectric.android.controller.ActivityController<TeacherAnswerListACT> shown = org.robolectric.Robolectric
				.buildActivity(TeacherAnswerListACT.class, shadowOf(home).getNextStartedActivity()).setup();
		TeacherAnswerListACT list = shown.get();
		// One empty view belongs to each tab: the waiting list and the answered list.
		View waitingEmpty = list.findViewById(R.id.ll_nodata_answer);
		View answeredEmpty = list.findViewById(R.id.ll_empty);
		waitUntil("both tabs empty", () -> waitingEmpty.getVisibility() == View.VISIBLE && answeredEmpty.getVisibility() == View.VISIBLE);

		post("/faqservices/submitquestion.json", "userid=201&teachid=102&content=" + java.net.URLEncoder.encode("勾股定理怎么用？", "UTF-8"));
		// Pausing and resuming the list is what lets it pick up the new question.
		shown.pause().resume();
		ListView waiting = ((PullToRefreshListView) list.findViewById(R.id.wait_for_answer_question_listview)).getRefreshableView();
		waitUntil("the waiting row", () -> waiting.getAdapter().getCount() > waiting.getHeaderViewsCount() + waiting.getFooterViewsCount());
		assertEquals(View.GONE, waitingEmpty.getVisibility());

		// Builds the first data row through the adapter and clicks its icon directly, without
		// waiting for layout as tap does.
		waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.iv_goto_answer).performClick();
		TeacherAnswerACT answer = follow(list, TeacherAnswerACT.class);
		type(answer, R.id.et_answer_question, "两直角边的平方和等于斜边的平方。");
		click(answer, R.id.btn_goto_answer);
		waitUntil("the answer", answer::isFinishing);
		// After the answer, a second pause and resume brings the question into the answered tab.
		shown.pause().resume();
		ListView answered = ((PullToRefreshListView) list.findViewById(R.id.plistviewquestion)).getRefreshableView();
		waitUntil("the answered row", () -> answered.getAdapter().getCount() > answered.getHeaderViewsCount() + answered.getFooterViewsCount());
		assertEquals(View.GONE, answeredEmpty.getVisibility());
	}
}
