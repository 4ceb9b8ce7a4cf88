/*
 * Full-screen dimmed menu with two lists: top-level categories and the child categories of one of
 * them. The caller supplies categories, and refreshAdapters then fills both lists through lazily
 * created adapters and attaches item listeners that hold this popup. childPosition is one-based:
 * it chooses whose children are shown, and 0 or less is treated as 1. Cancel taps and dismissal go
 * to their own listener classes.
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
import com.zendatec.oleducation.student.adapter.PopupClassisyChildAdapter;
import com.zendatec.oleducation.student.adapter.PopupClassisycourseAdapter;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

public class PopupClassMenu extends PopupWindow implements View.OnClickListener {
	private View contentView;
	protected Context context;
	protected LayoutInflater inflater;

	private ListView categoryListView;
	PopupClassisycourseAdapter courseAdapter;

	private ListView childListView;
	PopupClassisyChildAdapter childAdapter;

	PopupClassMenuListener listener;
	/**
	 * Has only a getter in this class, so it stays 0 unless changed from outside.
	 */
	private int selectedPosition;
	private String selectedName;
	private int classPosition;
	/**
	 * One-based index into categories that chooses the child list; package-visible, unlike the
	 * other positions.
	 */
	int childPosition;

	List<CategoriesInfo> selectedCategories;
	List<CategoriesInfo> categories;

	@SuppressLint("InflateParams")
	public PopupClassMenu(Context context, LayoutInflater orientation) {
		super(context);
		this.context = context;
		this.inflater = orientation;

		contentView = inflater
				.inflate(R.layout.class_menu_layout_popup, null);
		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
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

	/**
	 * No item listeners are set here; refreshAdapters attaches them, so the lists ignore taps
	 * until it has run.
	 */
	private void initViews(Context context) {
		this.context = context;
		categoryListView = (ListView) contentView
				.findViewById(R.id.popup_menu_select_list);
		childListView = (ListView) contentView
				.findViewById(R.id.class_menu_child_list);

		View cancle = contentView
				.findViewById(R.id.cancle_selectBtn);
		cancle.setOnClickListener(new ClassMenuCancelListener(this));
		setOnDismissListener(new ClassMenuDismissListener(this));

		
	}

	/**
	 * Requires setCategories first, with at least childPosition entries, or categories.get throws;
	 * an empty list throws even at the default position.
	 */
	public void refreshAdapters() {
		if (courseAdapter == null) {
			courseAdapter = new PopupClassisycourseAdapter(context);
		}
		courseAdapter.setResponseClassify(categories);
		categoryListView.setAdapter(courseAdapter);
		courseAdapter.notifyDataSetChanged();
		// A new listener is attached on every refresh, replacing the previous one.
		categoryListView.setOnItemClickListener(new ClassMenuCourseItemListener(this));

		if (childAdapter == null) {
			childAdapter = new PopupClassisyChildAdapter(context);
		}
		// Values of 0 or less become 1, so the initial 0 shows the children of categories.get(0).
		// Values above the list size are not clamped.
		if (childPosition <= 0) {
			childPosition = 1;
		}
		childAdapter.setChildCategory(categories.get(childPosition - 1)
				.getCategorylist());
		childListView.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();
		childListView.setOnItemClickListener(new ClassMenuChildItemListener(this));
	}

	/**
	 * Does nothing; clicks are handled by the listener classes attached to the views.
	 */
	@Override
	public void onClick(View v) {

	}

	public void setClassPosition(int position) {
		this.classPosition = position;
	}

	public void setListener(PopupClassMenuListener listener) {
		this.listener = listener;
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	public void setCategories(List<CategoriesInfo> categories) {
		this.categories = categories;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public int getClassPosition() {
		return classPosition;
	}

	public String getSelectedName() {
		return selectedName;
	}

}
