/*
 * Shows a bottom-anchored, full-width sheet with take photo, pick photo and cancel buttons. The
 * chosen button launches the camera or the gallery for a result under the requestCode given to the
 * constructor. The activity receives that result and may then call startPhotoZoom to crop it.
 */
package com.zendatec.oleducation.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zendatec.oleducation.R;

import java.io.File;

/**
 * Asks whether to take a photo or pick one from the gallery; either result comes back to the
 * activity under requestCode. startPhotoZoom then crops the picture into a file.
 */
public class TakePictureOrSelectImageDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final File photoFile;
	private final int requestCode;

	public TakePictureOrSelectImageDialog(Activity activity, File photoFile, int requestCode) {
		super(activity);
		this.activity = activity;
		this.photoFile = photoFile;
		this.requestCode = requestCode;
		setContentView(R.layout.dialog_selected_image_type);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel_select).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes for every button; cancel does nothing more.
		dismiss();
		int id = v.getId();
		if (id == R.id.btn_take_photo) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera is asked to write the full picture to photoFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			activity.startActivityForResult(intent, requestCode);
		} else if (id == R.id.btn_pick_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// The gallery returns the picked image as the result Intent's data.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Crops the picture at uri to a square and writes it into output; the result comes back under
	 * requestCode.
	 */
	public void startPhotoZoom(Uri uri, File output, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data false with EXTRA_OUTPUT asks for the 300 by 300 crop to be saved to output
		// instead of returned in the Intent; the requestCode parameter, not the field, is used.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		activity.startActivityForResult(intent, requestCode);
	}
}
