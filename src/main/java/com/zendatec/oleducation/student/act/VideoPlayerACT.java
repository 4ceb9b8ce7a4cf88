/*
 * Plays one video from a local playlist handed over in the launching intent, and lets the user
 * step backward and forward through that playlist. onCreate wires up the VideoView, its
 * MediaController and the listener callbacks. It reads the current path and type plus the parallel
 * path, title and type lists, then posts a message so that the handler starts playback. The prev
 * and next buttons only post messages, and the nested handler does every switch, updating
 * nowFilePath, nowFileType, mUri and the shared 1-based position num. The file type decides the
 * layout: type 1 fills the window in fullscreen, and type 2 keeps the height the layout first gave
 * the view.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.videoview.widget.MediaController;
import com.zendatec.videoview.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放功能
 */
public class VideoPlayerACT extends Activity implements MediaController.ExitBackBtnListener, VideoView.PlayAnotherVideoListener, VideoView.SurfaceReadyListener,
        VideoView.UpdatePrevAndNextBtnStateListener{
	
	VideoView mVideoView;
	Uri mUri;
	MediaController mMediaController;
    private boolean mSurfaceReady;
    private int miVideoWidthFromXml;
    /**
     * Type of the file now playing: 1 is laid out fullscreen, 2 keeps the layout height with a
     * background drawable. It is unboxed in every comparison, so it has to hold a value before any
     * configuration change or message is handled.
     */
    Integer nowFileType;
    /**
     * Parallel lists: index i of the path, title and type lists describes the same playlist entry.
     * onCreate replaces these empty lists with the ones from the intent.
     */
    List<String> allFilePath =new ArrayList<String>();
    List<String> allFileTitle =new ArrayList<String>();
    List<Integer> allFileType =new ArrayList<Integer>();
    MHandler messageHandler = new MHandler(this);
    String nowFilePath=null;
    
	/**
	 * What-codes for messageHandler; handleMessage switches on the same literal values 1, 2 and 3.
	 */
	private static final int CLICK_VIDEO=1;
	private static final int NEXT_LOCATION_VIDEO=2;
	private static final int PREV_LOCATION_VIDEO=3;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ol_vplayer_main);
		
		mVideoView = (VideoView)findViewById(R.id.vdvPlayer);
		// Captured before onConfigurationChanged ever replaces the layout params, so it keeps the
		// height from the XML layout.
		miVideoWidthFromXml = mVideoView.getLayoutParams().height;
		mVideoView.setIsNet(false);
		mMediaController=new MediaController(this);
		mMediaController.setmExitBackBtnListener(this);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setOnSurfaceReadyListener(this);
		mVideoView.setOnUpdatePrevAndNextBtnStateListener(this);
		mVideoView.setOnPlayAnotherVideoListener(this);
		
		Bundle bundle=getIntent().getExtras();
		// Extras read here: play_url and play_type for the current file, play_url_all,
		// play_title_all and play_type_all for the playlist, and title for the controller label.
		nowFilePath= (String) bundle.get("play_url");
		mUri=Uri.parse(nowFilePath);
		nowFileType=(Integer) bundle.get("play_type");
		allFilePath=bundle.getStringArrayList("play_url_all");
		allFileTitle =bundle.getStringArrayList("play_title_all");
		allFileType =bundle.getIntegerArrayList("play_type_all");
 		mMediaController.setFileName(bundle.get("title")+"");
 	
 		// Sets num to the 1-based playlist position of the opening file before the first message,
 		// so next and previous step from there.
 		getNum();
  		// Playback starts through the handler rather than directly, on the same path that prev and
  		// next use.
  		messageHandler.sendEmptyMessage(CLICK_VIDEO);
 
	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.release(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mSurfaceReady is set only by the surfaceReady callback, so playback resumes only after
		// the view has reported its surface.
		if (mSurfaceReady)
			mVideoView.start();
	}
   // 记住是第几个文件了
	int num = 0;

	/**
	 * Finds nowFilePath in allFilePath by string equality and stores its index plus one in num. If
	 * the path is absent, num keeps its previous value, which starts at 0. Example: with paths a,
	 * b, c and nowFilePath b, num becomes 2. Next and previous call this to rebase num on the file
	 * actually playing.
	 */
	public int getNum() {
		for (int i = 0; i < allFilePath.size(); i++) {
			if (nowFilePath.equals(allFilePath.get(i))) {
				num = i + 1;
				return num;
			}
		}
		return num;
	}


	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the resources' current configuration; in both orientations
        // the layout is chosen only by nowFileType.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
        	// Type 2 leaves fullscreen and uses miVideoWidthFromXml as the height. That field holds
        	// the height the layout gave the view in onCreate. Type 1 fills the whole window.
        	if(2==nowFileType){
            	setExitFullScreen();
            	FrameLayout.LayoutParams mLayoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  miVideoWidthFromXml);
    			mVideoView.setLayoutParams(mLayoutParams2);
        	}else if(1==nowFileType){
        	    setEnterFullScreen();
	            FrameLayout.LayoutParams mLayoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);//如果是自动进入全屏的，那么直接LayoutParams.MATCH_PARENT
	            mVideoView.setLayoutParams(mLayoutParams1);
             }
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
        	if(2==nowFileType){
            	setExitFullScreen();
            	FrameLayout.LayoutParams mLayoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  miVideoWidthFromXml);
    			mVideoView.setLayoutParams(mLayoutParams2);
        	}else if(1==nowFileType){
        	    setEnterFullScreen();
	            FrameLayout.LayoutParams mLayoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);//如果是自动进入全屏的，那么直接LayoutParams.MATCH_PARENT
	            mVideoView.setLayoutParams(mLayoutParams1);
 	        }
            break;
        }
    }
	
	/**
	 * Clears FLAG_FULLSCREEN on the window attributes and drops FLAG_LAYOUT_NO_LIMITS, so the
	 * window again respects the system bars.
	 */
	public void setExitFullScreen() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
	/**
	 * Mirror of setExitFullScreen: sets FLAG_FULLSCREEN and lets the window lay out past the
	 * screen decor.
	 */
	public void setEnterFullScreen() {
    	WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	@Override
    public void playAnotherVideo(boolean isPlay) {
 		if(num>allFilePath.size()){
 		}
		if (num == 1) {
		}
    }
	@Override
    public void surfaceReady(boolean surfaceReady) {
        mSurfaceReady = surfaceReady;
    }
	
	/**
	 * Installs prev and next listeners on the controller that post PREV_LOCATION_VIDEO and
	 * NEXT_LOCATION_VIDEO, so every switch runs on the handler in posting order.
	 */
	@Override
	public void updatePrevAndNextBtnStateListener(
			OnClickListener onClickListener, OnClickListener inClickListener) {
		 // 前后播放按钮
		mMediaController.setPrevNextListeners(new OnClickListener() {
			public void onClick(View v) {
				messageHandler.sendEmptyMessage(PREV_LOCATION_VIDEO);
			}
		}, new OnClickListener() {
			public void onClick(View v) {
				messageHandler.sendEmptyMessage(NEXT_LOCATION_VIDEO);
			}
		});
	}

	@Override
	public void backTo() {
		 // Called through the ExitBackBtnListener registered in onCreate; it closes the player
		 // activity.
		 mMediaController.setmZoomFlag(true);
		 finish();
	}

	@SuppressLint("HandlerLeak")
	public static class MHandler extends Handler {
		final VideoPlayerACT activity;
		public MHandler(VideoPlayerACT activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Initial playback: both types load mUri and start. Type 2 also gets the play
			// background drawable and hides the controller.
			case 1:
				if (1 == activity.nowFileType) {
					activity.mMediaController.setmZoomFlag(true);
					activity.mVideoView.setVideoURI(activity.mUri);
					activity.mVideoView.start();
				} else {
					activity.mMediaController.setmZoomFlag(true);
					activity.mVideoView.setBackgroundResource(R.drawable.bg_video_controller_play);
					activity.mVideoView.setVideoURI(activity.mUri);
					activity.mVideoView.start();
					activity.mMediaController.hide();
				}
				break;

			// Next is allowed while num is below the list size. getNum returns the current index
			// plus one, which is the index of the next entry, and num++ afterwards makes num that
			// entry's 1-based position. Example: with three files and index 0 playing (num 1), j
			// is 1 and num becomes 2. At num 3 a toast reports the last one instead.
			case 2:
				// 下一个视频

				if (activity.num < activity.allFilePath.size()) {

					int j = activity.getNum();
					activity.nowFilePath = activity.allFilePath.get(j);
					activity.nowFileType = activity.allFileType.get(j);
					activity.mUri = Uri.parse(activity.nowFilePath);
					// Type 1 clears the background to alpha 0; type 2 sets the play drawable at
					// alpha 250 of 255. Hiding and reshowing the view comes before the new URI is
					// loaded.
					if (1 == activity.nowFileType) {
						activity.mVideoView.setVisibility(View.GONE);
						activity.mVideoView.setVisibility(View.VISIBLE);
						activity.mVideoView.getBackground().setAlpha(0);
						activity.mVideoView.pause();
						activity.mVideoView.setVideoURI(activity.mUri);
						activity.mMediaController.setFileName(activity.allFileTitle.get(j));
						activity.mVideoView.start();
						activity.mMediaController.hide();
					} else if (2 == activity.nowFileType) {
						activity.mVideoView.setVisibility(View.GONE);
						activity.mVideoView.setVisibility(View.VISIBLE);
						activity.mVideoView.setBackgroundResource(R.drawable.bg_video_controller_play);
						activity.mVideoView.getBackground().setAlpha(250);
						activity.mVideoView.pause();
						activity.mVideoView.setVideoURI(activity.mUri);
						activity.mMediaController.setFileName(activity.allFileTitle.get(j));
						activity.mVideoView.start();
						activity.mMediaController.hide();
					}
					activity.num++;
				} else {
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.ol_video_last_one),Toast.LENGTH_SHORT).show();
				}
				break;

			// Previous is allowed only for positions 2 through size. getNum returns the current
			// index plus one, so subtracting 2 gives the prior index, and num-- makes num its
			// 1-based position. Example: with index 2 playing (num 3), j is 1 and num becomes 2.
			case 3:
				// 上一个视频
				if (activity.num > 1 && activity.num <= activity.allFilePath.size()) {
					int j = activity.getNum() - 2;
					activity.nowFilePath = activity.allFilePath.get(j);
					activity.nowFileType = activity.allFileType.get(j);
					activity.mUri = Uri.parse(activity.nowFilePath);
					if (1 == activity.nowFileType) {
						activity.mVideoView.setVisibility(View.GONE);
						activity.mVideoView.setVisibility(View.VISIBLE);
						activity.mVideoView.getBackground().setAlpha(0);
						activity.mVideoView.pause();
						activity.mVideoView.setVideoURI(activity.mUri);
						activity.mMediaController.setFileName(activity.allFileTitle.get(j));
						activity.mVideoView.start();
						activity.mMediaController.hide();
					} else if (2 == activity.nowFileType) {
						activity.mVideoView.setVisibility(View.GONE);
						activity.mVideoView.setVisibility(View.VISIBLE);
						activity.mVideoView.setBackgroundResource(R.drawable.bg_video_controller_play);
						activity.mVideoView.getBackground().setAlpha(250);
						activity.mVideoView.pause();
						activity.mVideoView.setVideoURI(activity.mUri);
						activity.mMediaController.setFileName(activity.allFileTitle.get(j));
						activity.mVideoView.start();
						activity.mMediaController.hide();
					}
					activity.num--;
				} else {
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.ol_video_first_one),Toast.LENGTH_SHORT).show();
				}
				break;

			}
		}
	}

}
