/*
 * Handles a tap in the PopupClassMenu child list: it takes the category id and name from
 * categories at childPosition - 1, stores them on the menu, closes it and then calls its listener.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;
import android.widget.AdapterView;

// 子分类选择item监听器
class ClassMenuChildItemListener implements AdapterView.OnItemClickListener {
	final PopupClassMenu classMenu;
	ClassMenuChildItemListener(PopupClassMenu classMenu) {
		this.classMenu = classMenu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {// 全部列表，选中上一层分类
			// childPosition is 1-based, matching course-list rows after the "all" row; 0 or less
			// is raised to 1 so index 0 is read instead of -1.
			if (classMenu.childPosition <= 0) {
				classMenu.childPosition = 1;
			}
			classMenu.setClassPosition(classMenu.categories.get(classMenu.childPosition - 1)
					.getCategoryid());
			classMenu.setSelectedName(classMenu.categories.get(classMenu.childPosition - 1)
					.getName());
		} else {
			// Child row n reads entry n-1 of the selected category's categorylist; e.g. row 2 with
			// childPosition 3 reads categories[2].categorylist[1].
			classMenu.setClassPosition(classMenu.categories.get(classMenu.childPosition - 1)
					.getCategorylist().get(position - 1).getCategoryid());
			classMenu.setSelectedName(classMenu.categories.get(classMenu.childPosition - 1)
					.getCategorylist().get(position - 1).getName());
		}

		classMenu.dismiss();
		if (classMenu.listener != null) {
			classMenu.listener.onClick();
		}
	}
}
