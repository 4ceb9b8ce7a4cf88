/*
 * Collects identification details and two ID photos and submits them through AuthSubmitter. Each
 * photo view opens TakePictureOrSelectImageDialog with a fixed file in the external cache and its
 * own request code. onActivityResult copies a picked image into that file when a Uri comes back,
 * then shows the file. submit() checks the required fields and that both files exist, then sends
 * them with the current user's id and phone; success sets result 1 and closes, failure only shows
 * a toast.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.request.AuthResultListener;
import com.zendatec.oleducation.teacher.request.AuthSubmitter;
import com.zendatec.oleducation.teacher.view.TakePictureOrSelectImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 身份认证: real name, the ID (type, number, a photo of each side), e-mail and the withdrawal
 * account, sent to /teachservices/auth.json. A successful submission returns result 1 (the
 * profile then shows "待认证").
 */
public class IdetificationACT extends BaseACT {

	/**
	 * The request codes also choose which file and which image view onActivityResult uses.
	 */
	private static final int REQUEST_PHOTO_FRONT = 1;
	private static final int REQUEST_PHOTO_BACK = 2;

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.et_real_name)
	EditText metRealName;

	@ViewInject(R.id.rb_id_card)
	RadioButton mrbIdCard;

	@ViewInject(R.id.et_id_number)
	EditText metIdNumber;

	@ViewInject(R.id.et_email)
	EditText metEmail;

	@ViewInject(R.id.rb_alipay)
	RadioButton mrbAlipay;

	@ViewInject(R.id.et_pay_account)
	EditText metPayAccount;

	@ViewInject(R.id.iv_id_photo_front)
	ImageView mivFront;

	@ViewInject(R.id.iv_id_photo_back)
	ImageView mivBack;

	File mFrontFile;
	File mBackFile;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_idetificaion);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.identification_title);
		// Fixed names mean a photo left from an earlier visit is still there and passes the
		// existence check in submit().
		mFrontFile = new File(getExternalCacheDir(), "useridpic1.jpg");
		mBackFile = new File(getExternalCacheDir(), "useridpic2.jpg");
	}

	@OnClick({ R.id.top_back_Btn, R.id.iv_id_photo_front, R.id.iv_id_photo_back, R.id.btn_submit_identification })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_Btn:
			finish();
			break;
		case R.id.iv_id_photo_front:
			new TakePictureOrSelectImageDialog(this, mFrontFile, REQUEST_PHOTO_FRONT).show();
			break;
		case R.id.iv_id_photo_back:
			new TakePictureOrSelectImageDialog(this, mBackFile, REQUEST_PHOTO_BACK).show();
			break;
		case R.id.btn_submit_identification:
			submit();
			break;
		}
	}

	final void submit() {
		String realName = metRealName.getText().toString().trim();
		String idNumber = metIdNumber.getText().toString().trim();
		String email = metEmail.getText().toString().trim();
		String payAccount = metPayAccount.getText().toString().trim();
		// E-mail is optional; real name, ID number and account must be non-empty after trimming.
		if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(payAccount)) {
			AppUtil.showToastResId(this, R.string.identification_fill_all);
			return;
		}
		// A photo counts as present once its file exists, whether it came from the camera, a
		// copied pick or an earlier run.
		if (!mFrontFile.exists() || !mBackFile.exists()) {
			AppUtil.showToastResId(this, R.string.identification_need_photos);
			return;
		}
		UserInfo user = OnlineEducationApplication.mApplication.getUserInfo();
		AuthSubmitter submitter = new AuthSubmitter();
		submitter.setResultListener(new AuthResultListener() {
			@Override
			public void success() {
				AppUtil.showToastResId(IdetificationACT.this, R.string.identification_submitted);
				setResult(1);
				finish();
			}

			@Override
			public void fail() {
				AppUtil.showToastResId(IdetificationACT.this, R.string.identification_failed);
			}
		});
		// The account is sent as type and number joined by a colon, such as PAY_WAY_WECHAT:wx123.
		String accountType = mrbAlipay.isChecked() ? "PAY_WAY_ALIPAY" : "PAY_WAY_WECHAT";
		// The ID type is 1 when mrbIdCard is checked and 2 otherwise; the empty string fills the
		// argument between the back file and the account.
		submitter.submit(this, user.getUserid(), user.getPhone(), realName, mrbIdCard.isChecked() ? 1 : 2,
				idNumber, email, mFrontFile, mBackFile, "", accountType + ":" + payAccount);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves the file as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Any request code other than REQUEST_PHOTO_FRONT is treated as the back photo.
		File file = requestCode == REQUEST_PHOTO_FRONT ? mFrontFile : mBackFile;
		// A returned content Uri is copied over the target file. With no Uri, the file is shown
		// only if it already exists.
		if (data != null && data.getData() != null) {
			copy(data.getData(), file);
		}
		// Decodes the whole file at full size into the matching view.
		if (file.exists()) {
			(requestCode == REQUEST_PHOTO_FRONT ? mivFront : mivBack)
					.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
	}

	private void copy(Uri uri, File file) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read returns -1, overwriting any existing file.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// A failed copy is only logged; onActivityResult still shows whatever file exists.
			e.printStackTrace();
		}
	}
}
