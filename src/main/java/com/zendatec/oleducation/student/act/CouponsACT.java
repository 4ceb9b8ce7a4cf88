/*
 * Lists coupons for a chosen city and category, with pull-to-refresh paging and an optional banner
 * ad. initView settles cityId, binds listcoupons to the adapter and starts a refresh. Each refresh
 * calls getCoupons, which runs CouponsTask and ClassifyTask for cityId. MHandleCoupons refills
 * listcoupons or switches to the error view, and MHandleSelect feeds categories to menu. Picking a
 * city saves it to the "otherSetting" preferences and refreshes; picking a category reloads page 1
 * for that category.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.jesgoo.sdk.a_2;
import com.jesgoo.sdk.b_2;
import com.jesgoo.sdk.c_2;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CouponsAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.business.entity.ResponseCoupons;
import com.zendatec.oleducation.student.business.task.ClassifyTask;
import com.zendatec.oleducation.student.business.task.CouponsTask;
import com.zendatec.oleducation.student.common.popup.OnCityClickListener;
import com.zendatec.oleducation.student.common.popup.PopupCity;
import com.zendatec.oleducation.student.common.popup.PopupCityMenu;
import com.zendatec.oleducation.student.common.popup.PopupCityMenuListener;
import com.zendatec.oleducation.student.entity.City;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.CityCache;

import android.widget.ListView;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 优惠券页面
 */
public class CouponsACT extends BaseACT implements c_2 {

