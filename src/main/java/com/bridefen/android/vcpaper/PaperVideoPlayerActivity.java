/*
 * Builds a VideoView in code as the whole content, attaches playback controls and starts playing
 * at once. The completion listener closes the activity when playback ends.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放新闻网页中的视频，地址在extra "fileName"中；播完关闭
 */
public class PaperVideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// The extra is parsed as a URI string, so a plain file path or a network address both
		// reach VideoView unchanged.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("fileName")));
		videoView.requestFocus();
		videoView.start();
	}
}
