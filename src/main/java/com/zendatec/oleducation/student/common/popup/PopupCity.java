/*
 * City picker popup with a search header above a city list and a letter side bar, sized to the
 * screen height minus a distance the caller gives. The constructor inflates the layout and
 * configures the window. initViews then builds the header and adapter, binds listeners and loads
 * cities before wiring the title and back views. Cities come from CityCache when it holds a list,
 * and otherwise from the cities.json asset parsed with Gson; either way they pass through a fresh
 * CityListManager before reaching the adapter. A city picked from the list or the search header
 * goes to the caller's listener, and then the keyboard is hidden and the popup dismissed.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.entity.City;
import com.zendatec.oleducation.student.util.CityCache;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.SideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class PopupCity extends PopupWindow implements OnCityClickListener {
	PullToRefreshListView cityList;
	private CitySearchView searchHeader;
	CityListAdapter cityAdapter;
	CityListManager cityIndexer;

	private SideBar sideBar;

	EditText searchEdit;
	InputMethodManager inputMethodManager;

	private Context context;
	private LayoutInflater inflater;
	private OnCityClickListener cityClickListener;
	private RelativeLayout headerLayout;

	private ResponseClassify classify;

	private List<City> cities;


	public PopupCity(Context context,
			LayoutInflater orientation, OnCityClickListener listener, int distance) {
		super(context);
		this.context = context;
		this.cityClickListener = listener;
		this.inflater = orientation;
		View contentView = createView();
		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		int screenHeight = DisplayHelper.getInstance().getScreenHeight();
		// Height is the screen height minus distance. For example, a 1920 px screen with distance
		// 200 gives a 1720 px popup.
		setHeight(screenHeight - distance);
		setBackgroundDrawable(new ColorDrawable());

		setAnimationStyle(R.style.WindowSearchAnimationFromTopToDown);
		setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setFocusable(true);
		setOutsideTouchable(false);
		initViews(contentView, context);
		// This call replaces the soft input mode set earlier, so only ADJUST_PAN applies; the
		// ADJUST_RESIZE and STATE_HIDDEN flags no longer take effect.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void bindListeners() {
		searchHeader.setOnCitySearcheListener(new CitySearchListener(this));

		sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));

		searchHeader.setCityItemListener(this);
		cityAdapter.setCityClickListener(this);
		cityList.setMode(Mode.DISABLED);

	}

	@SuppressLint("InflateParams")
	public View createView() {
		return inflater.inflate(R.layout.city_select_layout, null);
	}

	/**
	 * 读取assets文件
	 * 
	 * @param filename
	 * @return
	 */
	public String readAssetFile(String filename) {
		// Returns the asset's lines joined with no separators, since readLine drops line breaks.
		// Returns null if opening or reading fails; a readable empty file gives an empty string.
		String result = null;
		try {
			InputStreamReader isr = new InputStreamReader(
					OnlineEducationApplication.mApplication.getAssets()
							.open(filename));
			BufferedReader br = new BufferedReader(isr);
			String line;
			result = "";
			while ((line = br.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public void initViews(View v, Context context) {
		headerLayout = (RelativeLayout) v.findViewById(R.id.parent_layout);
		cityList = (PullToRefreshListView) v.findViewById(R.id.city_listview);
		searchHeader = new CitySearchView(context);
		// The search view is added as a list header, so adapter positions are offset from list
		// positions by the header.
		cityList.getRefreshableView().addHeaderView(searchHeader);

		cityAdapter = new CityListAdapter(context);
		cityList.setAdapter(cityAdapter);

		final TextView mDialogText = (TextView) v
				.findViewById(R.id.tv_chat_letter);
		sideBar = (SideBar) v.findViewById(R.id.sidebar);
		sideBar.setTextView(mDialogText);

		bindListeners();

		// Runs after bindListeners, so the adapter already exists when cities are pushed into it.
		loadCities();

		// 获取输入栏
		searchEdit = searchHeader.getEditview();
		// 获取软键盘管理器
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		TextView tv = (TextView) v.findViewById(R.id.tv_menu_item_title);
		tv.setText("选择城市");
		ImageView iv = (ImageView) v.findViewById(R.id.iv_back);
		tv.setOnClickListener(new CityTitleClickListener(this));
		// The back icon gets CitySearchClickListener and the title gets CityTitleClickListener;
		// both hold this popup.
		iv.setOnClickListener(new CitySearchClickListener(this));

	}

	public void loadCities() {
		// A new manager is built on every call, replacing the previous index.
		cityIndexer = new CityListManager();
		// The cached list wins whenever it is non-null; only otherwise is the asset read.
		if(CityCache.getCities() != null ) {
			if(CityCache.getCities() !=null ){
				cities = CityCache.getCities();
			}
		} else {
			String cityJson = readAssetFile("cities.json");
			// If the asset cannot be read, cities keeps its previous value, null on the first
			// load, and that value is what reaches the manager.
			if(cityJson != null ) {
				Gson gson = new Gson();
				// CityListTypeToken supplies the Type that Gson uses to parse the JSON into the
				// cities list.
				Type type = new CityListTypeToken(this).getType();
				cities = gson.fromJson(cityJson, type);
			}
		}
		
		cityIndexer.setCities(cities);
		// The adapter receives the manager's list, not the raw one.
		cityAdapter.setCities(cityIndexer.getCities());
	}

	public ResponseClassify getClassify() {
		return classify;
	}
	
	@Override
	public void onCityClick(City city) {
		// The outer listener is optional. Hiding the keyboard and dismissing happen either way, in
		// that order.
		if(cityClickListener != null) {
			cityClickListener.onCityClick(city);
		}
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(searchHeader.getWindowToken(), 0);
		dismiss();
	}
}