	// 标题
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_center_title)
	TextView mTop_title;
	// 内容view
	@ViewInject(R.id.content_view)
	private View mContentView;

	@ViewInject(R.id.tvError_desc)
	private TextView mtvErrorDesc;
	// 服务器错误界面
	@ViewInject(R.id.error_lay)
	private View mNetErrorView;
	@ViewInject(R.id.my_coupons)
	TextView btn_my;

	@ViewInject(R.id.tv_city)
	TextView tv_city;
	@ViewInject(R.id.tv_classify)
	TextView tv_classify;
	@ViewInject(R.id.tv_toast)
	TextView tv_toast;
	@ViewInject(R.id.coupons_listview)
	PullToRefreshListView refreshList;
	SharedPreferences.Editor editor;
	// 分类id
	int couponcategoryid;
	// 分类
	ResponseClassify responseClassify;
	ResponseCoupons responseCoupons;
	/**
	 * couponsAdapter is handed this same list instance, so the handlers clear and refill it
	 * instead of replacing it.
	 */
	List<Coupons> listcoupons;
	CouponsAdapter couponsAdapter;
	MHandleCoupons mHandleCoupons;
	private MHandleSelect mHandleSelect;
	/**
	 * Category drop-down; its categories come from MHandleSelect, or from responseClassify when it
	 * is opened.
	 */
	PopupCityMenu menu;
	private String cityName;
	/**
	 * Area id sent with every coupon and category request.
	 */
	public String cityId;
	private SharedPreferences sharedPreferences;
	private PopupCity locationPopup;
	// 广告
	private RelativeLayout rl;

	@OnClick({ R.id.top_center_backBtn, R.id.top_center_title })
	public void onClick(View v) {
		finish();
	}

	private void getInitCommentView() {
		refreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull from the top always reloads the first page.
				getCoupons(1, getCouponcategoryid(),cityId);
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Next page for pages of 10 is ceil(size/10)+1. For example, 0 items gives 1, 10
				// gives (19/10)+1 = 2, and 23 gives (32/10)+1 = 4.
				int pageIndex = (listcoupons.size() + 10 - 1) / 10 + 1;
				getCoupons(pageIndex, getCouponcategoryid(),cityId);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		adShow();
	}

	private void initView() {
		// City resolution order: the saved city name, then the application's located city name,
		// then the saved cityId or "110000" together with a location-failed toast.
		sharedPreferences = getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		cityName = sharedPreferences.getString("cityName", "");
		if (TextUtils.isEmpty(cityName)) {
			if (TextUtils.isEmpty(OnlineEducationApplication.mApplication.city_name)) {
				cityId = sharedPreferences.getString("cityId", "110000");
				Toast.makeText(instance, getString(R.string.location_fail), Toast.LENGTH_LONG).show();
				tv_city.setText("北京市");
			} else {
				cityName = OnlineEducationApplication.mApplication.city_name;
				tv_city.setText(cityName);
				// The located city is shown and its id is looked up in CityCache, but it is not
				// saved here.
				cityId=CityCache.getAreaId(cityName);
			}
		} else {
			cityId=CityCache.getAreaId(cityName);
		   }
		// The label shows the fixed 北京市 whenever no city name was found.
		if (TextUtils.isEmpty(cityName)) {
			tv_city.setText("北京市");
		} else {
			tv_city.setText(cityName);
		}
		mTop_title.setText(getString(R.string.title_activity_direct_courses));
		listcoupons = new ArrayList<Coupons>();
		couponsAdapter = new CouponsAdapter(instance, listcoupons);
		refreshList.setAdapter(couponsAdapter);
		// The menu starts without categories; MHandleSelect fills it once ClassifyTask answers.
		menu = new PopupCityMenu(instance, getLayoutInflater());
		getInitCommentView();
		// Starting the refresh is what triggers the first load through the listener set above.
		showProgressDialog();
	}

	
	/**
	 * 广告
	 */
	public void adShow(){
		// The ad view is added only when the application's ShowAdOrNot flag is set; otherwise rl
		// keeps its layout visibility.
		if(OnlineEducationApplication.mApplication.ShowAdOrNot){
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setVisibility(android.view.View.VISIBLE);
		//初始化
	    b_2.a(CouponsACT.this, "YOUR_JESGOO_APP_ID");
		//显示
	    b_2 adView = new b_2(CouponsACT.this, a_2.Banner, "YOUR_JESGOO_BANNER_ID");
		rl.addView(adView);
		// Registers this activity's c_2 callbacks, which are all empty below.
		adView.setListener(CouponsACT.this);
		}
	}
	
	@Override
	public void onAdFailed(String arg0) {
	}

	@Override
	public void onAdReady(b_2 arg0) {
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onAdClick() {
	}

	@Override
	public void onEvent(String arg0) {
	}

	/**
	 * 网络错误
	 */
    public void netError() {
        // A network error keeps the error description visible, while dataError hides it; the two
        // differ only in that text and in the toast.
        isShowCoupons(false);
        mtvErrorDesc.setVisibility(View.VISIBLE);
        AppUtil.showToastResId(instance, R.string.networking_failed);
     }
	
    /**
     * 数据错误
     */
    public void dataError() {
        isShowCoupons(false);
        mtvErrorDesc.setVisibility(View.GONE);
        AppUtil.showToastResId(instance, R.string.program_failed);
     }
	
	/**
	 * @description 点击刷新
	 */
	@OnClick(R.id.btnRetry)
	public void btnClickRetry(View btnRetry) {
		// 3: 无网络
		if (HttpClient.getNetworkType(instance) == 3) {
			AppUtil.showToastResId(instance, R.string.networking_failed);
		} else {
			// The content view is restored before refreshing, because a failed load left the error
			// layout showing.
			isShowCoupons(true);
			showProgressDialog();

		}
	}

	final void showProgressDialog() {
		// In the pull-to-refresh library, setRefreshing shows the refresh header and calls the
		// refresh listener, so this also starts loading.
		refreshList.setRefreshing();
	}

	final void dismissProgressDiaog() {
		refreshList.onRefreshComplete();
	}

	/**
	 * 更新优惠券列表和分类。
	 */
	public void getCoupons(int page, int couponCategoryId,String AreaId) {
		// Both handlers are created on first use and then reused for every request.
		if (mHandleCoupons == null) {
			mHandleCoupons = new MHandleCoupons(this, this);
		}

		// Requests a page of 10 coupons for cityId and the given category; this page size matches
		// the paging math in onPullUpToRefresh.
		CouponsTask couponsTask = new CouponsTask(OnlineEducationApplication.mApplication.getApplicationContext(), couponCategoryId,cityId, 10, page);
		couponsTask.execute(new Handler[] { mHandleCoupons });

		if (mHandleSelect == null) {
			mHandleSelect = new MHandleSelect(this, instance);
		}
		// Categories for the city are fetched again on every coupon load.
		ClassifyTask classifyTask = new ClassifyTask(OnlineEducationApplication.mApplication.getApplicationContext(),cityId);
		classifyTask.execute((new Handler[] { mHandleSelect }));
	}

	/**
	 * 切换内容界面和错误界面
	 */
	public void isShowCoupons(boolean visible) {
		// Exactly one of the content and error layouts is visible after each call.
		if (visible) {
			mContentView.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mContentView.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.my_coupons)
	public void myCouponsOnClick(View v) {
		// Needs both a user info object and a non-zero user id; otherwise only the not-logged-in
		// toast is shown.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null&&OnlineEducationApplication.mApplication.getUseId()!=0) {
			Intent intent = new Intent(this, MyCouponsACT.class);
			startActivity(intent);
		} else {
			Toast.makeText(instance, getString(R.string.not_login), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.tv_city)
	public void cityonClick(View view) {
		int[] location = new int[2];
		// The vertical screen position of top_view is passed to PopupCity.
		findViewById(R.id.top_view).getLocationOnScreen(location);
		locationPopup = new PopupCity(instance, getLayoutInflater(), new OnCityClickListener() {
			@Override
			public void onCityClick(City city) {
				cityId=city.getAreaid();
				// Id and name are saved together with commit, so the next initView restores this
				// city from the saved name.
				editor.putString("cityId",cityId);
				editor.putString("cityName", city.getAreaname());
				editor.commit();
				tv_city.setText(city.getAreaname());
				// The reload for the new city goes through the refresh listener and starts again
				// at page 1.
				showProgressDialog();
			}
		}, location[1]);

		locationPopup.showAtLocation((View) findViewById(R.id.all_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Whatever the popup returns replaces responseClassify; tv_classify_onClick hands it to
		// menu only when it is non-null.
		responseClassify = locationPopup.getClassify();
	}
    
	
	/**
	 * 设置选择后的分类id
	 */
	public void setCouponcategoryid(int couponcategoryid) {
		this.couponcategoryid = couponcategoryid;
	}

	public int getCouponcategoryid() {
		return couponcategoryid;
	}

	/**
	 * Restores the couponsjt arrow; it is called when menu is dismissed.
	 */
	public void setBtn() {
		Drawable drawable = getResources().getDrawable(R.drawable.couponsjt);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_classify.setCompoundDrawables(null, null, drawable, null);
	}

	@OnClick(R.id.tv_classify)
	public void tv_classify_onClick(View view) {
		// 3: 无网络
		if(HttpClient.getNetworkType(instance)==3){
			AppUtil.showToastResId(instance, R.string.networking_failed);
		}else{
		// Without a stored response, the menu keeps whatever categories it already had.
		if (responseClassify != null) {
			menu.setClassify(responseClassify);
		}
		// The arrow switches to couponsjt1 while the menu is open, and setBtn switches it back.
		Drawable drawable = getResources().getDrawable(R.drawable.couponsjt1);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_classify.setCompoundDrawables(null, null, drawable, null);
		// The drop-down sits below top_view, offset by twice the label height plus 15 px; for
		// example, a 48 px label gives 111.
		menu.showAsDropDown(findViewById(R.id.top_view), 0, tv_classify.getHeight() * 2 + 15);
		menu.refreshAdapter();
		menu.setItemListener(new PopupCityMenuListener() {
			@Override
			public void onMyClick() {
				// couponcategoryid stays 0 until this pick, then holds the picked menu position.
				setCouponcategoryid(menu.getPosition());
				tv_classify.setText(menu.getTitle());
				// Loads page 1 for the new category; mHandleCoupons was created by an earlier
				// getCoupons call.
				CouponsTask couponsTask = new CouponsTask(OnlineEducationApplication.mApplication.getApplicationContext(), couponcategoryid,cityId, 10, 1);
				couponsTask.execute(new Handler[] { mHandleCoupons });
			}
			@Override
			public void onDissmis() {
				setBtn();
			}
		});}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_coupons);
	}

}
