/*
 * Attaches click handlers to the sliding menu's buttons. setListener must run before any click,
 * because every handler reads the context and slidingMenu fields it sets. The context must be an
 * Activity, because most handlers cast it to apply a left-push transition after starting an
 * activity. Besides those launches, one button closes the menu, one starts a newspaper download in
 * PaperReader, and one opens the clear-cache dialog.
 */
package com.bridefen.android.vcpaper.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.slidingmenu.lib.SlidingMenu;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.griddialog.ClearCacheDialog;
import com.bridefen.android.vcpaper.FaviateListActivity;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.android.vcpaper.SearchNewsActivity;
import com.bridefen.android.vcpaper.ShareSettingActivity;
import com.bridefen.android.vcpaper.UserLoginActivity;
import com.bridefen.android.vcpaper.UserLogoutActivity;

public class SlidingMenuLayout {
	Context context;
	SlidingMenu slidingMenu;
	private OnClickListener contentButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the menu and shows the main content; no activity is started.
			slidingMenu.showContent();
		}
	};
	private OnClickListener favouriteButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, FaviateListActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in,
					0);
		}
	};
	private OnClickListener shareConfigButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, ShareSettingActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in,
					0);
		}
	};
	private OnClickListener userConfigButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A missing user or an empty name counts as logged out and opens login; otherwise
			// logout opens.
			if (PaperReader.user == null
					|| TextUtils.isEmpty(PaperReader.user.getName())) {
				Intent intent = new Intent();
				intent.setClass(context, UserLoginActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, 0);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, UserLogoutActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, 0);				
			}
		}
	};
	private OnClickListener searchButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, SearchNewsActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in,
					0);
		}
	};

	private OnClickListener refreshButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only acts when the host is PaperReader. A new download starts only when its task
			// status is null or FINISHED, so a pending or running download is not started twice.
			if (context instanceof PaperReader) {
				if (((PaperReader) context).asyncTask.getStatus() == null
						|| ((PaperReader) context).asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
					// 下载报纸
					((PaperReader) context).getNewsFormNet();
				}

			}
		}
	};
	private OnClickListener clearcacheButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog uses the shareDilog style and is bound to the stored context.
			new ClearCacheDialog(context, R.style.shareDilog).show();
		}
	};

	public void setListener(SlidingMenu slidingMenu, Context context) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		// Buttons are looked up in the menu's view, so these ids must exist in the menu layout. A
		// missing id gives null, and setting its listener throws.
		View view = slidingMenu.getMenu();
		Button contentButton = (Button) view.findViewById(R.id.content);
		Button favouriteButton = (Button) view.findViewById(R.id.favourite);
		Button shareConfigButton = (Button) view
				.findViewById(R.id.share_config);
		Button searchButton = (Button) view.findViewById(R.id.search);
		Button userConfigButton = (Button) view.findViewById(R.id.account);
		Button clearcacheButton = (Button) view.findViewById(R.id.clear_cache);
		// Refresh is an ImageView, not a Button, so it is cast accordingly.
		ImageView refreshButton = (ImageView) view.findViewById(R.id.refresh);

		contentButton.setOnClickListener(contentButtonListener);
		favouriteButton.setOnClickListener(favouriteButtonListener);
		shareConfigButton.setOnClickListener(shareConfigButtonListener);
		searchButton.setOnClickListener(searchButtonListener);
		userConfigButton.setOnClickListener(userConfigButtonListener);
		clearcacheButton.setOnClickListener(clearcacheButtonListener);
		refreshButton.setOnClickListener(refreshButtonListener);

	}

}
