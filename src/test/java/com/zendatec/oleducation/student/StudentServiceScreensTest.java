package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CouponsACT;
import com.zendatec.oleducation.student.act.MyCouponsACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionDetailACT;
import com.zendatec.oleducation.student.act.RaiseQuestionACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part 2's service jobs: coupons, shake for prizes, questions, ask a teacher, payment, push, circles. */
@RunWith(RobolectricTestRunner.class)
public class StudentServiceScreensTest extends Screens2Support {

	@Test
	public void claimACouponAndFindItInMyCoupons() throws Exception {
		logIn("13800000201", "study201");
		CouponsACT coupons = start(CouponsACT.class, new Intent());
		waitUntil("the coupon list", () -> shows(coupons, "教辅满100减20"));
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupons_listview)).getRefreshableView();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.getbtn).performClick();
		waitUntil("the claim", () -> "success".equals(toast()));

		click(coupons, R.id.my_coupons);
		MyCouponsACT mine = follow(coupons, MyCouponsACT.class);
		waitUntil("my coupons", () -> shows(mine, "教辅满100减20"));
	}

	@Test
	public void askATeacherAQuestionInText() throws Exception {
		logIn("13800000201", "study201");
		MyRaiseQuestionACT mine = start(MyRaiseQuestionACT.class, new Intent());
		click(mine, R.id.raise_question);
		RaiseQuestionACT ask = follow(mine, RaiseQuestionACT.class);

		click(ask, R.id.ll_choose_classify);
		PopupWindow classifies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListView tree = (ExpandableListView) classifies.getContentView().findViewById(R.id.raise_classify_expand_list);
		waitUntil("the question categories", () -> tree.getExpandableListAdapter() != null);
		tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).performClick();
		waitUntil("the chosen category", () -> shows(ask, "当前选择问题分类"));

		click(ask, R.id.ll_choose_teacher);
		PopupWindow teachers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		PullToRefreshListView onlineList = (PullToRefreshListView) teachers.getContentView().findViewById(R.id.lv_detail_teacher_online);
		ListView online = onlineList.getRefreshableView();
		waitUntil("the online teachers", () -> online.getAdapter() != null && online.getAdapter().getCount() > 0);
		online.performItemClick(null, 0, 0);
		waitUntil("the chosen teacher", () -> shows(ask, "当前选择老师"));

		type(ask, R.id.et_raisequestion, "勾股定理怎么证明？");
		click(ask, R.id.btn_goto_raise);
		waitUntil("the question's page", () -> shadowOf(ask).peekNextStartedActivity() != null);
		assertEquals(MyRaiseQuestionDetailACT.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

		MyRaiseQuestionACT again = start(MyRaiseQuestionACT.class, new Intent());
		waitUntil("my asked questions", () -> shows(again, "勾股定理怎么证明"));
	}
}
