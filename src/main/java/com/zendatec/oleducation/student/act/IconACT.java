/*
 * Runs the change-avatar screen, whose flow runs from choosing an image, to cropping it, to
 * uploading it. initView builds a unique JPEG path from the current time and the user id, but only
 * when a UserInfo came in the intent extras. Tapping the avatar opens the gallery, the chosen
 * image goes to the system crop activity, and the crop is written to that file. Tapping finish
 * uploads the file with the user's other existing profile fields, and the upload's close callback
 * returns the path to the caller, broadcasts it and closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.upload.UserInfoUploadListener;
import com.zendatec.oleducation.student.upload.UserInfoUploader;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

/** 更换头像的界面
 */
public class IconACT extends BaseACT{

	@ViewInject(R.id.mtop_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.mTop_title)
	TextView mTop_title;
	@ViewInject(R.id.iv_icon_bg)
	ImageView iv_icon_bg;
	/**
	 * Set in initView and later used as the crop target, the result extra and the broadcast
	 * payload.
	 */
	String filePath;
	private UserInfo userInfo;

	/**
	 * Without a "userInfo" extra, userInfo stays null, no temp file is set up, and finishing only
	 * shows the "upload a photo" prompt.
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userInfo = (UserInfo) bundle.getSerializable("userInfo");
		}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_iconc_create);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBundle();
		initView();
	}

	@OnClick({ R.id.mtop_center_backBtn, R.id.mTop_title })
	public void onClick(View view) {
		finish();
	}

	@OnClick(R.id.iv_icon_bg)
	public void iv_iconClick(View view) {
		// 设置头像
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null); // 选择本地图片
		intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		// The gallery result comes back to onActivityResult with request code PHOTOZOOM, which
		// starts the crop step.
		startActivityForResult(intentFromGallery, PHOTOZOOM);

	}

	@OnClick(R.id.layout_finish)
	public void finishClick(View v) {
		// Created on the first finish tap and reused on later taps.
		if (sendUserInfo == null) {
			sendUserInfo = new UserInfoUploader();
		}
		// The file exists only after a cropped image has been written to it; fileTempPhoto is set
		// in initView only when userInfo was passed in, so without it the user is asked for a
		// photo.
		if (fileTempPhoto == null || !fileTempPhoto.exists()) {
			AppUtil.showToastResId(instance, R.string.upload_uphoto);
		} else {
			// The nickname, sex, birthday and city are sent as they arrived in the extras, so only
			// the avatar changes.
			sendUserInfo.uploadUserInfo(instance, OnlineEducationApplication.mApplication
					.getUseId(), userInfo.getNickname(), userInfo.getSex(),
					userInfo.getBirthday(), userInfo.getCity(), "",
					fileTempPhoto);
			// On close, the caller gets result code 1 with the file path, other listeners get an
			// ICON_ACTION broadcast, and the screen finishes.
			sendUserInfo.setListener(new UserInfoUploadListener() {

				@Override
				public void close() {
					Intent mIntent = new Intent();
					mIntent.putExtra("fileTempPhoto", filePath);
					IconACT.this.setResult(1, mIntent);
					Intent intent = new Intent("ICON_ACTION");
					intent.putExtra("icon", filePath);
					sendBroadcast(intent);
					finish();
				}
			});
		}
	}

	private void initView() {
		mTop_title.setText(getString(R.string.register_icon));

		if (userInfo != null) {
			if (userInfo.getIconurl() != null
					&& !"".equals(userInfo.getIconurl())) {
				ImageLoader.getInstance().displayImage(userInfo.getIconurl(),
						iv_icon_bg,
						DisplayHelper.getInstance().getDefaultDisplayOptions());

			} else {
				iv_icon_bg.setImageResource(R.drawable.icon_new_account);
			}
			// The file name joins the millisecond time and the user id, so time 123 and id 45 give
			// externalRoot/12345.jpg.
			Long time = new Date().getTime();
			filePath = StoragePaths.externalRoot + File.separator + time
					+ OnlineEducationApplication.mApplication.getUseId() + ".jpg";
			// Only the File object is made here; the file itself exists once the crop step has
			// written to it.
			fileTempPhoto = new File(filePath);
		}
	}

	private UserInfoUploader sendUserInfo;

	private File fileTempPhoto;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or crop returns no data, and then nothing changes.
		if (data != null) {
			if (requestCode == PHOTOZOOM) {
				startPhotoZoom(data.getData());
			}
			if (requestCode == PHOTORESOULT) {
				Bundle extras = data.getExtras();
				// The preview uses the bitmap from the extras when the cropper returns one;
				// otherwise it decodes the file the cropper wrote.
				if (extras != null && extras.getParcelable("data") != null) {
					// 取得返回的Bitmap
					Bitmap bitmap = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					iv_icon_bg.setImageBitmap(bitmap);
				} else if (fileTempPhoto != null && fileTempPhoto.exists()) {
					iv_icon_bg.setImageBitmap(BitmapFactory.decodeFile(filePath));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request codes that tell the gallery-pick result apart from the crop result in
	 * onActivityResult.
	 */
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		// No return-data, so the crop is saved to fileTempPhoto through EXTRA_OUTPUT (a cropper
		// returning the bitmap in the extras skips the file); the preview is read from that file.
		intent.putExtra("return-data", false);

		// Without a temp file, no output location is passed to the cropper.
		if (fileTempPhoto != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTempPhoto));
		}
		startActivityForResult(intent, PHOTORESOULT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On destroy, the path and file reference are cleared, and the image view gets a display
		// call for the cleared path.
		filePath = "";
		fileTempPhoto = new File(filePath);
		ImageLoader.getInstance().displayImage(filePath, iv_icon_bg,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
	}
}
