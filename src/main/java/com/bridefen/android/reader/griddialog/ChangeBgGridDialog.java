/*
 * Shows an untitled dialog whose grid offers two ways to get a new background image: taking a
 * photo or picking one from the gallery. The constructor fills the option list and builds the
 * grid. bindEvent must be called afterwards to attach the click handler for a given activity. A
 * click closes the dialog and starts an external activity for a result, tagged with request code 2
 * for the camera or 3 for the gallery, so the activity's result handling can tell them apart. Both
 * choices first require external storage to be mounted, and show a toast otherwise.
 */
package com.bridefen.android.reader.griddialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function：自定义替换背景弹框
 */
public class ChangeBgGridDialog extends Dialog {
	/** 自定义图片 -照相 */
	public final static int PIC_REQUEST_CODE_SELECT_CAMERA = 2;
	/** 自定义图片 -从图片库获取 */
	public final static int PIC_Select_CODE_ImageFromLoacal = 3;
	// 选项文字资源集合
	private List<int[]> griditem = new ArrayList<int[]>();
	/**
	 * Assigned in initGrid during construction; bindEvent relies on it being set.
	 */
	private GridView gridview;

	public ChangeBgGridDialog(Context context) {
		super(context);
		// Adding order fixes grid positions: index 0 is the camera and index 1 is the gallery,
		// matching the switch in bindEvent.
		griditem.add(new int[] { R.string.bg_change_from_camera });
		griditem.add(new int[] { R.string.bg_change_from_gallery });
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grid_dialog);
		setCanceledOnTouchOutside(true);
		// initGrid must come after setContentView, because it looks up views in that layout.
		initGrid();
	}

	// 初始化GRID
	private void initGrid() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int[] temp : griditem) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only the first element of each entry is used, as a string resource for the option
			// text.
			map.put("text", getContext().getString(temp[0]));
			data_list.add(map);
		}

		// The "text" key of each row map is bound to the item_text view of grid_item_text.
		SimpleAdapter sim_adapter = new SimpleAdapter(this.getContext(),
				data_list,
				// 此处和Adapter连接 我们此时使用的是自定义的布局 注意此处
				R.layout.grid_item_text, new String[] { "text" },
				new int[] { R.id.item_text });
		gridview = (GridView) findViewById(R.id.mygridview);
		gridview.setAdapter(sim_adapter);
		((TextView) findViewById(R.id.title)).setText(this.getContext()
				.getString(R.string.bg_change_type));
	}

	/** 注册点击事件 */
	public void bindEvent(final Activity activity) {
		setOwnerActivity(activity);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the dialog before any branch runs, so it is gone even when a toast then
				// reports a failure.
				dismiss();
				switch (position) {
				case 0:
					// 拍照上传
					try {
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							// mkdirs also creates any missing parent folders under ROOT, so the
							// camera gets an output path it can write.
							File tempFile = new File(
									CD.ROOTPIC_MY_CAMERA);
							if (!tempFile.exists()) {
								tempFile.mkdirs();
							}

							// The photo file is named by BitmapMng's current background name
							// inside ROOTPIC_MY_CAMERA.
							File file = new File(CD.ROOTPIC_MY_CAMERA,
									BitmapMng.getInstance().getBgName());

							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE, null);
							// With EXTRA_OUTPUT the camera app writes its full-size image to this
							// file rather than returning only a thumbnail in the result.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(file));
							activity.startActivityForResult(intent,
									PIC_REQUEST_CODE_SELECT_CAMERA);
						} else {
							Toast.makeText(activity,
									activity.getString(R.string.SD_card_miss),
									Toast.LENGTH_SHORT).show();
						}
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								activity,
								activity.getString(R.string.start_program_fail),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 1:
					// Like the camera branch, the gallery branch reports a device with no picker
					// app through a toast.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Intent intent_local_image = new Intent();
						intent_local_image.setType("image/*");
						intent_local_image.setAction(Intent.ACTION_GET_CONTENT);
						try {
							activity.startActivityForResult(intent_local_image,
									ChangeBgGridDialog.PIC_Select_CODE_ImageFromLoacal);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									activity,
									activity.getString(R.string.start_program_fail),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity,
								activity.getString(R.string.SD_card_miss),
								Toast.LENGTH_SHORT).show();
					}

					break;
				}
			}
		});

	}

}
