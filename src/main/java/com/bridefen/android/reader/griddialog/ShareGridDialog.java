/*
 * Shows a list of share targets. Picking one captures the current reader page and opens
 * ShareActivity with the image path and the chosen target's id. Targets come from Reader.types in
 * its order, with each known ShareConfig value mapped to an icon and label, or all seven defaults
 * when Reader.types is null. Only the (Context, int) constructor builds the list, so bindEvent
 * needs that constructor. Each click runs a ScreenShotsTask: it grabs the page's drawing cache on
 * the UI thread, then saves the image and starts ShareActivity in the background, then closes its
 * progress dialog. The bundle field lives across clicks and can be set from outside; the image is
 * captured only while it is null.
 */
package com.bridefen.android.reader.griddialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.share.ScreenShots;
import com.bridefen.android.reader.share.ShareActivity;
import com.bridefen.android.reader.view.MyProgressDialog;
import com.bridefen.share.ShareConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function：自定义分享弹框
 */
public class ShareGridDialog extends Dialog {
	// 分享项的图标与文字资源集合
	private List<int[]> griditem = new ArrayList<int[]>();

	/**
	 * Set only by the (Context, int) constructor; the other constructors leave it null.
	 */
	ListView listView;
	/**
	 * Shared by every task of this dialog; once created it keeps the IMAGE path and the ID from
	 * the last click.
	 */
	Bundle bundle;


	public ShareGridDialog(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param theme
	 */
	public ShareGridDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.share_dialog);
		setCanceledOnTouchOutside(true);
		if (Reader.types != null) {
			int length = Reader.types.length;
			for (int i = 0; i < length; i++) {
				// A value that matches no case adds no row, so the list can be shorter than
				// Reader.types.
				switch (new Integer(Reader.types[i])) {
				case ShareConfig.SINA:
					griditem.add(new int[] { R.drawable.sina_icon, R.string.sina });
					break;
				case ShareConfig.QQWEIBO:
					griditem.add(new int[] { R.drawable.tencent_icon, R.string.qq });
					break;
				case ShareConfig.RENREN:
					griditem.add(new int[] { R.drawable.renren_icon, R.string.renren });
					break;
				case ShareConfig.EMAIL:
					griditem.add(new int[] { R.drawable.mail_icon, R.string.email });
					break;
				case ShareConfig.WEIXIN:
					griditem.add(new int[] { R.drawable.weixin_icon, R.string.weixin });
					break;
				case ShareConfig.FACEBOOK:
					griditem.add(new int[] { R.drawable.facebook_icon, R.string.facebook });
					break;
				case ShareConfig.TWITTER:
					griditem.add(new int[] { R.drawable.twitter_icon, R.string.twitter });
					break;
				}
			}
		}else{
			// This order gives the default positions 0 to 6 that doInBackground maps back to
			// ShareConfig ids.
			griditem.add(new int[] { R.drawable.sina_icon, R.string.sina });
			griditem.add(new int[] { R.drawable.tencent_icon, R.string.qq });
			griditem.add(new int[] { R.drawable.renren_icon, R.string.renren });
			griditem.add(new int[] { R.drawable.mail_icon, R.string.email });
			griditem.add(new int[] { R.drawable.weixin_icon, R.string.weixin });
			griditem.add(new int[] { R.drawable.facebook_icon, R.string.facebook });
			griditem.add(new int[] { R.drawable.twitter_icon, R.string.twitter });
		}



