/*
 * Shows a teacher's profile and lets the user edit it. getServiceData starts a TeacherInfoTask,
 * and its result reaches the handler, which fills the views through setData. Each edit dialog
 * (nickname, sex, birthday, city, avatar) updates the matching mCurrent* field or sexType and then
 * calls saveUserInfo, which submits every field through UserInfoUpdater. The avatar path runs from
 * showSelectedImageType through camera and crop results in onActivityResult, and then to
 * saveUserInfo(-1). filePath, fileTempPhoto and strs are shared by the photo, upload and viewer
 * steps.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.UpdatePassWordACT;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.popup.OnCityClickListener;
import com.zendatec.oleducation.student.common.popup.PopupCity;
import com.zendatec.oleducation.student.entity.City;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.StoragePaths;
import com.zendatec.oleducation.student.util.TextFilter;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.task.TeacherInfoTask;
import com.zendatec.oleducation.teacher.request.UserInfoResultListener;
import com.zendatec.oleducation.teacher.request.UserInfoUpdater;
import com.zendatec.oleducation.teacher.view.RoundedImageView;
import com.zendatec.oleducation.teacher.view.TakePictureOrSelectImageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements OnDateChangedListener so that the activity itself can be passed to DatePicker.init in
 * initDatePicker.
 */
public class PersonalCenterACT extends BaseACT implements OnDateChangedListener {


	@ViewInject(R.id.mTitle)
	TextView mTitle;
	@ViewInject(R.id.icon)
	RoundedImageView icon;
	@ViewInject(R.id.account)
	TextView account;
	@ViewInject(R.id.nickName)
	TextView nickName;
	@ViewInject(R.id.sex)
	TextView sex;
	@ViewInject(R.id.age)
	TextView age;
	@ViewInject(R.id.address)
	TextView address;
	/**
	 * The label text also acts as state: onActivityResult compares it with "未认证" to decide whether
	 * to switch it to "待认证".
	 */
	@ViewInject(R.id.identification)
	TextView identification;// 记录认证状态
	@ViewInject(R.id.title)
	View title;
	@ViewInject(R.id.llNetError)
	View llNetError;
	@ViewInject(R.id.llNetEmpty)
	View llNetEmpty;
	/**
	 * Stays null until the handler receives message 30003, so identification taps are ignored
	 * until the profile has loaded.
	 */
	ResponseTeacherInfo info;

	private TakePictureOrSelectImageDialog mTakePictureOrSelectImageDialog;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	/**
	 * Fixed once in onCreate; the same path is the crop output, the upload source and the local
	 * icon URL after a successful icon update.
	 */
	String filePath;
	// 存储拍摄图片的临时文件
	private File fileTempPhoto;
	/**
	 * Distinct from request codes 1 and 3, so onActivityResult can tell an identification return
	 * from camera and crop results.
	 */
	private static final int RESULT_CODE_FROM_IDERIFICARION = 4;
	String strs[] = new String[1];
	/**
	 * Sent by every saveUserInfo call, so setData must set it from the loaded profile before any
	 * edit.
	 */
	int sexType = 1;// 1：男，2：女

	/**
	 * Pending values that saveUserInfo submits; mCurrentBirthday starts as "" until setData or the
	 * date dialog fills it.
	 */
	String mCurrentNickName, mCurrentBirthday = "", mCurrentSex, mCurrentAddress;

	LoadingDialog mLoadingDialog;

