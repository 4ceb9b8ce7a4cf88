/*
 * Follow-up question screen: the student adds text, a voice recording and photos, then submits
 * them under the question whose id comes in the launching intent. The recording, re-recording,
 * category and teacher popups report back through mHandler by message code. The handler then
 * switches between the record entry and the recorded panel. The photo grid is backed by
 * photoselects, where an empty string marks the add-photo slot, and picker and camera results come
 * back through onActivityResult. Opening a recording popup dims the window through lp.alpha 0.5,
 * and their dismiss listeners restore it to 1.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseQuestionPhotoAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.common.popup.AgainRecordingPopup;
import com.zendatec.oleducation.student.common.popup.RaiseClassifyPopupwindow;
import com.zendatec.oleducation.student.common.popup.RaiseTeacherPopupwindow;
import com.zendatec.oleducation.student.common.popup.RecordingPopuWindow;
import com.zendatec.oleducation.student.upload.RaiseQuestionManager;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.AudioPlayer;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also listens for the end of a voice preview, to reset its icon, and for taps and long presses on
 * the photo grid.
 */
public class AnotherQuestionACT extends BaseACT  implements OnCompletionListener,OnItemClickListener,OnItemLongClickListener{
	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.login_to_register)
	TextView login_to_register;
	@ViewInject(R.id.ll_raise_recording)
	LinearLayout ll_raise_recording;//录音
	@ViewInject(R.id.ll_havedrecord)
	LinearLayout ll_havedrecord;//是否录音了
	@ViewInject(R.id.ll_raise_photo)
	LinearLayout ll_raise_photo;
	@ViewInject(R.id.btn_goto_raise)
	Button btn_goto_raise;//去提出问题
	@ViewInject(R.id.iv_recording_one)
	ImageView iv_recording_one;//录音图片1，点击再次录音
	@ViewInject(R.id.iv_recording_two)
	ImageView iv_recording_two;//录音图片2，点击试听录音
	@ViewInject(R.id.iv_recordingsound_icon)
	ImageView iv_recordingsound_icon;//按钮背景动画
	@ViewInject(R.id.tv_recording_timelong)
	TextView tv_recording_timelong;
	@ViewInject(R.id.et_raise_question)
	EditText et_raise_question;//提问文字输入框
	@ViewInject(R.id.tv_remaintextnum)
	TextView tv_remaintextnum;//输入提示
	@ViewInject(R.id.gv_raisephoto)
	SGridView mGvraisephoto;
	private AlertDialog dialog;
	/**
	 * Used as the only photo when the camera result, request 521, comes back.
	 */
	private String croePicturePath;
	@ViewInject(R.id.ll_layout)
	private View mTopLayout;
	RecordingPopuWindow mRecordingPopuWindow;//录音
	Context mContext;
	RaiseClassifyPopupwindow mRaiseClassifyPopupwindow;//问题分类
	RaiseTeacherPopupwindow mRaiseTeacherPopupwindow;
	/**
	 * The window's own attributes object, captured in onCreate; changing alpha and then calling
	 * setAttributes dims (0.5) or restores (1) the whole screen behind a popup.
	 */
	WindowManager.LayoutParams lp;
	MediaPlayer mMediaPlayer;
	/**
	 * Path of the recording to preview, set by handler message 3 and cleared to "" by messages 7
	 * and 11.
	 */
	String mp3Path;
	/**
	 * Photo paths shared with the grid adapter; an empty string is the add-photo cell, so a list
	 * of just [""] means no photos.
	 */
	ArrayList<String> photoselects;
	RaiseQuestionPhotoAdapter photoAdapter;
	int teacherid;
	int classifyid;
	private  AgainRecordingPopup mAgainRecordingPopup;
	protected LayoutInflater layoutInflater; 
	private RaiseTeacherDetail mRaiseTeacherDetail;
	private MyRaiseQuestionDetail myRaiseQuestionDetail;
	private String teachname;
	private String teachurl;
	/**
	 * Id of the question being followed up, read from the extras and sent on submit.
	 */
	private int parentquestionid;
	private int teachid;
	private AudioPlayer myPlayer;	
	
	/**
	 * With data, request 521 replaces the list with the camera photo, and any other request takes
	 * the picker's intent_selected_picture list. Without data (cancelled), the "" slot is restored
	 * only when the list is empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 从相机和相册返回时，设置照片字符串数据
		if(data!=null){		
			if(requestCode==521){//照相返回
				photoselects.clear();
				photoselects.add(croePicturePath);
				photoAdapter.update(photoselects);
			}else{//选择照片返回
				// The adapter is cleared before the field is pointed at the returned list.
				photoselects.clear();
				photoAdapter.update(photoselects);
				photoselects =data.getStringArrayListExtra("intent_selected_picture"); 
				if(photoselects==null){
					photoselects=new ArrayList<String>();
				}
				// Example: the picker returns an empty list, which becomes [""], a single add
				// cell.
				if(photoselects.size()<1){
					photoselects.add("");					
				}				
				photoAdapter.update(photoselects);
			}
		}else{
			if(photoselects==null||photoselects.size()==0){
				photoselects=new ArrayList<String>();
				photoselects.add("");
				photoAdapter.update(photoselects);
			}else{
				if(photoselects==null||photoselects.size()<1){
					photoselects.add("");
				}
				photoAdapter.update(photoselects);				
			}
			// Request 2 with result 4 also closes this screen; this is checked only when no data
			// came back.
			if(requestCode==2&&resultCode==4){
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Builds the teacher detail that is handed to RaiseQuestionManager on submit; without extras
	 * it stays empty and parentquestionid stays 0.
	 */
	private void getBundleExtra() {
		mRaiseTeacherDetail=new RaiseTeacherDetail();
		Bundle mBundle=getIntent().getExtras();
		if(mBundle!=null){
			parentquestionid=mBundle.getInt("parentquestionid");
			mRaiseTeacherDetail.setIconurl(mBundle.getString("teachurl"));
			mRaiseTeacherDetail.setName(mBundle.getString("teachname"));
			mRaiseTeacherDetail.setTeachid(mBundle.getInt("teachid"));
			
		}
		
	}
	/**
	 * Creates the four popups with mHandler so that their messages reach this activity, seeds the
	 * grid with the "" add slot, and wires the text counter and the dismiss listeners.
	 */
	private void initView() { 	
		mContext=(Context)this;
		login_to_register.setText("答疑");
		top_title.setText("追问");
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mRecordingPopuWindow = new RecordingPopuWindow(this, layoutInflater,mHandler);
		mAgainRecordingPopup = new AgainRecordingPopup(this, layoutInflater, mHandler);
		mRaiseClassifyPopupwindow = new RaiseClassifyPopupwindow(this, mHandler);
		mRaiseTeacherPopupwindow = new RaiseTeacherPopupwindow(this, mHandler);
		TextView t = (TextView) mRecordingPopuWindow.getPopupView()
				.findViewById(R.id.tv_menu_item_cancle);
		if(photoselects==null){
			photoselects=new ArrayList<String>();
			photoselects.add("");
		}	
		if(photoAdapter==null){
			photoAdapter=new RaiseQuestionPhotoAdapter(this);
		}	
		photoAdapter.setPhotoselects(photoselects);
		mGvraisephoto.setAdapter(photoAdapter);
		// Transparent selector, so tapping a cell shows no highlight.
		mGvraisephoto.setSelector(new ColorDrawable(0));
		mGvraisephoto.setOnItemClickListener(this);
		mGvraisephoto.setOnItemLongClickListener(this);
		et_raise_question.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts down from 140 on every change; for example, 12 characters shows 128.
				tv_remaintextnum.setText("还可以输入"+(140-et_raise_question.getText().length())+"个字...");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Restores full brightness whichever way the popup is dismissed.
		mRecordingPopuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		mAgainRecordingPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * Bound by the xUtils annotation to every id listed, so each case below is one of these views.
	 */
	@OnClick({R.id.top_backBtn,R.id.top_title,R.id.ll_raise_photo,R.id.ll_raise_classification,R.id.ll_raise_teacher,R.id.btn_goto_raise,
		R.id.ll_raise_recording,R.id.iv_recording_one,R.id.iv_recording_two})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backBtn:
		case R.id.top_title:
			// Frees the native player before leaving so that playback does not outlive the screen.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			finish();
			break;
		case R.id.ll_raise_recording:
			//**********当软键盘显示的时候去隐藏它
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        // getCurrentFocus can be null, so it is checked before its window token is taken.
	        if (imm.isActive() && getCurrentFocus() != null) {
	        	imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
	        }
			if (mRecordingPopuWindow.isShowing()) {
				mRecordingPopuWindow.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			} else {
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				mRecordingPopuWindow.showAtLocation(
						mRecordingPopuWindow.getPopupView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.ll_raise_classification:
			if(mRaiseClassifyPopupwindow.isShowing()){
				mRaiseClassifyPopupwindow.dismiss();
			}else{
				mRaiseClassifyPopupwindow.showAsDropDown(mTopLayout);
			}
			break;
		case R.id.ll_raise_teacher:
			if(mRaiseTeacherPopupwindow.isShowing()){
				mRaiseTeacherPopupwindow.dismiss();
			}else{
				mRaiseTeacherPopupwindow.showAsDropDown(mTopLayout);
			}
			break;
		case R.id.btn_goto_raise:
			//提交问题
			String path=mRecordingPopuWindow.getRecordedFilePath();
			System.out.println("path  = " +path);
			String timelong="";
			if(path==null||"".equals(path)){
				path="";
			}else{
				timelong=mRecordingPopuWindow.getRecordingTime();
			}
			for (int i = 0; i < photoselects.size(); i++) {
				System.out.println("&&&&&&&&&&&&     " +photoselects.get(i));
			}
			RaiseQuestionManager mRaiseQuestionManager = new RaiseQuestionManager();
			mRaiseQuestionManager.setTeacherDetail(mRaiseTeacherDetail);
			// Rejects only when all three are empty: trimmed text, recording, and a first grid
			// entry that is the "" slot. For example, text "  " with no recording and photos [""]
			// shows the toast, while any one of them being present submits.
			if("".equals(et_raise_question.getText().toString().trim())&&"".equals(path)&&"".equals(photoselects.get(0))){
				AppUtil.showToastText(mContext, "追问问题不能为空！");
			}else{
					// photoselects is passed as it is, so it can still end with the "" slot.
					mRaiseQuestionManager.submitFaqQuestion(mContext,OnlineEducationApplication.mApplication.getUseId(),2,1,parentquestionid,250,photoselects,et_raise_question.getText().toString().trim(),path,timelong);
			}
			break;
		case R.id.iv_recording_one:
			//录音
			if (mAgainRecordingPopup.isShowing()) {
				// Same dim-and-toggle pattern as the first recording popup, used to redo the
				// recording.
				mAgainRecordingPopup.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			} else {
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				mAgainRecordingPopup.showAtLocation(mAgainRecordingPopup.inflateView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.iv_recording_two:
			//试听
		    FileInputStream fis = null;  
		    try {  
		    	 // Any earlier preview player is released and its animation reset before a new one
		    	 // starts, so only one preview plays at a time.
		    	 if (mMediaPlayer != null) {
		    		 mMediaPlayer.release();
		    		 mMediaPlayer = null;
		    		 if (mAnimationDrawable != null) {
		    			 mAnimationDrawable.stop();
		    		 }
		    		 iv_recordingsound_icon.setBackgroundResource(R.drawable.yuyin_icon);
		    	 }
		    	 mMediaPlayer = new MediaPlayer();
		        // If nothing has been recorded, mp3Path is null, the File constructor throws, and
		        // the catch releases the player.
		        File file = new File(mp3Path);  
		        fis = new FileInputStream(file);  
		        // MediaPlayer keeps its own reference to the descriptor after setDataSource
		        // returns, so closing the stream in finally does not stop playback.
		        mMediaPlayer.setDataSource(fis.getFD());  
		        mMediaPlayer.setOnCompletionListener(this);
				// prepare blocks the UI thread until the player is ready.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				// The animated drawable shows that playback is running; onCompletion, or messages
				// 7 and 11, stop it.
				iv_recordingsound_icon.setBackgroundResource(R.anim.anim_play_voice);
				mAnimationDrawable = (AnimationDrawable) iv_recordingsound_icon
						.getBackground();
				mAnimationDrawable.start();
		    } catch (Exception e) {  
		        e.printStackTrace();  
		        if (mMediaPlayer != null) {
		            mMediaPlayer.release();
		            mMediaPlayer = null;
		        }
		    }finally{  
		        if(fis != null)  
		            try {  
		                fis.close();  
		            } catch (IOException e) {  
		                e.printStackTrace();  
		            }  
		    } 
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured before any popup can open, since every dim and restore goes through this
		// object.
		lp = getWindow().getAttributes();	
		// Extras are read first so the teacher detail and the parent id exist before the user can
		// submit.
		getBundleExtra();
		initView();
	}
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_act_another_question);
	}
	/**
	 * Receives the popups' results on the main thread; msg.what picks the action and msg.obj
	 * carries an Integer id or a String path.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Category chosen: stores it, reloads the teacher list for that category, and closes
			// the category list.
			case 1:
				classifyid=(Integer) msg.obj;
				System.out.println("90909090    " +classifyid);
				if(mRaiseTeacherPopupwindow!=null){
					mRaiseTeacherPopupwindow.setCurrentPage((Integer) msg.obj);//问题分类ID，更新老师列表
				}		
				if(mRaiseClassifyPopupwindow!=null){
					mRaiseClassifyPopupwindow.dismiss();//关闭问题分类列表
				}
				break;
			case 2:
				// Teacher chosen: stores the id and closes the teacher list.
				teacherid=(Integer) msg.obj;
				System.out.println("88888888    " +teacherid);
				if(mRaiseTeacherPopupwindow!=null){
					mRaiseTeacherPopupwindow.dismiss();//关闭老师列表
				}		
				break;
			//录完音,显示已录音
			case 3:
				// Recording finished: an empty or blank path shows the record entry again,
				// otherwise the recorded panel with its duration. In both cases the popup closes
				// at full brightness.
				mp3Path = (String) msg.obj;
				if (mp3Path == null||"".equals(mp3Path.trim())) {
					ll_raise_recording.setVisibility(View.VISIBLE);
					ll_havedrecord.setVisibility(View.GONE);
				} else {
					ll_raise_recording.setVisibility(View.GONE);
					ll_havedrecord.setVisibility(View.VISIBLE);
					tv_recording_timelong.setText(mRecordingPopuWindow.getRecordingTime());
				}
				if (mRecordingPopuWindow != null) {
					mRecordingPopuWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
				break;
			case 4:
				// Same panel switch as message 3, then the recording popup is shown again without
				// dimming.
				String recordPath = (String) msg.obj;
				if (recordPath == null||"".equals(recordPath.trim())) {
					ll_raise_recording.setVisibility(View.VISIBLE);
					ll_havedrecord.setVisibility(View.GONE);
				} else {
					ll_raise_recording.setVisibility(View.GONE);
					ll_havedrecord.setVisibility(View.VISIBLE);
				}
				if (mRecordingPopuWindow != null) {
					mRecordingPopuWindow.showAtLocation(
							mRecordingPopuWindow.getPopupView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			case 7:
				// Delete and re-record: a preview that is playing is stopped, the record entry
				// returns, the recording popup is toggled and mp3Path is cleared.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.release(); 
					mAnimationDrawable.stop();
					mMediaPlayer = null;
					iv_recordingsound_icon.setBackgroundResource(R.drawable.yuyin_icon);
				}		
				ll_raise_recording.setVisibility(View.VISIBLE);
				ll_havedrecord.setVisibility(View.GONE);
				if (mRecordingPopuWindow.isShowing()) {
					mRecordingPopuWindow.dismiss();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}else{
					lp.alpha = 0.5f;
					getWindow().setAttributes(lp);
					mRecordingPopuWindow.showAtLocation(
							mRecordingPopuWindow.getPopupView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				mp3Path ="";
				break;
			case 9:
				// Touches the window only while it is still dimmed.
				if (lp.alpha != 1f) {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
				break;
			case 10:
				if (lp.alpha != 1f) {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
				// Replaces the recording popup with a new instance; the dismiss listener must be
				// attached again because it belonged to the old one.
				mRecordingPopuWindow=null;
				mRecordingPopuWindow = new RecordingPopuWindow(mContext, layoutInflater,mHandler);
				mRecordingPopuWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
				break;
			//再次删除录音
			case 11:
				// Delete without re-recording: the same cleanup as message 7, but with no popup
				// and full brightness restored.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.release(); 
					mAnimationDrawable.stop();
					mMediaPlayer = null;
					iv_recordingsound_icon.setBackgroundResource(R.drawable.yuyin_icon);
				}					
				ll_raise_recording.setVisibility(View.VISIBLE);
				ll_havedrecord.setVisibility(View.GONE);
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				mp3Path="";
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Animation shown while a preview plays; it is set in the preview branch of onClick.
	 */
	AnimationDrawable mAnimationDrawable;
	/**
	 * Frees the player when a preview ends and puts back the still voice icon, so the next tap
	 * starts fresh.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mAnimationDrawable.stop();
		mMediaPlayer = null;
		iv_recordingsound_icon.setBackgroundResource(R.drawable.yuyin_icon);
	}
	/**
	 * A real photo opens the viewer at that index with the photos as file URLs; the "" slot opens
	 * the picker instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!"".equals(photoselects.get(position))){
			String[] imgurl;
			// The array leaves out the "" slot only when it is last. For example, [a, b, ""] gives
			// size 2, and the loop fills a and b, then stops at "".
			if("".equals(photoselects.get(photoselects.size()-1))){
				imgurl=new String[photoselects.size()-1];
			}else{
				imgurl=new String[photoselects.size()];
			}			
			for (int i = 0; i < photoselects.size(); i++) {
				if (!"".equals(photoselects.get(i))) {
					imgurl[i] = "file:///" + photoselects.get(i);
				} else {
					break;
				}
			}
			Intent intent =new Intent();
			 intent.setClass(getApplicationContext(), PictureViewerActivity.class);
			 intent.putExtra("image_index", position);
			 intent.putExtra("image_urls", imgurl);
			 startActivity(intent);
			 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else{
			// The "" slot is removed before the list goes to the picker; onActivityResult rebuilds
			// the list from the result.
			photoselects.remove(photoselects.size()-1);
			Intent intent =new Intent();
			intent.putStringArrayListExtra("raise_photoselects", photoselects);
			intent.setClass(this, SelectPictureActivity.class);
			// Request code 0 is handled by the picker branch of onActivityResult, not the 521
			// camera branch.
			startActivityForResult(intent, 0);
		}
		// Hides the keyboard after either action.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
        	imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
	}
	
	/**
	 * Offers deletion only when the grid holds exactly one real photo; in any other state the long
	 * press is consumed with no effect.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (photoselects.size() == 1 && !"".equals(photoselects.get(0))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater dialog_inflater = LayoutInflater.from(this);
			View dialogview = dialog_inflater.inflate(
					R.layout.dialog_prompt_tip_layout, null);
			final TextView tv_dialog_cancle=(TextView) dialogview.findViewById(R.id.tv_dialog_cancle);
			final TextView tv_dialog_ensure=(TextView) dialogview.findViewById(R.id.tv_dialog_ensure);
			builder.setView(dialogview);
			builder.setTitle(R.string.dialog_tip_title);
			final AlertDialog dialog=builder.show();
			tv_dialog_ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is 0 here, and the "" slot is appended so the grid keeps its add
					// cell: [a] becomes [""].
					photoselects.remove(position);
					photoselects.add("");
					photoAdapter.update(photoselects);				
					dialog.dismiss();
				}
			});
			tv_dialog_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		return true;
	}	
}
