/*
 * The caller passes in the account list as a serializable List<AccountInfo>. AccountAdapter
 * renders it, and a tap puts that AccountInfo into the result with RESULT_OK before finishing. The
 * back button finishes without setResult, so the caller then sees RESULT_CANCELED.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.teacher.adapter.AccountAdapter;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择转出账户: lists the teacher's withdrawal accounts (extra "choosetype"); the one tapped goes
 * back to the caller as extra "accountInfo".
 */
public class ChooseCashTypeACT extends BaseACT {

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.lv_cash_type)
	ListView mlvCashType;

	List<AccountInfo> mAccounts;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_choose_cash_type);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.choose_cash_type_title);
		// Unchecked cast: the extra must be a serializable list of AccountInfo, such as an
		// ArrayList.
		mAccounts = (List<AccountInfo>) getIntent().getSerializableExtra("choosetype");
		// A missing extra gives an empty list, so the adapter and the click handler always have a
		// non-null list.
		if (mAccounts == null) {
			mAccounts = new ArrayList<AccountInfo>();
		}
		mlvCashType.setAdapter(new AccountAdapter(this, mAccounts));
		mlvCashType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes mAccounts directly, which holds while the list view has no
				// header rows.
				data.putExtra("accountInfo", mAccounts.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@OnClick(R.id.top_back_Btn)
	public void onBack(View v) {
		finish();
	}
}
