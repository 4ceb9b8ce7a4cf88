/*
 * Lets the user pick pictures from the device's JPG and PNG images or take a new one with the
 * camera, and hands the chosen paths back to the caller as a string list extra. onCreate reads the
 * limit and any earlier picks from the launch intent. initView then builds the grid and folder
 * list, and getThumbnail fills an "all pictures" folder plus one folder per parent directory from
 * the media store. Both adapters read currentImageFolder and selectedPicture through callbacks, so
 * they share that state with the activity. In raise-question mode the picked or captured picture
 * goes to a crop activity first, and onActivityResult returns the crop output paths gathered in
 * photoSelects.
 */
package com.zendatec.oleducation.teacher.view.viewer;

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
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.ticktick.imagecropper.CropImageActivity;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.cache.CacheConfigure;
import com.zendatec.oleducation.student.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectPictureActivity extends Activity {

	private static final String TAG = "SelectPictureActivity";

	/**
	 * Intent extra key for the selection limit, read in onCreate.
	 */
	public static final String INTENT_MAX_NUM = "intent_max_num";

	/**
	 * Static and rewritten in onCreate from the intent, 9 when it gives no number, so a limit of
	 * an earlier launch is not taken over.
	 */
	public static int MAX_NUM = 9;

	/**
	 * Key of the string list extra under which each result intent carries the picked or cropped
	 * paths.
	 */
	public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

	/**
	 * imageCrop uses this plus one, 522, as its request code.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 521;

	/**
	 * Request code of the capture started in goCamare; onActivityResult matches it together with
	 * cameraPath.
	 */
	private static final int TAKE_PICTURE = 520;
	
	/**
	 * Request code of the CropImageActivity launch; onActivityResult has no branch keyed on it, so
	 * its result is handled by the resultCode branches.
	 */
	private static final int REQUEST_CODE_CROP_PICTURE = 523;

	/**
	 * Paths picked so far; the grid adapter reads this same list object through its
	 * getSelectedPicture callback.
	 */
	ArrayList<String> selectedPicture;

	PictureAdapter gridviewAdapter;

	private SelectFolderAdapter folderAdapter;
	
	/**
	 * 1 for normal picking, 2 when launched with raise_photoselects; 2 routes the picked or
	 * captured picture to the cropper instead of returning it.
	 */
	private int isRaiseQuestionCome = 1;

	private GridView gridview;

	ListView listview;

	Button btn_ok, btn_select;

	private View mViewLayer;

	/**
	 * Starts as imageAll and changes on a folder list click; the grid adapter reads it through its
	 * callback.
	 */
	SelectImageFloder currentImageFolder;// 存储当前显示的文件夹中的图片文件

	private Context context;
	/**
	 * Limit taken from the intent before the chatroom and raise overrides; onDestroy writes it
	 * back into MAX_NUM.
	 */
	private int mDefaultMaxNum;

	/**
	 * Crop output paths, each added just before a crop activity is started, and returned by the
	 * non-camera result branches.
	 */
	private ArrayList<String> photoSelects = new ArrayList<String>();

	/**
	 * 临时的辅助类，用于防止同一个文件夹的多次扫描
	 */
	private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();

	/**
	 * Backs the folder ListView: index 0 is imageAll, then one folder per directory in the order
	 * getThumbnail first meets it.
	 */
	ArrayList<SelectImageFloder> mDirPaths = new ArrayList<SelectImageFloder>();
	/**
	 * Pseudo folder that receives every matched image, filled alongside the per-directory folders.
	 */
	private SelectImageFloder imageAll;

	private ContentResolver mContentResolver;

	/**
	 * 为了获取到拍照照片的路劲
	 */
	private String cameraPath = null;

	/**
	 * Set from the result of permission request 10004.
	 */
	private boolean mboCanUserCamera = false;

	/**
	 * Queries the media store for each image's file path, newest first by DATE_ADDED, and keeps
	 * those ending in jpg or png. Each kept path goes into imageAll and into the folder of its
	 * parent directory. tmpDir maps a directory path to that folder's index in mDirPaths, so a
	 * directory gets one folder whose first image is the newest found there. It runs from initView
	 * after imageAll is added, and tmpDir is released at the end.
	 */
	private void getThumbnail() {

		Cursor cursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_data" }, "",
				null, MediaStore.Images.Media.DATE_ADDED + " DESC");

		Log.e(TAG, String.valueOf(cursor.getCount()));

		// An empty result skips the loop, leaving imageAll as the only folder.
		if (cursor.moveToFirst()) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

			do {

				String path = cursor.getString(index);

				if (isPngOrJpg(path)) {
					Log.e(TAG, path);
					imageAll.images.add(new SelectImageItem(path));

					File parentFile = new File(path).getParentFile();
					// A path without a parent stays in imageAll but gets no folder; continue in a
					// do-while still evaluates moveToNext.
					if (null == parentFile) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					SelectImageFloder imageFloder = null;
					if (tmpDir.containsKey(dirPath)) {
						imageFloder = mDirPaths.get(tmpDir.get(dirPath));
					} else {
						imageFloder = new SelectImageFloder();
						imageFloder.setDir(dirPath);
						imageFloder.setFirstImagePath(path);
						mDirPaths.add(imageFloder);
						// Records where the new folder sits in mDirPaths so later images of this
						// directory reuse it.
						tmpDir.put(dirPath, mDirPaths.indexOf(imageFloder));
					}
					imageFloder.images.add(new SelectImageItem(path));
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		tmpDir = null;
	}
	
    /**
     * Asks the system crop action for a square crop of the given file, scaled to 360 by 360. The
     * output is a time-named jpg in a CacheImage directory on external storage, named after the
     * last segment of the package name, so a package a.b.c gives c/CacheImage. The output path
     * goes into photoSelects before launch so onActivityResult can return it.
     */
    private void imageCrop(String orgiPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(orgiPath)), "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("return-data", true);
        String tempDir = null;
        try {
            String packageName = getPackageName();
            String[] temp = packageName.split("\\.");
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                    + temp[temp.length - 1] + File.separator + "CacheImage");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            tempDir = dir.getAbsolutePath() + File.separator
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())
                    + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("output", Uri.fromFile(new File(tempDir)));
        photoSelects.add(tempDir);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA + 1);
    }
    
    /**
     * Builds its output path like imageCrop but crops in the library's CropImageActivity. The
     * source file goes in as the data URI and the target as the output extra, and the target is
     * recorded in photoSelects before the activity starts.
     */
    private void imageCropper(String orgiPath) {
    	String tempDir = null;
        try {
            String packageName = getPackageName();
            String[] temp = packageName.split("\\.");
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                    + temp[temp.length - 1] + File.separator + "CacheImage");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            tempDir = dir.getAbsolutePath() + File.separator
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())
                    + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    	Intent intent = new Intent(SelectPictureActivity.this, CropImageActivity.class);
        intent.setData(Uri.fromFile(new File(orgiPath)));
        intent.putExtra("output", Uri.fromFile(new File(tempDir)));
        photoSelects.add(tempDir);
        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
    }

	/**
	 * Builds the views and adapters, then scans images. imageAll is added first so it is entry 0
	 * of the folder list and the grid shows it at start. getThumbnail runs last to fill the
	 * folders.
	 */
	private void initView() {
		imageAll = new SelectImageFloder();
		imageAll.setDir("/所有图片");
		currentImageFolder = imageAll;
		mDirPaths.add(imageAll);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_select = (Button) findViewById(R.id.btn_select);
		// Shows the count over the limit, e.g. two earlier picks and a limit of 9 give 完成2/9.
		btn_ok.setText("完成" + selectedPicture.size() + "/" + MAX_NUM);

		mViewLayer = findViewById(R.id.view_transparent_layer);
		gridview = (GridView) findViewById(R.id.gridview);

		gridviewAdapter = new PictureAdapter(getApplicationContext(),
				new PictureAdapter.OnPictureAdapterCallBack() {

					@Override
					public void setOkBtnText(String text) {
						btn_ok.setText(text);
					}

					@Override
					public SelectImageFloder getCurrentImgFolder() {
						return currentImageFolder;
					}

					@Override
					public ArrayList<String> getSelectedPicture() {
						return selectedPicture;
					}
				});



		gridview.setAdapter(gridviewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 of the grid opens the camera; other grid clicks are not handled in
				// this listener.
				if (position == 0) {
					goCamare();
				}

			}
		});

		listview = (ListView) findViewById(R.id.listview);
		folderAdapter = new SelectFolderAdapter(SelectPictureActivity.this, mDirPaths);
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
				// The clicked row index maps straight to mDirPaths, the list that backs
				// folderAdapter.
				currentImageFolder = mDirPaths.get(position);
				hideListAnimation();
				gridviewAdapter.notifyDataSetChanged();
				btn_select.setText(currentImageFolder.getName().substring(1));
			}
		});

		getThumbnail();
	}

	@SuppressLint("DefaultLocale")
	private boolean isPngOrJpg(String pathname) {
		String[] split = pathname.split("\\.");
		String suffix = split[split.length - 1];
		return (suffix.toLowerCase().equals("jpg") || suffix.toLowerCase().equals("png"));
	}

	@SuppressLint("SimpleDateFormat")
	protected Uri getOutputMediaFileUri() {
		File mediaStorageDir = new File(CacheConfigure.getCacheCamera(context));
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(TAG, "Camera failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
				+ ".jpg");

		cameraPath = mediaFile.getAbsolutePath();

		return Uri.fromFile(mediaFile);
	}

	/**
	 * Opens the camera only if one more picture still fits: with 9 allowed and 9 already selected,
	 * 10 > 9 and a toast is shown instead. On Android 6 and later it stops with a toast when
	 * AppUtil.requestPermissions returns false for the camera permission.
	 */
	protected void goCamare() {
		//判断可选个数
		if (selectedPicture.size() + 1 > MAX_NUM) {
			AppUtil.showToastText(context, "最多选择" + MAX_NUM + "张");
		} else {

			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				List<String> permissionsList = new ArrayList<String>();

				permissionsList.add(Manifest.permission.CAMERA);

				if (!AppUtil.requestPermissions(this, permissionsList,
						"没有照相机权限，请从应用管理中打开相应权限后进行拍照提问!", 10004)) {
					AppUtil.showToastText(this,
							"没有照相机权限，请从应用管理中打开相应权限后进行拍照提问!");
					return;
				}
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture is written to the file from getOutputMediaFileUri, which also sets
			// cameraPath for the result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
			startActivityForResult(intent, TAKE_PICTURE);
		}
	}

	/**
	 * 操作弹出框动画效果
	 */
	public void hideListAnimation() {
		// 隐藏阴影层
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		mViewLayer.startAnimation(alphaAnimation);
		// The shade is set GONE at once while its fade plays, but the list stays visible until the
		// slide ends, so onKeyDown's check on mViewLayer turns false immediately.
		mViewLayer.setVisibility(View.GONE);

		// 隐藏列表层
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		// Slides the list from its place down by its own height.
		translateAnimation.setDuration(200);
		listview.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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

	/**
	 * A camera result goes to the cropper in raise mode or returns selectedPicture plus the photo.
	 * A cancel of anything but the camera, result 543 and every other result all return
	 * photoSelects with RESULT_OK and finish. A canceled camera keeps the picker open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful camera result with cameraPath set is treated as a camera photo.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && cameraPath != null) {
				
				 // In raise mode the photo is cropped first, and the crop result comes back here
				 // with photoSelects holding the output path.
				 if (isRaiseQuestionCome == 2) {
					 imageCropper(cameraPath);
		            } else {
		            	selectedPicture.add(cameraPath);
			        	Intent intent = new Intent();
						intent.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
						// The new photo goes out both inside the full list and alone under the
						// picture key.
						intent.putExtra("picture", cameraPath);
						setResult(RESULT_OK, intent);
						finish();
		            }
			}
else if(resultCode == RESULT_CANCELED){
				// Canceling the camera returns without finishing, so the user can keep choosing.
				if (requestCode == TAKE_PICTURE) {
					return;
				}
				
				// Removes entries while counting up; with a single crop path it is removed and an
				// empty list is returned.
				for (int i = 0; i < photoSelects.size(); i++) {
					System.out.println("~~~~~~    " + photoSelects.get(i));
					photoSelects.remove(i);
				}
				
				 Intent intent = new Intent();
		            intent.putExtra(INTENT_SELECTED_PICTURE, photoSelects);
		            setResult(RESULT_OK, intent);
		            finish();
		            return;
			}else if (resultCode == 543) {
	            Intent intent = new Intent();
	            intent.putExtra(INTENT_SELECTED_PICTURE, photoSelects);
	            setResult(RESULT_OK, intent);
	            finish();
	        } else {
	        	Intent intent = new Intent();
				intent.putExtra(INTENT_SELECTED_PICTURE, photoSelects);
				setResult(RESULT_OK, intent);
				finish();
			}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select);

		// A missing extra gives 9, whatever limit an earlier launch left in the static.
		MAX_NUM = getIntent().getIntExtra(INTENT_MAX_NUM, 9);
		mDefaultMaxNum = MAX_NUM;

		// Earlier picks come from photoselects, else chatroom, else an empty list; a chatroom
		// extra then caps the limit at 1.
		selectedPicture = getIntent().getStringArrayListExtra("photoselects");
		
		if (selectedPicture == null) {
        	selectedPicture = getIntent().getStringArrayListExtra("chatroom");
			if (selectedPicture == null) {
				selectedPicture = new ArrayList<String>();
			}
		}
		
		
		if (null != getIntent().getStringArrayListExtra("chatroom")) {
			MAX_NUM = 1;
		}
		
		// raise_photoselects replaces any earlier list, caps the limit at 1 and switches to crop
		// mode.
		if (null != getIntent().getStringArrayListExtra("raise_photoselects")) {
			MAX_NUM = 1;
			selectedPicture = getIntent().getStringArrayListExtra("raise_photoselects");
			isRaiseQuestionCome = 2;
			if (selectedPicture == null) {
				selectedPicture = new ArrayList<String>();
			}
		}

		// Only the last entry is checked: a trailing empty or null path is dropped, so [a, ""]
		// becomes [a], while empty entries elsewhere stay.
		int lastNullIndex = selectedPicture.size() - 1;

		if (0 <= lastNullIndex) {
			if (TextUtils.isEmpty(selectedPicture.get(lastNullIndex))) {
				selectedPicture.remove(lastNullIndex);
			}
		}
		// Both are set before initView, since getThumbnail queries through mContentResolver.
		context = this;
		mContentResolver = this.getContentResolver();

		initView();

		// Camera permission is asked up front with request code 10004, the code goCamare also uses
		// and onRequestPermissionsResult handles.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissionsList = new ArrayList<String>();

			permissionsList.add(Manifest.permission.CAMERA);

			AppUtil.requestPermissions(this, permissionsList,
					"提问可用照相机拍照，若使用请容许操作！", 10004);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the shade is shown, Back closes the folder list instead of leaving; the shade
		// turns GONE at once, so a second Back leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && mViewLayer.getVisibility() == View.VISIBLE) {
			hideListAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Restores the limit read from the intent, undoing the chatroom and raise overrides of the
		// static.
		MAX_NUM = mDefaultMaxNum;
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Any denied entry marks the request denied; an empty grantResults leaves it granted.
		boolean permissionGranted = true;

		for (int grantResult : grantResults) {
			if (PackageManager.PERMISSION_DENIED == grantResult) {
				permissionGranted = false;
				break;
			}
		}
		switch (requestCode) {
			case 10004:
				if (permissionGranted) {
					mboCanUserCamera = true;
				} else {
					AppUtil.showToastText(this, "由于权限被拒，您不能使用照相机拍照功能！");
					mboCanUserCamera = false;
				}
				break;
		}
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void select_picture_back(View v) {
		onBackPressed();
	}

	/**
	 * 点击阴影层
	 * 
	 * @param v
	 */
	public void select_picture_layer(View v) {
		hideListAnimation();
	}
	
	/**
	 * 完成选择
	 * 
	 * @param v
	 */
	public void select_picture_ok(View v) {
		Intent intent = new Intent();
		// In raise mode only the first picture is cropped and the activity stays open for the crop
		// result; otherwise the list is returned. With nothing picked the result is RESULT_OK with
		// no data.
		if (selectedPicture.size() >= 1) {
			if (isRaiseQuestionCome == 2) {
				System.out.println("~~~~    =    " + selectedPicture.get(0));
				imageCropper(selectedPicture.get(0));
			} else {
				intent.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			setResult(RESULT_OK, null);
			finish();
		}
	}

	/**
	 * 预览图片
	 * 
	 * @param view
	 */
	public void select_picture_preview(View view) {
		if (selectedPicture == null || selectedPicture.size() == 0) {
			Toast.makeText(getApplicationContext(), "您还没有选择预览图片！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Copies the selection into an array, passed as a String[] extra under image_urls with the
		// viewer opened at index 0.
		String[] imageUrlList = new String[selectedPicture.size()];
		for (int i = 0; i < selectedPicture.size(); i++) {
			imageUrlList[i] = selectedPicture.get(i);
		}

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PictureViewerActivity.class);
		intent.putExtra("image_index", 0);
		intent.putExtra("image_urls", imageUrlList);
		startActivity(intent);
		// 淡入淡出
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 选择相册
	 * 
	 * @param v
	 */
	public void select_picture_select(View v) {
		// Toggles the folder list; folderAdapter is refreshed on open so it reflects the current
		// currentImageFolder.
		if (listview.getVisibility() == View.VISIBLE) {
			hideListAnimation();
		} else {
			listview.setVisibility(View.VISIBLE);
			showListAnimation();
			folderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 出現列表動畫
	 */
	public void showListAnimation() {
		// 显示阴影层
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
		alphaAnimation.setDuration(200);
		mViewLayer.startAnimation(alphaAnimation);
		mViewLayer.setVisibility(View.VISIBLE);

		// 显示列表层
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		// Mirrors hideListAnimation: the shade fades in and the list slides up from one own height
		// below; both are made visible before the animations end, so no end listener is set.
		translateAnimation.setDuration(200);
		listview.startAnimation(translateAnimation);
	}
}
