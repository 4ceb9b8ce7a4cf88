/*
 * Captures the reader's current page as a bitmap, saves it as a JPEG in the background and then
 * opens DefaultShareActivity with the saved path under the "IMAGE" extra. onPreExecute must run
 * first on the UI thread because it both shows the progress dialog and reads the page's drawing
 * cache that doInBackground writes out. The context given to share() must be an Activity, since
 * onPostExecute casts it to set the transition.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.view.MyProgressDialog;

public class DefaultShare {

	/**
	 * Reused by every task started from this instance, since the image path it holds never
	 * changes.
	 */
	Bundle bundle;

	public void share(Context context) {
		ScreenShotsTask task = new ScreenShotsTask(context);
		task.execute();
	}

	public class ScreenShotsTask extends AsyncTask<String, Integer, Integer> {

		private Bitmap drawingCache;
		public MyProgressDialog progressDialog;
		public Context context;

		public ScreenShotsTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			// Every share rewrites the screenshot; the bundle with its fixed path is built once.
			ScreenShots.screenShots(drawingCache);
			if (bundle == null) {

				bundle = new Bundle();
				bundle.putString("IMAGE", CD.ROOTPIC_SCREEN_SHOTS
						+ "shots.jpg");

			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer i) {

			Intent intent = new Intent(context, DefaultShareActivity.class);
			intent.putExtras(bundle);
			// The cast below throws ClassCastException if share() was given a non-Activity
			// context.
			context.startActivity(intent);
			if (ReaderConfig.phoneOrPad) {

				((Activity) context).overridePendingTransition(R.anim.push_left_in,
						0);

			} else {

				((Activity) context).overridePendingTransition(
						R.anim.fade_in, 0);
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new MyProgressDialog(context);
			progressDialog.show();
			// The drawing cache is built and read here on the UI thread, so the background step
			// only handles the finished bitmap.
			Reader.currentPage.setDrawingCacheEnabled(true);
			Reader.currentPage.buildDrawingCache();
			drawingCache = Reader.currentPage.getDrawingCache();
		}

	}

}
