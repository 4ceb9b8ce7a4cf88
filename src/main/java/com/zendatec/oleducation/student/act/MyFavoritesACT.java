/*
 * Lists the user's favorites from three server lists and lets the user select and delete them.
 * Loading sends three FavouriteListTask requests (types 1, 2, 3), and each reply reaches setData
 * through MyFavouriteHandler. setData merges the reply into favouriteList1 and, on the third
 * reply, shows the empty view or builds the adapter. checkedList holds the selected course ids as
 * strings and is filled by DeleteCallBack and selectAllClick. deleteClick turns each id into
 * ActionTask requests, and each successful reply comes back through DeleteCollHandler into
 * updataUI, which removes the entry and refreshes. btnEdit and btnSelect keep their Boolean state
 * in their view tags.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyFavoritesAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.FavouriteListTask;
import com.zendatec.oleducation.student.business.task.ActionTask;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.ArrayList;

public class MyFavoritesACT extends BaseACT {
	/**
	 * Request code for the login screen; onActivityResult reloads only for this code.
	 */
	private static final int MYFAVOURITED_LOGIN = 20151118;
	@ViewInject(R.id.myfavorites_btn_back)
	ImageView btnBack;
	@ViewInject(R.id.myfavorites_tv_title)
	TextView mtvTitle;
	@ViewInject(R.id.myfavorites_btn_edit)
	Button btnEdit;
	@ViewInject(R.id.myfavorites_lv_favorites)
	ListView lvFavorites;
	@ViewInject(R.id.myfavorites_empty)
	View memptyMyFavorutes;

	@ViewInject(R.id.myfavorites_btn_select_all)
	Button btnSelect;
	@ViewInject(R.id.myfavorites_btn_delete)
	Button btnDelete;
	@ViewInject(R.id.myfavorites_layout_operate)
	LinearLayout layoutOperate;// 底部操作布局

	@ViewInject(R.id.activity_net_error_layout)
	View ll_net_error;

	@ViewInject(R.id.my_favorites_icon)
	ImageView imgIcon;

	public MyFavoritesAdapter myFavoritesAdapter;
	/**
	 * Selected course ids as strings; it starts empty rather than null.
	 */
	ArrayList<String> checkedList = new ArrayList<String>();
	/**
	 * Never changed in this class, so every load asks for page 1.
	 */
	private int pageno = 1;
	/**
	 * Counts list replies received; setData acts on the merged data only when this reaches exactly
	 * 3.
	 */
	private int countNet = 0;

	/**
	 * Merged result of the three loads: courselist is type 1, onlinecourselist is type 2 and
	 * dmmcourselist is type 3, the same type numbers deleteColl and updataUI use.
	 */
	private FavouriteList favouriteList1 = new FavouriteList();

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_my_favorites);
	}

	/**
	 * Reloads all three lists and hides the error layout that MyFavouriteHandler showed.
	 */
	@OnClick({ R.id.activity_net_click_retry })
	private void btn_click_retry(View view) {
		getMyFavoritesData(pageno, 1);
		getMyFavoritesData(pageno, 2);
		getMyFavoritesData(pageno, 3);
		ll_net_error.setVisibility(View.GONE);
	}

	@OnClick({ R.id.myfavorites_btn_back, R.id.myfavorites_tv_title })
	public void backClick(View view) {
		finish();
	}

	@OnClick(R.id.myfavorites_btn_delete)
	public void deleteClick(View view) {
		// With nothing selected only a toast appears; otherwise a confirm dialog runs the
		// deletion. On confirm, each checked id is parsed back to an int and sent to deleteColl,
		// so every id in checkedList must be numeric.
		if (checkedList == null || checkedList.size() == 0) {
			AppUtil.showToastText(this, getString(R.string.mfavorites_please_choice));
			return;
		}
		new AlertDialog.Builder(this).setTitle(getString(R.string.mfavorites_delete_title)).setMessage(getString(R.string.mfavorites_delete))
				.setPositiveButton(getString(R.string.mfavorites_delete_positive), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (checkedList.size() > 0) {
							int useid = OnlineEducationApplication.mApplication.getUseId();

							for (int i = 0; i < checkedList.size(); i++) {
								int coursid = Integer.parseInt(checkedList.get(i));
								deleteColl(useid, coursid);// 点到那个就删掉那个
							}
						} else {
							AppUtil.showToastText(instance, "您还有没有选择要删除的收藏哦");
						}
						btnEdit.setText("取消");
					}
				}).setNegativeButton(getString(R.string.mfavorites_btn_cancel), null).show();
	}

	/**
	 * Looks the id up in all three lists and sends one delete request per match, tagged with that
	 * list's type. Dmm course ids are strings and are parsed before comparing. An id found in two
	 * lists produces two requests, each with its own type.
	 */
	final synchronized void deleteColl(int useId, int courseid) {
		if (favouriteList1.getCourselist() != null && favouriteList1.getCourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getCourselist().size(); i++) {
				if (courseid == favouriteList1.getCourselist().get(i).getCourseid()) {
					delete(useId, courseid, 1);
				}
			}
		}
		if (favouriteList1.getDmmcourselist() != null && favouriteList1.getDmmcourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getDmmcourselist().size(); i++) {
				int c = Integer.parseInt(favouriteList1.getDmmcourselist().get(i).getCourseid());
				if (courseid == c) {
					delete(useId, courseid, 3);
				}
			}
		}
		if (favouriteList1.getOnlinecourselist() != null && favouriteList1.getOnlinecourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getOnlinecourselist().size(); i++) {
				if (courseid == favouriteList1.getOnlinecourselist().get(i).getCourseid()) {
					delete(useId, courseid, 2);
				}
			}
		}

	}

	/**
	 * Each request gets its own DeleteCollHandler holding courseid and type, so a success reply
	 * knows which entry to remove.
	 */
	private void delete(int useId, int courseid, int type) {
		// 删除收藏
		new ActionTask(this, useId, courseid, type, 2).execute(new DeleteCollHandler(this, this, courseid, type));
	}

	/**
	 * 删除掉数据要更新UI
	 * 
	 * @param courseid
	 * @param type
	 */
	final void updataUI(int courseid, int type) {
		// Walks the list for the given type from the end, so removing index i does not shift
		// entries still to be visited. courseid + "" is a String, so checkedList.remove uses the
		// remove(Object) overload and drops the id instead of treating courseid as an index.
		switch (type) {
		case 1:
			for (int i = favouriteList1.getCourselist().size() - 1; i >= 0; i--) {
				int removeCourseid = favouriteList1.getCourselist().get(i).getCourseid();
				if (removeCourseid == courseid) {
					favouriteList1.getCourselist().remove(i);
					checkedList.remove(courseid + "");
				}
			}
			break;
		case 2:
			for (int i = favouriteList1.getOnlinecourselist().size() - 1; i >= 0; i--) {
				if (favouriteList1.getOnlinecourselist().get(i).getCourseid() == courseid) {
					favouriteList1.getOnlinecourselist().remove(i);
					checkedList.remove(courseid + "");
				}
			}
			break;
		case 3:
			for (int i = favouriteList1.getDmmcourselist().size() - 1; i >= 0; i--) {
				if (favouriteList1.getDmmcourselist().get(i).getCourseid().equals("" + courseid)) {
					favouriteList1.getDmmcourselist().remove(i);
					checkedList.remove(courseid + "");
				}
			}
			break;
		default:
			break;
		}
		// 删除完更新UI
		notifyData();
	}

	/**
	 * Refreshes after one successful delete. The success toast appears only once checkedList is
	 * empty: deleting three selected items shows it once, after the third reply removes the last
	 * id.
	 */
	private void notifyData() {
		// 删除完更新UI
		myFavoritesAdapter.setData(favouriteList1);// 设置数据
		myFavoritesAdapter.notifyDataSetChanged();
		if (checkEmpty()) {
			empty_view();
		}
		if (checkedList.size() == 0) {
			AppUtil.showToastText(instance, "删除成功");
		}
		updateBtnDelete();
		myFavoritesAdapter.setChoice(checkedList);
	}

	/**
	 * A true tag is the state left by setEditBtn(true): the click switches to setEditBtn(false)
	 * and shows the bottom delete bar. A false tag switches back and hides the bar.
	 */
	@OnClick(R.id.myfavorites_btn_edit)
	public void editClick(View view) {
		// 获取编辑按钮的标记
		if ((Boolean) view.getTag()) {
			// 设置按钮状态
			setEditBtn(false);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(false);
				myFavoritesAdapter.notifyDataSetChanged();
				layoutOperate.setVisibility(View.VISIBLE);
			}
		} else {
			// 设置按钮状态
			setEditBtn(true);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(true);
			}
			layoutOperate.setVisibility(View.GONE);
		}
		// 更新删除按钮
		updateBtnDelete();
		myFavoritesAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.myfavorites_btn_select_all)
	public void selectAllClick(View view) {
		// A true tag means everything is selected, so the click clears the selection. Otherwise it
		// rebuilds checkedList from all three lists in the order dmm, online, course; 2 dmm and 1
		// online favorite give three ids and the delete button reads "删除( 3 )".
		if ((Boolean) view.getTag()) {
 
			checkedList.clear();
			btnSelect.setText(getString(R.string.mfavorites_btn_select_all));
			btnSelect.setTag(false);
		} else {

			if (checkedList == null) {
				checkedList = new ArrayList<String>();
			}
			checkedList.clear();
			if (favouriteList1.getDmmcourselist() != null && favouriteList1.getDmmcourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getDmmcourselist().size(); i++) {
					checkedList.add(favouriteList1.getDmmcourselist().get(i).getCourseid() + "");
				}
			}
			if (favouriteList1.getOnlinecourselist() != null && favouriteList1.getOnlinecourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getOnlinecourselist().size(); i++) {
					checkedList.add(favouriteList1.getOnlinecourselist().get(i).getCourseid() + "");
				}
			}
			if (favouriteList1.getCourselist() != null && favouriteList1.getCourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getCourselist().size(); i++) {
					checkedList.add(favouriteList1.getCourselist().get(i).getCourseid() + "");
				}
			}

			btnSelect.setText(getString(R.string.mfavorites_btn_cancel_all));
			btnSelect.setTag(true);
		}
		myFavoritesAdapter.setChoice(checkedList);
		myFavoritesAdapter.notifyDataSetChanged();
		// 更新删除按钮
		updateBtnDelete();
	}

	/**
	 * 更新删除按钮的颜色和文字
	 */
	public void updateBtnDelete() {
		// Blue text with the count when something is selected, e.g. "删除( 2 )"; grey plain text
		// when the list is null or empty.
		if (checkedList != null && checkedList.size() > 0) {
			btnDelete.setTextColor(0xFF2599FA);
			btnDelete.setText("删除( " + checkedList.size() + " )");
		} else {
			btnDelete.setTextColor(0xFF868686);
			btnDelete.setText("删除");
		}
	}

	/**
	 * Only the first non-empty list in the reply is copied, checked in the order courselist,
	 * dmmcourselist, onlinecourselist, and any others in the same reply are ignored. A reply with
	 * no entries copies nothing but still counts.
	 */
	final void setData(FavouriteList data) {

		if (data.getCourselist() != null && data.getCourselist().size() > 0) {
			favouriteList1.setCourselist(data.getCourselist());
		} else if (data.getDmmcourselist() != null && data.getDmmcourselist().size() > 0) {
			favouriteList1.setDmmcourselist(data.getDmmcourselist());
		} else if (data.getOnlinecourselist() != null && data.getOnlinecourselist().size() > 0) {
			favouriteList1.setOnlinecourselist(data.getOnlinecourselist());
		}

		countNet++;
		// The adapter is built only after three replies, in whatever order they arrive. On an
		// empty result it returns before the tag resets below.
		if (countNet == 3) {
			if (checkEmpty()) {
				empty_view();
				return;
			}
			// 如果数据验证通过
			if (myFavoritesAdapter == null) {
				myFavoritesAdapter = new MyFavoritesAdapter(this, new DeleteCallBack(this));
				myFavoritesAdapter.setData(favouriteList1);
				lvFavorites.setAdapter(myFavoritesAdapter);
				// 让编辑按钮出现
				btnEdit.setVisibility(View.VISIBLE);
			} else {
				myFavoritesAdapter.notifyDataSetChanged();
			}
		}

		// Runs on each counted reply, resetting btnEdit to its true tag and btnSelect to
		// not-all-selected; editClick and selectAllClick read these tags.
		setEditBtn(true);

		btnSelect.setTag(false);
	}

	/**
	 * True only when all three lists are null or empty.
	 */
	public boolean checkEmpty() {
		if ((favouriteList1.getCourselist() == null || favouriteList1.getCourselist().size() == 0) && (favouriteList1.getDmmcourselist() == null || favouriteList1.getDmmcourselist().size() == 0)
				&& (favouriteList1.getOnlinecourselist() == null || favouriteList1.getOnlinecourselist().size() == 0)) {
			// 如果课程列表为空
			return true;
		}
		return false;
	}

	/**
	 * 设置编辑按钮相关
	 * 
	 * @param edit
	 *            true：则为编辑状态，false和列不可编辑
	 */
	private void setEditBtn(boolean edit) {
		if (edit) {
			btnEdit.setText(getString(R.string.mfavorites_btn_edit));
			// 设置编辑按钮的标志
			btnEdit.setTag(true);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(true);
			}
		} else {
			btnEdit.setText(getString(R.string.mfavorites_btn_cancel));
			// 设置编辑按钮的标志
			btnEdit.setTag(false);

			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(false);
			}
		}
	}

	/**
	 * Shows the no-favorites placeholder with its text and hides the edit button.
	 */
	private void empty_view() {
		this.memptyMyFavorutes.setVisibility(View.VISIBLE);
		btnEdit.setVisibility(View.GONE);
		TextView mtv_nodata = (TextView) memptyMyFavorutes.findViewById(R.id.global_nodata_tv);
		mtv_nodata.setText(getString(R.string.nofavoriter));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.activity_user_center_my_favorites_title));
		btnEdit.setBackgroundColor(0x00000000);
		// 在...初始化数据
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			// Without user info the login screen opens for a result, and loading waits for
			// onActivityResult.
			AppUtil.showToastText(this, "您还没有登录哦");
			AppUtil.startActivityForResultWithExtras(this, LoginACT.class, MYFAVOURITED_LOGIN, null);

		} else {
			getMyFavoritesData(pageno, 1);
			getMyFavoritesData(pageno, 2);
			getMyFavoritesData(pageno, 3);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks the application's user field rather than getUserInfo(), and reloads only for the
		// login request code.
		if (OnlineEducationApplication.mApplication.user != null && requestCode == MYFAVOURITED_LOGIN) {
			getMyFavoritesData(pageno, 1);
			getMyFavoritesData(pageno, 2);
			getMyFavoritesData(pageno, 3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getMyFavoritesData(int pageNo, int type) {

		// Passes the user id, the list type, 99 and the page number. Each task gets a fresh
		// MyFavouriteHandler whose reply lands in setData.
		FavouriteListTask task = new FavouriteListTask(this, OnlineEducationApplication.mApplication.getUseId(), type, 99, pageNo);

		task.execute(new MyFavouriteHandler(this, this));

	}

}
