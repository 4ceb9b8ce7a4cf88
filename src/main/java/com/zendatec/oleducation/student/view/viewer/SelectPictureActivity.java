/*
 * Lets the user pick pictures from device storage or take a new photo, and returns the chosen file
 * paths to the caller as the activity result. onCreate reads the selection limit and any
 * preselected paths from the launching intent. initView then builds the picture grid and the
 * folder list, and getThumbnail fills an "all pictures" folder plus one folder per parent
 * directory from MediaStore. Both adapters read currentImageFolder and selectedPicture through
 * callbacks, so changing either and notifying the adapter updates the screen. When opened for a
 * question (isRaiseQuestionCome 2), the single picked or captured image goes through
 * CropImageActivity, and onActivityResult returns the cropped path list.
 */
package com.zendatec.oleducation.student.view.viewer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.ticktick.imagecropper.CropImageActivity;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.cache.CacheConfigure;
import com.zendatec.oleducation.student.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择控件
 */
public class SelectPictureActivity extends Activity {

	private static final String TAG = "SelectPictureActivity";

	/**
	 * 最多选择图片的个数
	 */
	public static int MAX_NUM = 9;

	Button btn_select;
	Button btn_ok;
	/**
	 * 存放所有选中的图片路径
	 */
	ArrayList<String> selectedPicture;

	ListView listview;
	private GridView gridview;
	private ContentResolver mContentResolver;
	/**
	 * 存放所有的图片文件夹
	 */
	ArrayList<SelectImageFloder> mDirPaths = new ArrayList<SelectImageFloder>();

	SelectImageFloder currentImageFolder;

	/**
	 * 所有图片的文件夹
	 */
	private SelectImageFloder imageAll;
	/**
	 * Maps a directory's absolute path to the index of its folder in mDirPaths; only used while
	 * getThumbnail scans, which sets it to null at the end.
	 */
	private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();
	private SelectFolderAdapter folderAdapter;
	PictureAdapter gridviewAdapter;
	private View mViewLayer;
	private int isRaiseQuestionCome = 1;// 1:群聊跳转到这里 2:问题跳转到这里
	/**
	 * Output paths handed to the crop screens; these are what the caller receives after a crop.
	 */
	private ArrayList<String> photoSelects = new ArrayList<String>();

	/**
	 * Absolute path the camera was told to write to; set by getOutputMediaFileUri before the
	 * capture starts, and onActivityResult accepts a capture only when it is non-null.
	 */
	private String cameraPath = null;

	private boolean mboCanUserCamera = false;// 是否可以拍照

