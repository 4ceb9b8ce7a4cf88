/*
 * Full-screen dimmed menu popup that lists the entries of a ResponseClassify in a single ListView.
 * The caller sets classify, and refreshAdapter then pushes it into a lazily created
 * PopupClassisyAdapter. Cancel taps, dismissal and item clicks each go to their own listener class
 * that holds this popup. position and title are only stored and read back through setters and
 * getters, and itemListener is a package-visible field set through setItemListener.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.PopupClassisyAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;

public class PopupCityMenu extends PopupWindow implements View.OnClickListener {
	private View contentView;
	protected Context context;
	protected LayoutInflater inflater;
	private PopupClassisyAdapter adapter;
	private ListView listView;
	PopupCityMenuListener itemListener;
	private int position;
	private String title;

	ResponseClassify classify;

	@SuppressLint("InflateParams")
	public PopupCityMenu(Context context, LayoutInflater orientation) {
		super(context);
		this.context = context;
		this.inflater = orientation;

		contentView = inflater.inflate(R.layout.popup_menu_selectlayout, null);
		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Opaque black with its alpha then set to 150 of 255 gives a translucent dim, about 59%
		// opaque.
		setBackgroundDrawable(new ColorDrawable(0xff000000));
		getBackground().setAlpha(150);// 设置背景的透明度
		setAnimationStyle(R.style.menu_popup_animation);
		setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setFocusable(true);
		setOutsideTouchable(false);

		initViews(context);
	}

	private void initViews(Context context) {
		// Reassigns the same context the constructor already stored.
		this.context = context;
		listView = (ListView) contentView
				.findViewById(R.id.popup_menu_select_list);

		View cancle = contentView
				.findViewById(R.id.cancle_selectBtn);
		cancle.setOnClickListener(new CityMenuCancelListener(this));
		setOnDismissListener(new CityMenuDismissListener(this));
		listView.setOnItemClickListener(new CityMenuItemClickListener(this));
	}

	/**
	 * Call after setClassify; if classify is still null, the adapter receives null. The adapter is
	 * created once, then reattached to the list and notified on every call.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new PopupClassisyAdapter(context);
		}

		adapter.setResponseClassify(classify);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing; clicks are handled by the listener classes set in initViews.
	 */
	@Override
	public void onClick(View v) {

	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setClassify(ResponseClassify classify) {
		this.classify = classify;
	}

	public void setItemListener(PopupCityMenuListener listener) {
		this.itemListener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

}
