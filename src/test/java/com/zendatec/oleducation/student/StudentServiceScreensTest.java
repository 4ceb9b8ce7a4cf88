package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CouponsACT;
import com.zendatec.oleducation.student.act.MyCouponsACT;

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
}
