/*
 * Keeps act.checkedList in step with the favorites list's per-row checkboxes. checked adds the id,
 * and cancel removes it. If select-all was on (btnSelect tag true), cancel also resets that button
 * to its select-all label. Both refresh the delete button count.
 */
package com.zendatec.oleducation.student.act;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.common.view.MyFavoriteView;

import java.util.ArrayList;

class DeleteCallBack implements MyFavoriteView.OnDeleteClickListener {
	final MyFavoritesACT act;

	DeleteCallBack(MyFavoritesACT act) {
		this.act = act;
	}

	@Override
	public void cancel(String id) {
		if (act.checkedList != null) {
			int i = act.checkedList.indexOf(id);
			act.checkedList.remove(i);
			if ((Boolean) act.btnSelect.getTag()) {
				act.btnSelect.setTag(false);
				act.btnSelect.setText(act
						.getString(R.string.mfavorites_btn_select_all));
			}
			act.updateBtnDelete();
		}
	}

	@Override
	public void checked(String id) {
		if (act.checkedList == null) {
			act.checkedList = new ArrayList<String>();
		}
		act.checkedList.add(id);
		act.updateBtnDelete();
	}
}
