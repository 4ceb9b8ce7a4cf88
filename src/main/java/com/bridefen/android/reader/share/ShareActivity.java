/*
 * Shows the compose screen for sharing text and an optional image to the service given by the "ID"
 * extra, seeded from the "CONTENT" and "IMAGE" extras. If the service already has an access token
 * the button sends the post; otherwise it opens AuthActivity for a result, and RESULT_OK switches
 * the labels to share mode. Share callbacks close the progress dialog on the UI thread, and only a
 * completed share closes the screen. The text, id, title and edit field are static, so they are
 * shared across instances of this activity.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.share.ListenerShare;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareConfig;
import com.bridefen.share.ShareFactory;

public class ShareActivity extends Activity implements ListenerShare{
	private static String Tag = "WeiboShareActivity";
	/**
	 * Character limit for the remaining-length counter; Rest_Length holds MAX_LENGTH minus the
	 * current text length.
	 */
	final int MAX_LENGTH = 140;
	int Rest_Length = MAX_LENGTH;
	/**
	 * Static, so it is cleared in finish(); otherwise the app-name suffix appended in onCreate
	 * would pile up on each launch.
	 */
	private static String content = "";
	String imageUrl = null;
	/**
	 * Static, so a launch whose extras lack "ID" keeps the id from the previous instance.
	 */
	static int shareId = 0;
	ShareAbstract share = null;
	static EditText edit_text;
	TextView text_remain;
	private ImageView shareImage;
	private Bitmap bitmap;
	private static String title;
	ProgressDialog progressDlg;

 

	
	@Override
	public void finish() {
		content = "";
		super.finish();
		if(ReaderConfig.phoneOrPad){
		overridePendingTransition(0, R.anim.push_right_out);
		}else{
			overridePendingTransition(0, R.anim.fade_out);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		
		// Only resultCode is checked; any result other than RESULT_OK leaves the unbound labels.
		switch (resultCode) {
		case RESULT_OK:
			final TextView tv_descriptiion = (TextView) findViewById(R.id.Bind);
			final Button btn_bind = (Button) findViewById(R.id.weibo_share);
			tv_descriptiion.setText(getString(R.string.weibo_binded));
			btn_bind.setBackgroundResource(R.drawable.submit);
			btn_bind.setText(getString(R.string.weibo_share));
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		ReaderConfig.getInstance(this);
		if (ReaderConfig.phoneOrPad) {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.v(Tag,"----------------:"+ReaderConfig.phoneOrPad);
		if(ReaderConfig.phoneOrPad){
		setContentView(R.layout.phone_weibo_share_text);
		}else{
			setContentView(R.layout.weibo_share_text);
		}

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("CONTENT")) {
				content = bundle.getString("CONTENT");
			}
			if (bundle.containsKey("IMAGE")) {
				imageUrl = bundle.getString("IMAGE");
			}
			shareImage = (ImageView) ShareActivity.this
					.findViewById(R.id.weibo_share_image);
			// A null or empty path skips decoding and leaves bitmap null.
			if(imageUrl!=null&&!imageUrl.equalsIgnoreCase("")){
				bitmap = BitmapFactory.decodeFile(imageUrl);
			}
			if (bitmap == null) {
				
				// Clearing the path when decoding fails makes the share button take the text-only
				// branch, which rejects empty text.
				imageUrl = null;
				shareImage.setVisibility(View.GONE);
				
			} else {

				shareImage.setImageBitmap(bitmap);
			}

			if (bundle.containsKey("ID")) {
				shareId = bundle.getInt("ID");
				share = ShareFactory.getInstance().getShare(ShareActivity.this,
						shareId);
				
				// An id outside this chain leaves the static title at its last value, or null on
				// first use.
				if(shareId == ShareConfig.SINA)
				title = getString(R.string.weibo_sina_share);
				else if(shareId == ShareConfig.QQWEIBO)
					title = getString(R.string.weibo_qq_share);
				else if(shareId == ShareConfig.RENREN)
					title = getString(R.string.renren_share);
				else if(shareId == ShareConfig.EMAIL)
					title = getString(R.string.email_share);
				else if(shareId == ShareConfig.WEIXIN)
					title = getString(R.string.weixin_share);
				else if(shareId == ShareConfig.FACEBOOK)
					title = getString(R.string.facebook_share);
				else if(shareId == ShareConfig.TWITTER)
					title = getString(R.string.twitter_share);
			}
		}
		text_remain = (TextView) findViewById(R.id.text_remain);
	
		// the remaining-length counter is only shown for length-limited services
		if (shareId != ShareConfig.TWITTER && shareId != ShareConfig.SINA && shareId != ShareConfig.QQWEIBO) {
			text_remain.setVisibility(View.GONE);
		}

		edit_text = (EditText) findViewById(R.id.edit_text);
		// The formatted app-name line is appended after any incoming text, e.g. CONTENT "Nice
		// page" is followed by the formatted suffix.
		content += String.format(getString(R.string.weibo_share_text_format),
				getString(R.string.app_name));
		edit_text.setText(content);
		
		// For example, 30 characters of text leave 140 - 30 = 110 in the counter.
		Rest_Length = MAX_LENGTH - edit_text.getText().length();
		final String remainingFormat = getString(R.string.weibo_remaining_number_words);
		text_remain.setText(String.format(remainingFormat, Rest_Length));
		edit_text.addTextChangedListener(new TextWatcher() {

			// TextWatcher calls before, on and after in that order: onTextChanged recomputes
			// Rest_Length and afterTextChanged shows it, while beforeTextChanged re-shows the
			// previous count.
			public void afterTextChanged(Editable editable) {

				text_remain.setText(String.format(remainingFormat, Rest_Length));
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				text_remain.setText(String.format(remainingFormat, Rest_Length));
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Rest_Length = MAX_LENGTH - edit_text.getText().length();
			}
		});

		final Button btn_bind = (Button) findViewById(R.id.weibo_share);
		Button btnBack = (Button) this
				.findViewById(R.id.newsfavilatelisttitle_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				finish();
			}
		});
		final TextView tv_descriptiion = (TextView) findViewById(R.id.Bind);
		TextView titletv = (TextView) findViewById(R.id.newsfavilatelisttitle_title);
		titletv.setText(title);
		// The initial labels follow whether the share object already holds an access token; with
		// no "ID" extra share stays null and the unbound labels show.
		if (share != null && share.checkAccessToken()) {

			tv_descriptiion.setText(getString(R.string.weibo_binded));
			btn_bind.setBackgroundResource(R.drawable.submit);
			btn_bind.setText(getString(R.string.weibo_share));

		} else {
			tv_descriptiion.setText(getString(R.string.weibo_unbinded));
			btn_bind.setBackgroundResource(R.drawable.land);
			btn_bind.setText(getString(R.string.weibo_login_and_bind));
		}

		progressDlg = new ProgressDialog(this);
		progressDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					android.view.KeyEvent event) {
				// Only the back key's release is consumed, and it closes the whole screen, not
				// just the dialog.
				boolean isOk = false;
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					ShareActivity.this.finish();
					isOk = true;
				}
				return isOk;
			}
		});
		
		btn_bind.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (share != null && share.checkAccessToken()) {
					// Ids EMAIL and WEIXIN share without the progress dialog.
					if(shareId != ShareConfig.EMAIL && shareId != ShareConfig.WEIXIN){
					progressDlg.show();
					}
					String containt = edit_text.getText().toString();
					// With an image, empty text is replaced by the default share string; without
					// one, empty text is refused with a toast.
					if (imageUrl != null) {
						if (TextUtils.isEmpty(containt)) {
							containt = getString(R.string.weibo_share);
						}
						share.onShare(containt,imageUrl,
								ShareActivity.this);
					} else {
						if (TextUtils.isEmpty(containt)) {
							progressDlg.dismiss();
							Toast.makeText(ShareActivity.this,
									getString(R.string.share_cannot_null),
									Toast.LENGTH_SHORT).show();
						} else {
							share.onShare(containt, ShareActivity.this);
						}
					}
				} else {
					// Without a token, AuthActivity is started with this service id under "key",
					// and its result comes back through onActivityResult.
					Intent intent = new Intent(ShareActivity.this, AuthActivity.class);
					intent.putExtra("key",  shareId);
					startActivityForResult(intent, 0);
					if(ReaderConfig.phoneOrPad){
					overridePendingTransition(R.anim.push_left_in, 0);
					}else{
						overridePendingTransition(R.anim.fade_in, 0);
					}
				}
			}
		});
	}

	@Override
	public void onSessionInvalid() {
		// Only the dialog is closed, leaving the screen open for another try.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(progressDlg!=null)
					{
					progressDlg.dismiss();
					}
			}
		});
	}

	@Override
	public void onShareComplete(String value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(progressDlg!=null)
				{
				progressDlg.dismiss();
				}	
			}
		});
		// finish() is called here directly after posting the dismissal, so a completed share
		// always closes the screen.
		finish();
		
	}

	@Override
	public void onShareError(Exception e) {
		// An error only closes the dialog; the text stays so the user can retry.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(progressDlg!=null)
				{
				progressDlg.dismiss();
				}
			}
		});
	}
}
