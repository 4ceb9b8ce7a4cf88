/*
 * Shows one row per share platform, each with an icon, a name and a switch that reflects whether a
 * stored access token exists. Turning a switch on makes SwitchCheckListener record the row's type
 * in the activity and start the auth screen. When that screen returns, onActivityResult looks the
 * row up by that type and re-reads its token state. onCreate must inflate the layout before
 * initView looks up views, and initView must run before initBundle, which uses the title view.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.MySwitch;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;

import java.util.HashMap;

public class ShareSettingActivity extends Activity {
	private LinearLayout layout_share;
	private Button btn_right;
	private Button btn_back;
	/**
	 * Rows keyed by the platform type ID as a string, such as "1", so onActivityResult can find
	 * the row for type.
	 */
	private HashMap<String, switchItem> switches = new HashMap<String, switchItem>();
	/**
	 * Both branches of SwitchCheckListener act only while this is true.
	 */
	boolean isOpen = true;
	/**
	 * Type ID of the row whose auth screen was last started, written by SwitchCheckListener.
	 */
	int type;
	private TextView tv_title;

	private void getShares() {
		// The global type list is overwritten with a fixed list, so only the Sina and QQ cases
		// below are reached.
		Reader.types = new String[] {"1", "2"};
		for (int ii = 0; ii < Reader.types.length; ii++) {
			switchItem item = new switchItem(this, Integer.parseInt(Reader.types[ii]));

			switch (Integer.parseInt(Reader.types[ii])) {
			case 1:
				item.img_icon.setBackgroundResource(R.drawable.sina_icon);
				item.tv_name.setText(getString(R.string.sina));
				item.ms_switch.setTag(1);
				break;
			case 2:
				item.img_icon.setBackgroundResource(R.drawable.tencent_icon);
				item.tv_name.setText(getString(R.string.qq));
				item.ms_switch.setTag(2);
				break;
			case 3:
				item.img_icon.setBackgroundResource(R.drawable.renren_icon);
				item.tv_name.setText(getString(R.string.renren));
				item.ms_switch.setTag(3);
				break;
			case 4:
				// A null view marks the type as unsupported, so the check below neither adds it
				// nor keeps it in the map.
				item.item_share = null;
				break;
			case 5:
				item.item_share = null;
				break;
			case 6:
				item.img_icon.setBackgroundResource(R.drawable.facebook_icon);
				item.tv_name.setText(getString(R.string.facebook));
				item.ms_switch.setTag(6);
				break;
			case 7:
				item.img_icon.setBackgroundResource(R.drawable.twitter_icon);
				item.tv_name.setText(getString(R.string.twitter));
				item.ms_switch.setTag(7);
				break;
			}

			if (item.item_share != null) {
				switches.put(Integer.parseInt(Reader.types[ii]) + "",
						item);
				layout_share.addView(item.item_share);
				// State is read only after the row is attached, and this call also hooks up the
				// switch listener.
				item.isAutho();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Called after super.finish with 0 for the enter animation, so only the outgoing slide
		// plays.
		this.overridePendingTransition(0, R.anim.push_right_out);
	}

	public void initBundle() {
		tv_title.setText(getString(R.string.setting_share));
	}

	public void initView() {
		btn_back = (Button) findViewById(R.id.newsfavilatelisttitle_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_right = (Button) findViewById(R.id.newsfavilatelisttitle_rightbtn);
		btn_right.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.newsfavilatelisttitle_title);
		layout_share = (LinearLayout) findViewById(R.id.setting_share_layout);

		btn_back.setOnClickListener(new BackClickListener(this));

		getShares();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores the request and result codes and refreshes just the row for the stored type; a
		// type missing from switches gives null here.
		switches.get(type + "").isAutho();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because findViewById searches this layout.
		setContentView(R.layout.vc_reader_share_config);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
		initBundle();
		setListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Views are removed before rebuilding so rows are not doubled; map entries are replaced by
		// put under the same keys.
		if (layout_share != null)
			layout_share.removeAllViews();
		getShares();
	}

	public void setListeners() {
	}

	/**
	 * One share row: the inflated view, its widgets, the platform type ID and the share object
	 * last fetched by isAutho.
	 */
	public static class switchItem {
		ShareAbstract share;
		int typeID;
		LinearLayout item_share;
		ImageView img_icon;
		TextView tv_name;
		MySwitch ms_switch;

		CompoundButton.OnCheckedChangeListener checkedChangeListener;
		final ShareSettingActivity activity;

		public switchItem(final ShareSettingActivity a, final int ID) {
			item_share = null;

			// Created before the other fields are set; the listener only keeps this reference and
			// reads the fields later, when the switch changes.
			checkedChangeListener = new SwitchCheckListener(this);

			typeID = ID;
			activity = a;
			item_share = (LinearLayout) LayoutInflater.from(a).inflate(
					R.layout.vc_reader_item_setting_share, null);
			img_icon = (ImageView) item_share.findViewById(
					R.id.share_setting_icon);
			tv_name = (TextView) item_share.findViewById(R.id.share_setting_name);
			ms_switch = (MySwitch) item_share
					.findViewById(R.id.share_setting_switch);
		}

		final void isAutho() {
			// The share object is fetched again on every call. A null result or a failed token
			// check both leave the switch off.
			share = ShareFactory.getInstance().getShare(activity, typeID);

			if (share != null && share.checkAccessToken()) {
				ms_switch.setChecked(true);
			} else {
				ms_switch.setChecked(false);
			}
			// The listener is attached after the state is set, so on the first call setting the
			// state does not reach it; on later calls it is already attached.
			ms_switch.setOnCheckedChangeListener(checkedChangeListener);
		}
	}
}
