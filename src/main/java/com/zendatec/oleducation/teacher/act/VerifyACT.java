/*
 * Displays a teacher's verification record, a ResponseTeacherInfo passed in the Intent under
 * "info". It fills in the name, ID number, email, phone, two ID card images, payout accounts and
 * the verification description. The button that is revealed for one result opens IdetificationACT.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherInfo;

public class VerifyACT extends BaseACT {
	@ViewInject(R.id.top_title)
	TextView mTitle;
	@ViewInject(R.id.realName)
	TextView realName;
	@ViewInject(R.id.idetifityCard1)
	ImageView idetifityCard1;
	@ViewInject(R.id.idetifityCard2)
	ImageView idetifityCard2;
	@ViewInject(R.id.email)
	TextView email;
	@ViewInject(R.id.idCardNo)
	TextView idCardNo;
	@ViewInject(R.id.phone)
	TextView phone;
	@ViewInject(R.id.alipayAccount)
	TextView alipayAccount;
	@ViewInject(R.id.llAlipay)
	LinearLayout llAlipay;
	@ViewInject(R.id.llWechtch)
	LinearLayout llWechtch;
	@ViewInject(R.id.wechtchAccount)
	TextView wechtchAccount;
	@ViewInject(R.id.verifyDesc)
	TextView verifyDesc;
	@ViewInject(R.id.btnVerify)
	Button btnVerify;
	private ResponseTeacherInfo info;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.verify_info_layout);
	}

	/**
	 * mTitle is used directly after super.onCreate, so the view fields must be bound by then and
	 * this order has to stay.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText(R.string.verifyInfo);
		Bundle mBundle = this.getIntent().getExtras();
		if (mBundle != null) {
			info = (ResponseTeacherInfo) mBundle.getSerializable("info");
		}
		intView();

	}

	/**
	 * Without info every field keeps its layout default. With info, payway chooses which account
	 * rows show and authresult chooses the description and button.
	 */
	private void intView() {
		if (info != null) {
			realName.setText(info.getRealname());
			idCardNo.setText(info.getUseridnum());
			email.setText(info.getEmail());
			phone.setText(info.getPhone());
			DisplayImageOptions options = DisplayHelper.getDefaultDisplayOptions();
			ImageLoader loader = ImageLoader.getInstance();
			loader.displayImage(info.getUseridpic1(), idetifityCard1, options);
			loader.displayImage(info.getUseridpic2(), idetifityCard2, options);
			// Payway 1 hides llWechtch and fills the Alipay account, and 2 does the reverse. For 9
			// both rows stay and the combined string is parsed. Any other value leaves both rows
			// visible and empty.
			switch (info.getPayway()) {
				case 1:
					llWechtch.setVisibility(View.GONE);
					alipayAccount.setText(info.getPayaccounts());
					break;
				case 2:
					llAlipay.setVisibility(View.GONE);
					wechtchAccount.setText(info.getPayaccounts());
					break;
				case 9:
					// For example, "PAY_WAY_ALIPAY:abc,X:def" sets alipayAccount to "abc" and
					// wechtchAccount to "def". Any key other than PAY_WAY_ALIPAY goes to
					// wechtchAccount.
					String[] split = info.getPayaccounts().split(",");
					for (int i = 0; i < split.length; i++) {
						String paywayText = split[i];
						String[] split1 = paywayText.split(":");
						// The inner loop repeats the same assignment once per part after the key,
						// and does not run when an entry has no colon.
						for (int j = 1; j < split1.length; j++) {
							if (split1[0].equals("PAY_WAY_ALIPAY")) {
								alipayAccount.setText(split1[1]);
							} else {
								wechtchAccount.setText(split1[1]);
							}
						}
					}
					break;
			}
			// Results 1 to 4 all show authdesc, and only 4 also reveals btnVerify. Any other value
			// leaves the description unset.
			switch (info.getAuthresult()) {
				case 1:
					verifyDesc.setText(info.getAuthdesc());
					break;
				case 2:
					verifyDesc.setText(info.getAuthdesc());
					break;
				case 3:
					verifyDesc.setText(info.getAuthdesc());
					break;
				case 4:
					verifyDesc.setText(info.getAuthdesc());
					btnVerify.setVisibility(View.VISIBLE);
					break;
			}


		}
	}

	/**
	 * btnVerify starts IdetificationACT with no extras and keeps this screen open.
	 */
	@OnClick({R.id.top_center_backBtn, R.id.btnVerify})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_center_backBtn:
				this.finish();
				break;
			case R.id.btnVerify:
				AppUtil.startActivityWithExtras(instance, IdetificationACT.class, null);
				break;

		}
	}

}