	private Handler handler = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg) {
			// Every message first dismisses the loading dialog that getServiceData showed,
			// whichever branch follows.
			mLoadingDialog.dismiss();
			switch (msg.what) {
			case 30003:
				info = (ResponseTeacherInfo) msg.obj;
				if (info != null) {
					setData(info);
				} else {
					// A success message with a null object shows the empty view instead of filling
					// fields.
					llNetEmpty.setVisibility(View.VISIBLE);
				}
				break;
			case 100003:
				// Codes 100003, 100005 and 100006 all show the same error view; the retry button
				// hides it and reloads.
				llNetError.setVisibility(View.VISIBLE);
				break;
			case 100005:
				llNetError.setVisibility(View.VISIBLE);
				break;
			case 100006:
				llNetError.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		};
	};

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.personal_center);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_CODE_FROM_IDERIFICARION) {
			if (resultCode == RESULT_CANCELED) {

			} else {
				// Any non-cancel return from the identification screen changes only the "未认证"
				// label locally to "待认证", without reloading the profile; other states keep their
				// text.
				if ("未认证".equals((String) identification
						.getText())) {
					identification.setText("待认证");
				}
			}
		}

		// A camera result of 0 is ignored. On RESULT_OK, a null intent or Uri means the camera wrote
		// straight to fileTempPhoto, so that file's Uri is cropped instead. Either way the crop
		// output goes back into fileTempPhoto under PHOTORESOULT.
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_CANCELED) {

		} else if (requestCode == PHOTO_REQUEST_TAKEPHOTO
				&& resultCode == RESULT_OK) {

			if (data != null && data.getData() != null) {
				mTakePictureOrSelectImageDialog.startPhotoZoom(data.getData(),
						fileTempPhoto, PHOTORESOULT);
			} else {
				mTakePictureOrSelectImageDialog.startPhotoZoom(
						Uri.fromFile(fileTempPhoto), fileTempPhoto,
						PHOTORESOULT);
			}
		} else {
			// The crop result calls saveUserInfo(-1) even when no bitmap extras come back; the
			// upload reads the image from filePath and fileTempPhoto, not from this bitmap.
			// Without a bitmap the icon shows the cropped file.
			if (data != null && requestCode == PHOTORESOULT) {
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap bitmap = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					icon.setImageBitmap(bitmap);
				} else if (fileTempPhoto.exists()) {
					// filePath names the same file as fileTempPhoto, so this decodes the crop
					// output directly.
					icon.setImageBitmap(BitmapFactory.decodeFile(filePath));
				}
				saveUserInfo(-1);
			}
			// Only requests that are not camera results, including the identification code, reach
			// the base class handler.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText(R.string.txt_personal_center);
		Long tsLong = new Date().getTime();
		// A millisecond timestamp plus the user id keeps each activity instance's photo file
		// distinct, e.g. externalRoot/<millis><userId>.jpg.
		filePath = StoragePaths.externalRoot + File.separator + tsLong + OnlineEducationApplication.mApplication.getUseId()
				+ ".jpg";
		fileTempPhoto = new File(filePath);
		// Must be created before getServiceData, which shows it, and before the handler dismisses
		// it.
		mLoadingDialog = DisplayHelper.getInstance().createLoadingDialog(
				instance);
		getServiceData();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Sets the process-wide default time zone, which later Calendar.getInstance calls
		// elsewhere also use. The calendar built here is not stored; the chosen date is read from
		// the picker on confirm.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
	}

	/**
	 * 修改用户个人信息
	 * 
	 * @param isUpdate
	 *            -1为修改图标，1为修改其他。
	 */
	public void saveUserInfo(final int isUpdate) {
		// isUpdate only changes success handling: the request always carries every field plus
		// filePath and fileTempPhoto. Address comes from the address label text, not
		// mCurrentAddress.
		UserInfoResultListener listener = new UserInfoResultListener() {

			@Override
			public void success() {
				if (isUpdate == -1) {
					// The local database copy and the application's in-memory user info both get
					// the new file URL, so the viewer and other screens show the new icon.
					strs[0] = "file:///" + filePath;
					UserInfoLoader userInfoLoader = new UserInfoLoader(instance);
					UserInfo userInfo = userInfoLoader.loadUserInfo();
					userInfo.setIconurl(strs[0]);
					userInfoLoader.saveUserInfo(userInfo);
					OnlineEducationApplication.mApplication.getUserInfo().setIconurl(strs[0]);
				}
				// On failure nothing here runs, so the sex and address labels keep the values set
				// just before submitting.
				nickName.setText(mCurrentNickName);
				age.setText(mCurrentBirthday);
				address.setText(mCurrentAddress);
			}

			@Override
			public void fail() {
			}
		};
		UserInfoUpdater updater = new UserInfoUpdater();
		updater.setResultListener(listener);
		updater.submit(instance,
				OnlineEducationApplication.mApplication.getUseId(),
				mCurrentNickName, sexType, mCurrentBirthday, address.getText()
						.toString().trim(), filePath, fileTempPhoto);
	}

	/**
	 * True only while the city popup is open; selecting a city or dismissing the popup resets it,
	 * and every click case is skipped meanwhile.
	 */
	boolean isClick = false;

	/**
	 * 监听按钮的点击
	 * 
	 * @param view
	 */
	@OnClick({ R.id.mBack, R.id.icon, R.id.ll_personal_center, R.id.nickName_click, R.id.sex_click,
			R.id.age_click, R.id.address_click, R.id.password_click,
			R.id.identification_click, R.id.btn_click_retry })
	private void onClick(View view) {
		if (!isClick) {
			Map<String, Object> map = null;
			switch (view.getId()) {
			case R.id.mBack:
				finish();
				break;
			case R.id.ll_personal_center:
				showSelectedImageType();
				break;
			case R.id.icon:
				showZoomPic();
				break;
			case R.id.nickName_click:
				showEditTextDialog(1, "编辑昵称", R.string.txt_please_hava_nick_name);
				break;
			case R.id.sex_click:
				showSexDialog();
				break;
			case R.id.age_click:
				showDateDialog();
				break;
			case R.id.address_click:
				isClick = true;
				createPopupWindowAndListener();
				break;
			case R.id.password_click:
				AppUtil.startActivityWithExtras(instance,
						UpdatePassWordACT.class, null);
				break;
			case R.id.identification_click:
				if (info == null) break;
				// A null result opens identification for a result so the label can update on
				// return; 1 opens it without a result; 2 to 4 open VerifyACT with the loaded info
				// under "info"; other values do nothing.
				if (info.getAuthresult() == null) {
					AppUtil.startActivityForResultWithExtras(instance,
							IdetificationACT.class,
							RESULT_CODE_FROM_IDERIFICARION, null);
				} else {
					switch (info.getAuthresult()) {
					case 1:
						AppUtil.startActivityWithExtras(instance,
								IdetificationACT.class, null);
						break;
					case 2:
					case 3:
					case 4:
						map = new HashMap<String, Object>();
						map.put("info", info);
						AppUtil.startActivityWithExtras(instance,
								VerifyACT.class, map);
						break;
					}
				}
				break;
			case R.id.btn_click_retry:
				llNetError.setVisibility(View.GONE);
				getServiceData();
				break;
			}
		}
	}

	// 显示选中图片
	private void showZoomPic() {
		// Always opens the viewer on the first and only entry of strs.
		Intent intent = new Intent();
		intent.putExtra("image_index", 0);
		intent.putExtra("image_urls", strs);
		intent.setClass(this, PictureViewerActivity.class);
		startActivity(intent);
	}

	/**
	 * 填充初始化数值
	 */
	final void setData(ResponseTeacherInfo info) {
		DisplayImageOptions displayImageOptions = DisplayHelper
				.getEmptyDisplayOptions();
		// Sex values 0 and 1 both show the male label, and any other value leaves mCurrentSex as
		// it was. The authresult labels mirror the routing in onClick.
		ImageLoader.getInstance().displayImage(info.getIconurl(), icon,
				displayImageOptions);
		strs[0] = info.getIconurl();
		account.setText(info.getPhone());
		mCurrentNickName = info.getNickname();
		mCurrentBirthday = info.getBirthday();
		mCurrentAddress = info.getCity();
		// 设置性别; saveUserInfo sends sexType, so it starts as the loaded sex.
		sexType = info.getSex() == 2 ? 2 : 1;
		switch (info.getSex()) {
		case 0:
			mCurrentSex = getString(R.string.txt_male);
			break;
		case 1:
			mCurrentSex = getString(R.string.txt_male);
			break;
		case 2:
			mCurrentSex = getString(R.string.txt_female);
			break;
		}

		nickName.setText(mCurrentNickName);
		sex.setText(mCurrentSex);
		age.setText(mCurrentBirthday);
		address.setText(mCurrentAddress);
		if (info.getAuthresult() == null) {
			identification.setText("未认证");
		} else {
			switch (info.getAuthresult()) {
			case 1:
				identification.setText("未认证");
				break;
			case 2:
				identification.setText("待认证");
				break;
			case 3:
				identification.setText("已认证");
				break;
			case 4:
				identification
						.setText("认证未通过");
				break;
			}
		}
	}

	/**
	 * 请求昵称，地址，年龄
	 */
	private void getServiceData() {
		// The task reports back through the handler, which dismisses this dialog on every message.
		mLoadingDialog.show();
		new TeacherInfoTask(instance,
				OnlineEducationApplication.mApplication.getUseId()).execute(handler);
	}

	/** 创建城市选择器PopupWindow对象, 并添加监听器 */
	private void createPopupWindowAndListener() {
		// 获取标题栏在屏幕上的位置
		int[] location = new int[2];
		// location[1] is the title bar's vertical screen position, which PopupCity receives as its
		// last argument.
		View amoleLayout = findViewById(R.id.title);
		amoleLayout.getLocationOnScreen(location);

		PopupCity popupWindow = new PopupCity(instance, getLayoutInflater(),
				new OnCityClickListener() {

					@Override
					public void onCityClick(City city) {
						// A selection clears the click lock, updates the label at once and saves
						// with isUpdate 1.
						isClick = false;
						mCurrentAddress = city.getAreaname();
						address.setText(mCurrentAddress);
						saveUserInfo(1);
					}

				}, location[1]);
		// 弹出窗口消失监听器
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isClick = false;
			}
		});

		// 弹出窗口
		popupWindow.showAtLocation(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 初始化日期
	 * 
	 * @param datePicker
	 * @param birthday
	 */
	private void initDatePicker(DatePicker datePicker, String birthday) {
		Calendar calendar = null;
		// An empty birthday starts the picker at today in GMT+8; otherwise the stored string is
		// parsed.
		if (!TextUtils.isEmpty(birthday)) {
			calendar = getCalendarByInintData(birthday);
		} else {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			new StringBuilder().append(year).append("-").append(month)
					.append("-").append(day);
		}

		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
	}

	private Calendar getCalendarByInintData(String birthday) {
		// Expects "year-month-day" with at least three numeric parts, e.g. "1990-05-07" gives year
		// 1990, month index 4 and day 7. Fewer parts or non-numbers throw. The local strs hides
		// the field of the same name.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		Calendar calendar = Calendar.getInstance();
		String[] strs = birthday.split("-");
		calendar.set(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]) - 1,
				Integer.valueOf(strs[2]));
		return calendar;
	}

	/**
	 * Picker of the most recently opened date dialog; it is reassigned each time showDateDialog
	 * runs, and the confirm handler reads it.
	 */
	DatePicker date;

	/**
	 * 显示日期选择对话框
	 */
	private void showDateDialog() {
		final Dialog dialog = new Dialog(instance,
				R.style.date_picker_dialog);
		View dialogView = View.inflate(instance, R.layout.date_picker_dialog,
				null);
		dialog.setContentView(dialogView);
		dialogView.findViewById(R.id.confirm).setOnClickListener(
				new OnClickListener() {

					private void changeCurrentDate() {
						// Pads month and day to two digits, e.g. year 2001, month index 2 and day
						// 9 become "2001-03-09", the same form getCalendarByInintData parses.
						StringBuilder str = new StringBuilder();
						int year = date.getYear();
						int month = date.getMonth() + 1;
						int day = date.getDayOfMonth();
						str.append(year);
						if (String.valueOf(month).length() == 1) {
							str.append("-0" + month);
						} else {
							str.append("-" + month);
						}
						if (String.valueOf(day).length() == 1) {
							str.append("-0" + day);
						} else {
							str.append("-" + day);
						}
						mCurrentBirthday = str.toString();
					}

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The date is read after dismissal but before saving, so saveUserInfo
						// sends the newly picked value.
						changeCurrentDate();
						saveUserInfo(1);
					}

				});
		// 设置cancel监听
		dialogView.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		date = (DatePicker) dialogView.findViewById(R.id.date);
		date.setCalendarViewShown(false);
		// Seeds the pending birthday from the label, so cancelling leaves it equal to what is
		// shown and the picker opens on that date.
		mCurrentBirthday = age.getText().toString().trim();

		initDatePicker(date, mCurrentBirthday);
		// Called with placeholder arguments; within this method the call's only lasting effect is
		// the default time zone change.
		onDateChanged(null, 0, 0, 0);
		dialog.show();
	}

	/**
	 * inputType 1 gives text input and 2 a number limited to two ems; id is the string resource
	 * toasted when the input is empty. Confirmed input is always stored as the nickname.
	 */
	private void showEditTextDialog(int inputType, String title, final int id) {
		View dialogView = View.inflate(instance, R.layout.dialog_edittext, null);
		final Dialog dialog = new Dialog(instance,
				R.style.date_picker_dialog);
		dialog.setContentView(dialogView);
		final EditText text = (EditText) dialogView
				.findViewById(R.id.inputString);
		TextView textView = (TextView) dialogView.findViewById(R.id.tvTitle);
		textView.setText(title);
		// 设置输入类型
		switch (inputType) {
		// 文本
		case 1:
			text.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		// 数字
		case 2:
			text.setInputType(InputType.TYPE_CLASS_NUMBER);
			text.setMaxEms(2);
			break;
		}
		// 设置cancel监听
		dialogView.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.confim).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						String strNickName = text.getText().toString().trim();
						if (TextUtils.isEmpty(strNickName)) {
							AppUtil.showToastResId(PersonalCenterACT.this, id);
						} else {
							String strTextFilter = TextFilter.filterText(
									PersonalCenterACT.this, strNickName);
							// The text must come back unchanged from TextFilter.filterText; any
							// difference shows a warning and keeps the dialog open without saving.
							if (TextUtils.isEmpty(strNickName)
									|| !strNickName.equals(strTextFilter)) {
								AppUtil.showToastText((Context) PersonalCenterACT.this,
										getString(R.string.warn_nick_name));

							} else {
								mCurrentNickName = strNickName;
								saveUserInfo(1);
								dialog.dismiss();
							}
						}
					}
				});
		dialog.show();
	}

	private void showSelectedImageType() {
		// A new dialog is built on each tap, given fileTempPhoto and request code 1, so camera
		// results arrive in onActivityResult under PHOTO_REQUEST_TAKEPHOTO.
		mTakePictureOrSelectImageDialog = new TakePictureOrSelectImageDialog(
				this, fileTempPhoto, PHOTO_REQUEST_TAKEPHOTO);
		mTakePictureOrSelectImageDialog.show();
	}

	/**
	 * 显示编辑性别
	 */
	private void showSexDialog() {
		final Dialog dialog = new Dialog(instance,
				R.style.date_picker_dialog);
		View dialogView = View
				.inflate(instance, R.layout.dialog_update_sex, null);
		dialog.setContentView(dialogView);

		// Snapshot of the shown sex: tapping the sex already displayed only closes the dialog,
		// while the other choice sets sexType, updates the label and saves.
		mCurrentSex = sex.getText().toString().trim();

		dialogView.findViewById(R.id.btnMale).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (!mCurrentSex.equals(getString(R.string.txt_male))) {
							sexType = 1;
							sex.setText(R.string.txt_male);
							saveUserInfo(1);
						}
					}
				});
		dialogView.findViewById(R.id.btnFeMale).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (!mCurrentSex.equals(getString(R.string.txt_female))) {
							sexType = 2;
							sex.setText(R.string.txt_female);
							saveUserInfo(1);
						}

					}
				});
		dialog.show();
	}
}
