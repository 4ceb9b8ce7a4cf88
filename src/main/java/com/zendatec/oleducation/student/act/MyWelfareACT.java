/*
 * Lists the user's prizes, study materials and coupons, in a pull-to-refresh grid loaded ten per
 * page by FuliTask. A pull-down requests page 1, and the handler clears the list because the
 * header is showing. A pull-up computes the next page from the current count, and its result is
 * appended. After each successful page, the grid allows pull-up only while the server total
 * exceeds what is loaded. Tapping an item opens a material or coupon detail screen, depending on
 * the prize type.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyFuliAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.student.business.task.FuliTask;
import com.zendatec.oleducation.student.entity.MaterialDescription;
import com.zendatec.oleducation.student.entity.Prize;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的福利
 */
/*
 * 优惠券  福利
 */
public class MyWelfareACT extends BaseACT implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.btn_back)
	ImageView btn_back;

	@ViewInject(R.id.activity_myfuli_myfuli_gridview)
	PullToRefreshGridView gv_myfuli;

	@ViewInject(R.id.myfuli_none)
	TextView tv_myfuli_none;

	/**
	 * Backing list for fuliAdapter; the handler clears and fills it in place, and item clicks
	 * index into it.
	 */
	List<Prize> mListmyFuli;

	/**
	 * Created lazily in getMyFuli and reused for every request.
	 */
	private MyHandleMyFuLi myHandleMyFuLi;

	MyFuliAdapter fuliAdapter;

	@ViewInject(R.id.walfare_net_error_layout)
	View walfare_fuli_null_layout;

	@ViewInject(R.id.walfare_net_error_layout)
	View walfare_net_error_layout;
	
	
	@ViewInject(R.id.sociality_home_btn_agin_try)
	Button btn_click_retry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_myfuli);
	}

	private void initView() {

		getMyFuli(1);
		getInitCommentView();
		showProgressDialog();
		mListmyFuli = new ArrayList<Prize>();
		fuliAdapter = new MyFuliAdapter(instance, mListmyFuli);
		gv_myfuli.setAdapter(fuliAdapter);

		// Grid taps are handled by this activity's onItemClick.
		gv_myfuli.setOnItemClickListener(this);
	}

	private void getInitCommentView() {

		gv_myfuli.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Page 1 always replaces the data: the handler clears the list because the header
				// is shown during a pull-down.
				getMyFuli(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Next page from the item count with a page size of 10, i.e. ceil(size/10)+1.
				// Example: 20 items → (20+9)/10 = 2, +1 = page 3; 15 items → 24/10 = 2, +1 = page
				// 3.
				int pager = (mListmyFuli.size() + 10 - 1) / 10 + 1;
				getMyFuli(pager);

			}
		});

	}
	

	@OnClick({R.id.btn_back,R.id.cancel_btn,R.id.sociality_home_btn_agin_try})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sociality_home_btn_agin_try:
			//重试按钮
			int netType = NetworkUtils.getNetworkType(instance);
			// A network type of -1 counts as offline; the retry then does nothing and the error
			// layout stays visible.
			if (netType != -1) {
				walfare_net_error_layout.setVisibility(View.GONE);
				showProgressDialog();
				// No getMyFuli call here; a new request comes only through the refresh callback.
				getInitCommentView();
			}
			break;
		case R.id.cancel_btn:
		case R.id.btn_back:
			finish();
			break;


		}
	}

	/**
	 * Sends the user id, a page size of 10 and the page number; the result is delivered to
	 * myHandleMyFuLi.
	 */
	public void getMyFuli(int pager) {
		if (myHandleMyFuLi == null) {
			myHandleMyFuLi = new MyHandleMyFuLi(this, instance);
		}

		FuliTask task = new FuliTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), OnlineEducationApplication.mApplication
						.getUseId(), 10, pager);
		task.execute(myHandleMyFuLi);
	}

	/**
	 * 弹出加载进度
	 */
	private void showProgressDialog() {

		gv_myfuli.setRefreshing();

	}

	/*** 关闭对话框 */
	final void dismissProgressDiaog() {
		gv_myfuli.onRefreshComplete();
	}

	@SuppressLint("HandlerLeak")
	class MyHandleMyFuLi extends ContextHandler {

		final MyWelfareACT activity;

		public MyHandleMyFuLi(MyWelfareACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The spinner stops for every message code, including ones the switch ignores.
			activity.dismissProgressDiaog();

			switch (msg.what) {

			// Success code. The error layout is hidden first; if msg.obj is null, nothing else
			// changes.
			case 100037:

				activity.walfare_net_error_layout.setVisibility(View.GONE);

				ResponseMyFuli fuliResponse = (ResponseMyFuli) msg.obj;

				if (fuliResponse != null) {
					// Header shown means this result answers a pull-down, so it replaces the list;
					// otherwise it is appended after the existing items.
					if (activity.gv_myfuli.isHeaderShown()) {
						// 下拉刷新: 清空原列表
						activity.mListmyFuli.clear();
					} else if (activity.gv_myfuli.isFooterShown()) {
					}

					// A null or empty page adds nothing; an empty list after a pull-down shows the
					// "none" text.
					List<Prize> e = fuliResponse.getPrizelist();

					if (e != null && e.size() > 0) {
						activity.mListmyFuli.addAll(e);
					}

					// When the list is empty the adapter is still notified, so rows cleared by a
					// pull-down are removed from the grid.
					if (activity.mListmyFuli == null
							|| activity.mListmyFuli.isEmpty()) {
						activity.tv_myfuli_none.setVisibility(View.VISIBLE);
						activity.fuliAdapter.notifyDataSetChanged();

					} else {
						activity.tv_myfuli_none.setVisibility(View.GONE);
						activity.fuliAdapter.notifyDataSetChanged();
						// Example: total 25 and 20 loaded → Mode.BOTH, so a pull-up fetches page
						// 3; total 20 and 20 loaded → pull-down only.
						if (fuliResponse.getTotal() > activity.mListmyFuli
								.size()) {
							activity.gv_myfuli.setMode(Mode.BOTH);
							// 加载完后设置为既可以下拉刷新也可以上拉加载
						} else {
							activity.gv_myfuli.setMode(Mode.PULL_FROM_START);
							// 加载完后设置为仅可以下拉刷新
						}

					}

				}

				break;

			// A network error shows the layout holding the retry button.
			case NetworkConstants.NETWORKERROR:

				activity.walfare_net_error_layout.setVisibility(View.VISIBLE);
				break;

			case NetworkConstants.FAILURE:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG)
						.show();

			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG)
						.show();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		List<Prize> data = mListmyFuli;

		// Position indexes mListmyFuli directly.
		Prize prize = data.get(position);
        int type = prize.getType();

        String iconurl = prize.getIconurl();
        String title = prize.getTitle();
        String time = prize.getTime();

		// Type 1 opens the material screen and type 2 opens the coupon screen; any other type does
		// nothing.
		switch (type) {

		// 资料
		case 1:
			// The material description arrives as a JSON string; it is parsed into
			// MaterialDescription, and its six usage texts are forwarded as separate extras.
			MaterialDescription materialDescriptionResponse0 = (MaterialDescription) getResponse(
					1, prize.getMaterialitem().getDescription());

			String useDesc1 = materialDescriptionResponse0.getUseDesc1();
			String useDesc2 = materialDescriptionResponse0.getUseDesc2();
			String useDesc3 = materialDescriptionResponse0.getUseDesc3();
			String useDesc4 = materialDescriptionResponse0.getUseDesc4();
			String useDesc5 = materialDescriptionResponse0.getUseDesc5();
			String useDesc6 = materialDescriptionResponse0.getUseDesc6();

			Intent intent1 = new Intent(this, MaterialACT.class);
			intent1.putExtra("iconurl", iconurl);
			intent1.putExtra("title", title);
			intent1.putExtra("receivetime", time);
			intent1.putExtra("useDesc1", useDesc1);
			intent1.putExtra("useDesc2", useDesc2);
			intent1.putExtra("useDesc3", useDesc3);
			intent1.putExtra("useDesc4", useDesc4);
			intent1.putExtra("useDesc5", useDesc5);
			intent1.putExtra("useDesc6", useDesc6);
			startActivity(intent1);

			break;
			
		//优惠券
		case 2:
			Couponitem couponitem = prize.getCouponitem();
			Intent intent2 = new Intent(this, CouponsItemACT.class);
			Bundle bundle = new Bundle();
			// The coupon is passed whole as a Serializable in a Bundle, merged into the intent
			// alongside icon, title and receive time.
			bundle.putSerializable("couponitem", couponitem);
			intent2.putExtra("iconurl", iconurl);
			intent2.putExtra("title", title);
			intent2.putExtra("receivetime", time);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
			

		}


	}
	/**
	 * Only taskType 1 is parsed, into MaterialDescription; any other value returns null. A new
	 * Gson is built on each call.
	 */
	protected Object getResponse(int taskType, String jsonData) {
		Gson gson = new Gson();
		Object obj = null;
		switch (taskType) {

		case 1:
			obj = gson.fromJson(jsonData,MaterialDescription.class);
			break;

		}
		return obj;

	}
	
	
}
