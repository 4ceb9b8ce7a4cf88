/*
 * Provides a select-all toggle and a delete button for a list held elsewhere, reaching that list
 * only through SelectCallBackListener. Each button's Boolean tag holds its state: for select-all,
 * whether everything is selected; for delete, whether anything is. Clicks call the listener, and
 * setDeleteNum pulls the selection count and all-checked flag back from it to relabel both
 * buttons.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.AppUtil;

public class CheckAllView extends LinearLayout {
	@ViewInject(R.id.btn_select_all)
	Button mBtnSelete;
	@ViewInject(R.id.btn_delete)
	Button mBtnDelete;
	private Context mContext;
	private SelectCallBackListener mSelectCallBackListener;

	public CheckAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CheckAllView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View mainView = inflater.inflate(R.layout.checkall_view, this);
		ViewUtils.inject(this, mainView);
		
		// The tag must hold a Boolean before setSelectBtnStatus reads it, because unboxing a null
		// tag throws.
		mBtnSelete.setTag(false);
		
		setSelectBtnStatus(false);
		setDeleteBtnStatus(false);
		setDeleteNum();
	}

	@OnClick(R.id.btn_delete)
	public void deleteClick(View v) {
		// Without a listener, or with nothing selected, a prompt toast appears instead of a
		// delete.
		if (mSelectCallBackListener != null && (Boolean) mBtnDelete.getTag()) {
			mSelectCallBackListener.onDelete(mSelectCallBackListener
					.getSlecteNum());
		} else {
			AppUtil.showToastText(mContext, mContext.getString(R.string.choose_delete_item));
		}
	}

	/**
	 * Flips the select state, tells the listener, then calls setDeleteNum to re-read the count and
	 * all-checked flag. Example: tag false becomes true, the label switches to the unselect text,
	 * and onSelecetAll(true) is called.
	 */
	@OnClick(R.id.btn_select_all)
	public void selectClick(View v) {
		if (mSelectCallBackListener != null) {
			setSelectBtnStatus(!(Boolean) mBtnSelete.getTag());
			mSelectCallBackListener.onSelecetAll((Boolean) mBtnSelete.getTag());
			setDeleteNum();
		}
	}

	/**
	 * The enabled state shows the selection count in the label, e.g. the delete text followed by
	 * (3). The count is added only when a listener is set.
	 */
	public void setDeleteBtnStatus(boolean isSeleted) {
		if (isSeleted) {
			mBtnDelete.setTextColor(getResources().getColor(
					R.color.info_text_color));
			if (mSelectCallBackListener != null) {
				mBtnDelete.setText(mContext
						.getString(R.string.btn_delete_text)
						+ "("
						+ mSelectCallBackListener.getSlecteNum() + ")");
			}
			mBtnDelete.setTag(true);
		} else {
			mBtnDelete.setTextColor(getResources().getColor(
					R.color.transparent_white));
			mBtnDelete.setText(mContext.getString(R.string.btn_delete_text));
			mBtnDelete.setTag(false);
		}
	}

	/**
	 * Zero selected disables delete, and any other count enables it. With a listener set,
	 * select-all then follows isAllChecked.
	 */
	public void setDeleteNum() {
		int num = 0;
		if (mSelectCallBackListener != null) {
			num = mSelectCallBackListener.getSlecteNum();
		}
		if (num == 0) {
			setDeleteBtnStatus(false);
		} else {
			setDeleteBtnStatus(true);
		}
		if (mSelectCallBackListener != null) {
			setSelectBtnStatus(mSelectCallBackListener.isAllChecked());
		}
	}

	/**
	 * Returns both buttons to their initial look without asking the listener.
	 */
	public void setResetting() {
		setSelectBtnStatus(false);
		setDeleteBtnStatus(false);
	}

	/**
	 * The label and tag change only when the requested state differs from the current tag.
	 */
	public void setSelectBtnStatus(boolean isSelected) {
		if (isSelected) {
			if (!(Boolean) mBtnSelete.getTag()) {
				mBtnSelete.setText(mContext
						.getString(R.string.btn_unselect_all_text));
				mBtnSelete.setTag(true);
			}
		} else {
			if ((Boolean) mBtnSelete.getTag()) {
				mBtnSelete.setText(mContext
						.getString(R.string.btn_select_all_text));
				mBtnSelete.setTag(false);
			}
		}
	}

	/**
	 * The buttons are not refreshed here; call setDeleteNum afterwards to sync them with the
	 * listener.
	 */
	public void setSelectCallBackListener(SelectCallBackListener listener) {
		mSelectCallBackListener = listener;
	}

	public interface SelectCallBackListener {
		// 全选
		void onSelecetAll(boolean isCheckAll);

		// 删除
		void onDelete(int slecteNum);

		// 获取选择
		int getSlecteNum();

		// 是否是全选状态
		boolean isAllChecked();
	}
}
