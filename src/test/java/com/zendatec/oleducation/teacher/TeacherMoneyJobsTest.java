/*
 * Covers the teacher's money screens (orders, wallet and cash withdrawal) against the in-process
 * server, logging in as the default teacher before each test. Server state is set up either
 * through its HTTP endpoints with post or, for backdated records such as an old withdrawal, by
 * writing into the server's private store through reflection in storeList. Balances are checked
 * with the server's own query rather than the screen, so refused withdrawals can be shown to leave
 * the money untouched. Offline cases clear the active network on Robolectric's connectivity
 * shadow.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.GetCashACT;
import com.zendatec.oleducation.teacher.act.MyWalletACT;
import com.zendatec.oleducation.teacher.act.OrderACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.task.PayAccountInfoTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher's orders, wallet and cash withdrawal, from the teacher home. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMoneyJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		// logIn with no arguments signs in the support class's default teacher; tests that need
		// another account log in again.
		logIn();
	}

	private static double balance() throws Exception {
		// Asks the server directly for user 101's balance, bypassing the app, so checks see what
		// the server stored.
		return post("/payservices/teach/querybillmonth.json", "userid=101").get("balance").getAsDouble();
	}

	@Test
	public void homeOpensTheOrdersWhoseTabsList() throws Exception {
		// a student orders one of the teacher's courses (left unpaid)
		String time = String.valueOf(System.currentTimeMillis());
		// The signature is the plain concatenation of nid, paytype, time, totalmoney, type and
		// userid: 1001, ALIPAY, the time, 0, 1 and 201 joined without separators.
		String sign = "1001" + "ALIPAY" + time + "0" + "1" + "201"; // as the student app's pay popup signs it
		post("/payservices/preorder.json", "userid=201&nid=1001&type=1&paytype=ALIPAY&totalmoney=0&time=" + time
				+ "&sign=" + sign);
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_order);
		OrderACT orders = follow(home, OrderACT.class);
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		// The orders screen pages three tabs; the first holds the list of all orders.
		assertEquals(3, pager.getAdapter().getCount());
		ListView all = ((PullToRefreshListView) orders.findViewById(R.id.lv_order)).getRefreshableView();
		// Header and footer rows count in the adapter, so data has arrived only when the count
		// exceeds both together.
		waitUntil("all orders", () -> all.getAdapter() != null
				&& all.getAdapter().getCount() > all.getHeaderViewsCount() + all.getFooterViewsCount());
		// The first data row sits right after the headers. Building it with getView checks the
		// buyer's name and the unpaid status without scrolling.
		android.view.View row = all.getAdapter().getView(all.getHeaderViewsCount(), null, all);
		assertTrue(shows(row, "小明"));
		assertTrue(shows(row, "待付款"));
	}

	@Test
	public void anOrderRowShowsItsCourseName() throws Exception {
		String time = String.valueOf(System.currentTimeMillis());
		// Same signature as in the previous test, with totalmoney 0, type 1 and userid 201 already
		// joined as 01201.
		post("/payservices/preorder.json", "userid=201&nid=1001&type=1&paytype=ALIPAY&totalmoney=0&time=" + time
				+ "&sign=1001ALIPAY" + time + "01201");
		OrderACT orders = start(OrderACT.class, new Intent());
		ListView all = ((PullToRefreshListView) orders.findViewById(R.id.lv_order)).getRefreshableView();
		waitUntil("all orders", () -> all.getAdapter() != null
				&& all.getAdapter().getCount() > all.getHeaderViewsCount() + all.getFooterViewsCount());
		// The order row is expected to show the ordered course's name.
		assertTrue(shows(all.getAdapter().getView(all.getHeaderViewsCount(), null, all), "阅读理解入门"));
	}

	@Test
	public void walletShowsTheBalanceAndWithdrawalTakesMoneyWithinTheLimits() throws Exception {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_wallet);
		MyWalletACT wallet = follow(home, MyWalletACT.class);
		// The wallet loads the balance from the server asynchronously; 560 is user 101's balance
		// before any withdrawal.
		waitUntil("the balance", () -> shows(wallet, "560"));

		click(wallet, R.id.mBtnGetCash);
		GetCashACT cash = follow(wallet, GetCashACT.class);
		// The withdrawal screen loads the payout account asynchronously before the amount is
		// submitted.
		waitUntil("the withdrawal account", () -> shows(cash, "wangli@example.org"));

		click(cash, R.id.mBtnRollOurSure);
		assertEquals(560.0, balance(), 0.001); // empty amount: nothing is asked
		// 99 is below the 100 minimum, 2000.01 is above the 2000 maximum, and "." does not parse
		// as an amount; each is refused on the screen with its own toast.
		type(cash, R.id.mEditRollOut, "99");
		click(cash, R.id.mBtnRollOurSure);
		assertEquals("单笔转出金额不能低于100", toast());
		type(cash, R.id.mEditRollOut, "2000.01");
		click(cash, R.id.mBtnRollOurSure);
		assertEquals("单笔转出金额不能超过2000", toast());
		type(cash, R.id.mEditRollOut, ".");
		click(cash, R.id.mBtnRollOurSure);
		assertEquals("请输入正确的金额", toast());
		// The balance is still 560 after all four refusals, so none of them reached the server.
		assertEquals(560.0, balance(), 0.001);

		type(cash, R.id.mEditRollOut, "100");
		click(cash, R.id.mBtnRollOurSure);
		waitUntil("the withdrawal", () -> "申请成功，钱款就在24小时内入账".equals(toast()));
		// A withdrawal of 100 takes 560 down to 460.
		assertEquals(460.0, balance(), 0.001);
	}

	@Test
	public void eachWalletMonthShowsOnlyItsOwnBills() throws Exception {
		logIn("13900000102", "teach102"); // 李强: no bills this month, one withdrawal 70 days ago
		JsonObject old = new JsonObject();
		old.addProperty("orderserial", "TX1");
		// 70L keeps the product in long: 70 × 86,400,000 ms is 6,048,000,000, past the int limit
		// of 2,147,483,647.
		old.addProperty("ordertime", System.currentTimeMillis() - 70L * 86400_000L);
		old.addProperty("totalmoney", 50.0);
		old.addProperty("orderaction", "TX");
		old.addProperty("userid", 102);
		// Added straight into the server's withdrawal list, so the bill falls in an older month
		// without waiting for time to pass.
		storeList("withdrawals").add(old);
		MyWalletACT wallet = start(MyWalletACT.class, new Intent());
		ListView bills = (ListView) wallet.findViewById(R.id.mBillDetailListView);
		// The current month has no bills, which the screen shows through the empty-text view.
		waitUntil("this month, empty", () -> wallet.findViewById(R.id.no_data_empty_text).getVisibility() == View.VISIBLE);
		// Called directly instead of through the spinner; position 1 is expected to show the one
		// backdated bill.
		wallet.onItemSelected(null, null, 1, 1);
		waitUntil("the older month's bill", () -> bills.getAdapter().getCount() == 1);
		assertEquals(View.GONE, wallet.findViewById(R.id.no_data_empty_text).getVisibility());
		wallet.onItemSelected(null, null, 0, 0);
		// Going back to position 0 must empty the list again, so bills from one month do not
		// linger in another.
		waitUntil("this month again", () -> bills.getAdapter().getCount() == 0);
	}

	@Test
	public void theWalletOfflineShowsTheNetworkError() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MyWalletACT wallet = start(MyWalletACT.class, new Intent());
		// Offline, the wallet shows its network-error view rather than a balance.
		waitUntil("the network error", () -> wallet.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	private static List<JsonObject> storeList(String name) throws Exception {
		// Reads the server's private store field, then the list field named by the caller.
		// field.get returns the list object itself, so adding to it changes the server's data.
		Field store = standin.StandInServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object s = store.get(server);
		Field field = s.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (List<JsonObject>) field.get(s);
	}

	@Test
	public void withdrawalWithoutAPayoutAccountIsRefused() throws Exception {
		logIn("13900000102", "teach102"); // 李强 has set no payout account
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_wallet);
		MyWalletACT wallet = follow(home, MyWalletACT.class);
		// This teacher's balance is 120, and it must stay at 120 through the refused withdrawal.
		waitUntil("the balance", () -> shows(wallet, "120"));
		click(wallet, R.id.mBtnGetCash);
		GetCashACT cash = follow(wallet, GetCashACT.class);
		// Opening the withdrawal screen without a payout account ends in this toast.
		waitUntil("the refusal", () -> "网络连接失败".equals(toast()));
		type(cash, R.id.mEditRollOut, "100");
		click(cash, R.id.mBtnRollOurSure);
		// The withdrawal typed after the refusal leaves the balance at 120.
		assertEquals(120.0, post("/payservices/teach/querybillmonth.json", "userid=102").get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void payAccountFailuresComeUnderTheCodesTheOtherTasksUse() throws Exception {
		List<Integer> codes = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		};
		Context app = RuntimeEnvironment.getApplication();
		// The handler records only what, so each task is expected to send exactly one message.
		new PayAccountInfoTask(app, 102).execute(handler); // 李强 has no payout account: the server's coded error
		waitUntil("the coded error", () -> codes.size() == 1);
		// Clearing the network before the second task makes it fail before any request, even for
		// the teacher who has a payout account.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new PayAccountInfoTask(app, 101).execute(handler);
		waitUntil("the network failure", () -> codes.size() == 2);
		assertEquals(Arrays.asList(100005, 100003), codes); // as BillMenuTask and the others: 100003 network, 100005 coded
	}
}