		// Each row puts the icon id under "image" and the label under "itemText"; SimpleAdapter
		// treats an Integer bound to an ImageView as a drawable resource.
		listView=(ListView) findViewById(R.id.share_linearLayout); 
		List<Map<String,Object>> data_list=new ArrayList<Map<String,Object>>(); 
		for (int[] temp : griditem) { 
			Map<String, Object> map = new HashMap<String, Object>(); 
			map.put("image", temp[0]); 
			map.put("itemText", context.getString(temp[1])); 
			data_list.add(map); 
		} 
		SimpleAdapter adapter = new SimpleAdapter(getContext(), data_list, R.layout.grid_item_image, new String[] { "image","itemText" }, new int[] { R.id.item_image,R.id.item_text }); 
		listView.setAdapter(adapter); 
		((TextView) findViewById(R.id.title)).setText(this.getContext().getString(R.string.weibo_share_to));
		// Used as the highlight drawn behind a pressed row.
		Drawable drawable = context.getResources().getDrawable(R.drawable.share_item_clicked);
		listView.setSelector(drawable);

	}

	/**
	 * Like the one-argument constructor, this builds no list or layout.
	 */
	public ShareGridDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/** 注册点击事件 */
	public void bindEvent(final Activity activity) {
		setOwnerActivity(activity);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 屏幕快照不能放到UI线程里面去,否则界面会卡,同时绑定分享子线程完成分享动作
				new ScreenShotsTask(activity,position).execute();					
			}
		});

	}

	/**屏幕快照进度展现类*/
	public class ScreenShotsTask extends AsyncTask<String, Integer,Integer>{
		public Activity activity;
		public int position;
		public MyProgressDialog progressDialog;
		private Bitmap drawingCache;

		public ScreenShotsTask(Activity activity1, int position1) {
			this.activity = activity1;
			this.position = position1;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The image is captured only on the first share; later clicks reuse the saved path and
			// only change ID.
			if (bundle == null) {
				bundle = new Bundle();
				// drawingCache was read in onPreExecute; here ScreenShots handles the bitmap off
				// the UI thread.
				ScreenShots.screenShots(drawingCache);
				bundle.putString("IMAGE", CD.ROOTPIC_SCREEN_SHOTS
						+ "shots.jpg");
			}
			// The position picks the ID. With Reader.types set it is Reader.types[position];
			// otherwise it is the default list's constant, so position 3 gives EMAIL.
			Intent intent = new Intent(activity,ShareActivity.class);
			switch (position) {
			case 0:
				// 新浪
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[0]));
				} else {
					bundle.putInt("ID", ShareConfig.SINA);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 1:
				// 腾讯
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[1]));
				} else {
					bundle.putInt("ID", ShareConfig.QQWEIBO);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 2:
				// 人人分享 
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[2]));
				} else {
					bundle.putInt("ID", ShareConfig.RENREN);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 3:
				// 邮箱
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[3]));
				} else {
					bundle.putInt("ID", ShareConfig.EMAIL);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 4:
				// 微信
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[4]));
				} else {
					bundle.putInt("ID", ShareConfig.WEIXIN);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 5:
				// facebook
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[5]));
				} else {
					bundle.putInt("ID", ShareConfig.FACEBOOK);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 6:
				// twitter
				if (Reader.types != null) {
					bundle.putInt("ID",
							new Integer(Reader.types[6]));
				} else {
					bundle.putInt("ID", ShareConfig.TWITTER);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			}
			// The entry animation depends on ReaderConfig.phoneOrPad: push_left_in when true,
			// fade_in otherwise.
			if (ReaderConfig.phoneOrPad) {
				activity.overridePendingTransition(R.anim.push_left_in, 0);
			}else{
				activity.overridePendingTransition(R.anim.fade_in, 0);
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread after ShareActivity has been started.
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			// Closes the share list first so the progress dialog shows on its own.
			if (isShowing()) {
				ShareGridDialog.this.dismiss();
			}
			progressDialog = new MyProgressDialog(activity);
			progressDialog.show();
			// The page's drawing cache is built and read here on the UI thread, before the
			// background step runs.
			Reader.currentPage.setDrawingCacheEnabled(true);
			Reader.currentPage.buildDrawingCache();
			drawingCache =  Reader.currentPage.getDrawingCache();
		}


	}




	/**
	 * A non-null bundle set from outside makes later tasks skip the capture and send its contents,
	 * with ID added.
	 */
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