	/**
	 * 从Intent传递选中的图片列表时的KEY
	 */
	public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
	public static final String INTENT_MAX_NUM = "intent_max_num";
	private Context context;
	private int mDefaultMaxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);

		// 最大选中数
		MAX_NUM = getIntent().getIntExtra(INTENT_MAX_NUM, 9);
		// Taken before the chat room and question overrides below, so onDestroy restores the
		// intent's limit (default 9) rather than 1.
		mDefaultMaxNum = MAX_NUM;
		// Preselected paths come from "photoselects", else from "chatroom"; after this block the
		// list is never null.
		selectedPicture = getIntent().getStringArrayListExtra("photoselects");
		if (null == selectedPicture) {
			selectedPicture = getIntent().getStringArrayListExtra("chatroom");
			if (null == selectedPicture)
				selectedPicture = new ArrayList<String>();
		}
		// A chat room launch allows one picture, even when the list came from "photoselects".
		if (getIntent().getStringArrayListExtra("chatroom") != null)
			MAX_NUM = 1;
		// A question launch overrides both sources: limit 1, its own preselection, and crop mode.
		if (getIntent().getStringArrayListExtra("raise_photoselects") != null) {
			MAX_NUM = 1;
			selectedPicture = getIntent().getStringArrayListExtra("raise_photoselects");
			isRaiseQuestionCome = 2;
			if (null == selectedPicture)
				selectedPicture = new ArrayList<String>();

		}

		// Only a trailing empty entry is dropped, e.g. ["a.jpg", ""] becomes ["a.jpg"].
		int size = selectedPicture.size();
		if (size > 0 && TextUtils.isEmpty(selectedPicture.get(size - 1)))
			selectedPicture.remove(size - 1);

		context = this;
		mContentResolver = getContentResolver();
		initView();
		// On Android 6.0 and later, camera permission is requested up front with code 10004; the
		// answer arrives in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
			permissions.add(Manifest.permission.CAMERA);
			AppUtil.requestPermissions(this, permissions, "提问可用照相机拍照，若使用请容许操作！", 10004);
		}
	}

	private void initView() {
		// 初始化辅助对象
		// 1、所有图片的"文件夹"对象，其imageList是所有文件夹集合的合集
		imageAll = new SelectImageFloder();
		imageAll.setDir("/所有图片");
		// The all-pictures folder is shown first and is added first, so it sits at index 0 of
		// mDirPaths and of the folder list.
		currentImageFolder = imageAll;
		mDirPaths.add(imageAll);

		// 2、按钮
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_select = (Button) findViewById(R.id.btn_select);
		// Label is count over limit, e.g. 2 selected with limit 9 gives 完成2/9; the grid adapter
		// later rewrites it through setOkBtnText.
		btn_ok.setText("完成" + selectedPicture.size() + "/" + MAX_NUM);

		// 3、背景层
		mViewLayer = findViewById(R.id.viewLayer);

		// 初始化GridView
		gridview = (GridView) findViewById(R.id.gridView);
		// The adapter gets the folder and selection through the callback on each request, so it
		// sees the new currentImageFolder after a folder click.
		gridviewAdapter = new PictureAdapter(getApplicationContext(), new PictureAdapter.OnPictureAdapterCallBack(){

			@Override
			public SelectImageFloder getCurrentImgFolder() {
				return currentImageFolder;
			}

			@Override
			public ArrayList<String> getSelectedPicture() {
				return selectedPicture;
			}

			@Override
			public void setOkBtnText(String okText) {
				btn_ok.setText(okText);
			}
		});
		gridview.setAdapter(gridviewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid position 0 acts as the camera cell; taps on other cells are not handled
				// here.
				if (position == 0) {
					goCamare();
				}
			}
		});

		// 初始化ListView
		listview = (ListView) findViewById(R.id.listView);
		folderAdapter = new SelectFolderAdapter(this,mDirPaths);
		folderAdapter.setOnFolderAdapterCallBack(new SelectFolderAdapter.OnFolderAdapterCallBack() {
			@Override
			public SelectImageFloder getCurrentImgFolder() {
				return currentImageFolder;
			}
		});
		listview.setAdapter(folderAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions match mDirPaths indices because folderAdapter is built over the
				// same list.
				currentImageFolder = mDirPaths.get(position);
				hideListAnimation();
				gridviewAdapter.notifyDataSetChanged();
				// The button shows the folder name without its first character.
				btn_select.setText(currentImageFolder.getName().substring(1));
			}
		});

		// 获取缩略图
		getThumbnail();
	}

	@SuppressLint("DefaultLocale")
	private boolean isPngOrJpg(String filename) {
		// The extension is the text after the last dot, compared case-insensitively: "a.JPG"
		// passes and "b.jpeg" fails. A name with no dot is checked as a whole.
		String[] temp = filename.split("\\.");
		String last = temp[temp.length - 1].toLowerCase();
		return last.equals("jpg") || last.equals("png");
	}

	/**
	 * 获得缩略图
	 */
	private void getThumbnail() {
		// Newest images come first (DATE_ADDED descending), so each folder lists newest first and
		// its first image path is its newest image.
		Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		Log.e(TAG, cursor.getCount() + "");
		if (cursor.moveToFirst()) {
			int _index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			do {
				// 获取图片的路径
				String path = cursor.getString(_index);
				// 过滤非jpg和png文件
				if (!isPngOrJpg(path))
					continue;
				Log.e(TAG, path);
				// 将图片添加到"所有"文件夹内
				imageAll.images.add(new SelectImageItem(path));

				// An image with no parent directory stays in all-pictures but joins no folder.
				File parentFile = new File(path).getParentFile();
				if (parentFile == null)
					continue;
				String dirPath = parentFile.getAbsolutePath();
				SelectImageFloder imageFloder = null;

				// The first image seen in a directory creates its folder; indexOf right after add
				// gives that folder's position for later lookups.
				if (!tmpDir.containsKey(dirPath)) {
					imageFloder = new SelectImageFloder();
					imageFloder.setDir(dirPath);
					imageFloder.setFirstImagePath(path);
					mDirPaths.add(imageFloder);
					tmpDir.put(dirPath, mDirPaths.indexOf(imageFloder));
				} else {
					imageFloder = mDirPaths.get(tmpDir.get(dirPath));
				}
				imageFloder.images.add(new SelectImageItem(path));
			} while (cursor.moveToNext());
		}
		cursor.close();
		tmpDir = null;
	}

	@SuppressLint("SimpleDateFormat")
	protected Uri getOutputMediaFileUri() {

		// Captures go to the CacheConfigure camera directory, which is created if missing; if it
		// cannot be created the method returns null.
		File mediaStorageDir = new File(CacheConfigure.getCacheCamera(context));

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("SelectPictureActivity", "Camera failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name carries a per-second timestamp, IMG_yyyyMMdd_HHmmss.jpg, so two captures in the
		// same second get the same file.
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

		// Kept because onActivityResult needs to know where the camera was told to write.
		cameraPath = mediaFile.getAbsolutePath();
		return Uri.fromFile(mediaFile);
	}

	protected void goCamare() {
		// One more photo must fit the limit: with MAX_NUM 1 and one picture already selected, only
		// the toast is shown.
		if (selectedPicture.size() + 1 > MAX_NUM) {
			AppUtil.showToastText(context, "最多选择" + MAX_NUM + "张");
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
			permissions.add(Manifest.permission.CAMERA);
			// The capture goes ahead only when requestPermissions returns true; otherwise the
			// toast is shown and nothing starts.
			if (!AppUtil.requestPermissions(this, permissions, "没有照相机权限，请从应用管理中打开相应权限后进行拍照提问!", 10004)) {
				AppUtil.showToastText(this, "没有照相机权限，请从应用管理中打开相应权限后进行拍照提问!");
				return;
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// getOutputMediaFileUri runs here and sets cameraPath before the camera starts.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}

	public void hideListAnimation() {
		// 背景层隐藏的动画
		AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
		animation1.setDuration(200);
		mViewLayer.startAnimation(animation1);
		// The backdrop is hidden at once while its fade-out plays.
		mViewLayer.setVisibility(View.GONE);

		// 下拉列表收起的动画
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(200);
		listview.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listview.setVisibility(View.GONE);

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open folder list instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mViewLayer.getVisibility() == View.VISIBLE) {
			hideListAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Request codes for startActivityForResult; the crop methods use the literals 522 and 523
	 * instead.
	 */
	private static final int TAKE_PICTURE = 0x208;
	private static final int PHOTO_PICKED_WITH_DATA = 0x209;
	private static final int REQUEST_CODE_CROP_PICTURE = 0x20B;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from the camera with a cameraPath set counts as a photo capture.
		if (requestCode == TAKE_PICTURE && Activity.RESULT_OK == resultCode && cameraPath != null) {
			// In crop mode the capture goes to the cropper, whose result comes back with code 523
			// and is handled in the else branch.
			if (isRaiseQuestionCome == 2) {
				imageCropper(cameraPath);
			} else {
				// 把拍的照片添加到gridview
				selectedPicture.add(cameraPath);
				Intent intent = new Intent();
				intent.putExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE, selectedPicture);
				intent.putExtra("picture", cameraPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			// A cancelled capture keeps the picker open.
			if (requestCode == TAKE_PICTURE && resultCode == RESULT_CANCELED) {
				return;
			}
			// Any other result, including a finished crop, closes the picker with RESULT_OK and
			// photoSelects. For result code 0 (RESULT_CANCELED), entries are removed from
			// photoSelects first.
			if (resultCode == 0) {
				for (int i = 0; i < photoSelects.size(); i++) {
					System.out.println("~~~~~~    " + photoSelects.get(i));
					photoSelects.remove(i);
				}
				Intent intent = new Intent();
				intent.putExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE, photoSelects);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Code 543 and every other code return photoSelects the same way.
				if (resultCode == 543) {
					Intent intent = new Intent();
					intent.putExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE, photoSelects);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE, photoSelects);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/**
	 * Fades the backdrop in and slides the list up from below; the caller must make the list
	 * visible first, as select_picture_select does.
	 */
	public void showListAnimation() {
		// 背景层显示的动画
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(200);
		mViewLayer.startAnimation(animation);
		mViewLayer.setVisibility(View.VISIBLE);
		// 下拉列表弹出的动画
		TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation1.setDuration(200);
		listview.startAnimation(animation1);
	}

	public void select_picture_back(View view) {
		onBackPressed();
	}

	public void select_picture_layer(View view) {
		hideListAnimation();
	}

	public void select_picture_ok(View view) {
		Intent intent = new Intent();
		// In crop mode only the first selected path is cropped, and the result comes back through
		// onActivityResult.
		if (selectedPicture.size() >= 1) {
			if (isRaiseQuestionCome == 2) {
				System.out.println("~~~~    =    " + selectedPicture.get(0));
				imageCropper(selectedPicture.get(0));
			} else {
				intent.putExtra(SelectPictureActivity.INTENT_SELECTED_PICTURE, selectedPicture);
				setResult(RESULT_OK, intent);
				finish();
			}

		} else {
			// With nothing selected the caller still gets RESULT_OK, but with no data intent.
			setResult(RESULT_OK, null);
			finish();
		}
	}

	/**
	 * Builds the same output path as imageCropper, then asks the system crop action for a square
	 * 360x360 image with request code 522.
	 */
	private void imageCrop(String path) {
		String curFile = null;

		try {
			String packageName = getPackageName();
			String[] split = packageName.split("\\.");

			// The folder is named after the last segment of the package name:
			// com.zendatec.oleducation.student gives student/CacheImage under external storage.
			File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + split[split.length - 1] + File.separator + "CacheImage");

			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());

			// One file name per second, e.g. yyyyMMddHHmmss.jpg.
			File file = new File(mediaStorageDir.getAbsolutePath(), timeStamp + ".jpg");
			curFile = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		intent.putExtra("output", Uri.fromFile(new File(curFile)));
		// The output path is recorded before the crop starts so onActivityResult can return it.
		photoSelects.add(curFile);
		startActivityForResult(intent, 522);
	}

	/**
	 * Same output path scheme as imageCrop, but cropping runs in CropImageActivity with request
	 * code 523.
	 */
	private void imageCropper(String path) {
		String curFile = null;

		try {
			String packageName = getPackageName();
			String[] split = packageName.split("\\.");

			File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + split[split.length - 1] + File.separator + "CacheImage");

			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());

			File file = new File(mediaStorageDir.getAbsolutePath(), timeStamp + ".jpg");
			curFile = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(this, CropImageActivity.class);
		intent.setData(Uri.fromFile(new File(path)));
		intent.putExtra("output", Uri.fromFile(new File(curFile)));
		// Recorded here because the crop result only passes through onActivityResult, which
		// returns photoSelects.
		photoSelects.add(curFile);
		startActivityForResult(intent, 523);
	}

	public void select_picture_preview(View view) {
		if (selectedPicture == null || selectedPicture.size() == 0) {
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), "您还没有选择预览图片！", 0).show();
		} else {
			// The viewer takes the paths as a String[] under "image_urls" and opens at index 0.
			String imageUrls[] = new String[selectedPicture.size()];
			for (int i = 0; i < selectedPicture.size(); i++) {
				imageUrls[i] = selectedPicture.get(i);
			}
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PictureViewerActivity.class);
			intent.putExtra("image_index", 0);
			intent.putExtra("image_urls", imageUrls);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	public void select_picture_select(View view) {
		// Toggles the folder list; when opening, the list is made visible before its slide-in
		// starts.
		if (listview.getVisibility() == View.VISIBLE) {
			hideListAnimation();
		} else {
			listview.setVisibility(View.VISIBLE);
			showListAnimation();
			folderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// MAX_NUM is static and may have been forced to 1, so the launch limit is restored for
		// later users of this class.
		MAX_NUM = mDefaultMaxNum;
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any denied entry makes isGrant false; an empty grantResults array counts as granted.
		boolean isGrant = true;
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				isGrant = false;
				break;
			}
		}
		switch (requestCode) {
			// Only the camera request code 10004 is handled; it sets mboCanUserCamera and shows a
			// toast on denial.
			case 10004:
				if(isGrant){
					mboCanUserCamera = true;
				}else{
					AppUtil.showToastText(this,"由于权限被拒，您不能使用照相机拍照功能！");
					mboCanUserCamera = false;
				}
				break;
		}
	}
}
