/*
 * Handles a tap in the PopupClassMenu course list: row 0 selects everything and closes the menu,
 * while any other row keeps the menu open and fills the child list with that category's
 * subcategories.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;
import android.widget.AdapterView;

// 课程选择item监听器
class ClassMenuCourseItemListener implements AdapterView.OnItemClickListener {
	final PopupClassMenu classMenu;
	ClassMenuCourseItemListener(PopupClassMenu classMenu) {
		this.classMenu = classMenu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) { // 全部点击
			classMenu.dismiss();
			// -1 is the class position stored for the "all" row.
			classMenu.setClassPosition(-1);
			classMenu.setSelectedName("全部");
			if (classMenu.listener != null) {
				classMenu.listener.onClick();
			}
		} else { // 子分类点击
			classMenu.courseAdapter.setSelectPosition(position);
			// 设置子分类列表
			classMenu.selectedCategories = classMenu.categories.get(position - 1)
					.getCategorylist();
			classMenu.childAdapter.setChildCategory(classMenu.selectedCategories);
			classMenu.childAdapter.notifyDataSetChanged();
			// 设定选中位置
			classMenu.childPosition = position;
		}
	}
}
