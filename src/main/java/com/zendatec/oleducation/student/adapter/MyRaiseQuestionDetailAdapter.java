/*
 * Binds one question thread, made of the question, the student's follow-ups and the teacher's
 * answers, into list rows. Each row's type string picks its layout. Type "1" is the question, with
 * an edit icon only while the thread holds one item. Type "2" is a follow-up. Any other type is an
 * answer, with a follow-up button. getView also stores parentquestionid and the bound item in
 * fields, which the click listeners and CheckEditResultHandler read later. Tapping the edit icon
 * runs CheckEditResultTask; its handler then opens the edit screen or shows a toast. Tapping a
 * voice clip plays it through its own MediaPlayer while a frame animation runs.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.AnotherQuestionACT;
import com.zendatec.oleducation.student.act.EditRaiseQuestionACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.QuestionPicture;
import com.zendatec.oleducation.student.business.entity.ResponseGetCheckEditResult;
import com.zendatec.oleducation.student.business.task.CheckEditResultTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.AudioPlayer;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.XCRoundRectImageView;

import java.util.List;

public class MyRaiseQuestionDetailAdapter extends BaseAdapter{
	Context mContext;
	private List<MyRaiseQuestionDetail> faqlist;
	private AudioPlayer myPlayer;
	/**
	 * Written by setState and returned by getState; nothing else in this adapter reads it.
	 */
	private int state;
	MediaPlayer mMediaPlayer;
	AnimationDrawable mAnimationDrawable;
	/**
	 * When true, answer rows hide the follow-up button. The setter does not refresh the list, so a
	 * change shows only when rows are next bound.
	 */
	private boolean ishaveEvaluate = false;
	/**
	 * Created on the first edit click and reused for every later check.
	 */
	CheckEditResultHandler mCheckEditResultHandler;
	/**
	 * Together with teachname and teachurl, set once in the constructor and copied into both the
	 * follow-up intent and the edit intent.
	 */
	int teachid;
	String teachname;
	String teachurl;
	/**
	 * Holds the faqid of the last type "1" row bound. It stays 0 until such a row is bound, and
	 * both launch intents send whatever it holds.
	 */
	int parentquestionid;

	/**
	 * Holds the item of whichever row getView bound most recently, not the row that was clicked.
	 * CheckEditResultHandler serializes this object into the edit intent.
	 */
	MyRaiseQuestionDetail myRaiseQuestionDetail;
	 
	public MyRaiseQuestionDetailAdapter(Context mContext, List<MyRaiseQuestionDetail> faqlist,String url, String teachname, int teachid){
		this.mContext = mContext;
		this.faqlist = faqlist;
		this.teachid = teachid;
		this.teachname = teachname;
		this.teachurl = url;
		myPlayer = new AudioPlayer(null);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return faqlist != null && !faqlist.isEmpty() ?faqlist.size() :0 ;
	}

	public List<MyRaiseQuestionDetail> getFaqlist() {
		return faqlist;
	}

	@Override
	public Object getItem(int position) {
		return faqlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is replaced.
		return position;
	}

	public int getState() {
		return state;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row keeps its holder in its tag, so each row is inflated and searched only
		// once. Every visibility below must be set on both branches, because a reused row keeps
		// the state of the last item it showed.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.myraisequestionadapter_layout, null);
			holder = new ViewHolder();
			holder.tv_answer_or_anotherquestion = (TextView) convertView.findViewById(R.id.tv_answer_or_anotherquestion);
			holder.tv_raisequestion_content = (TextView) convertView.findViewById(R.id.tv_raisequestion_content);
			holder.tv_recording_timelong = (TextView) convertView.findViewById(R.id.tv_recording_timelong);
			holder.tv_raisequestion_time = (TextView) convertView.findViewById(R.id.tv_raisequestion_time);
			holder.tv_zhuiwen = (TextView) convertView.findViewById(R.id.tv_zhuiwen);

			holder.iv_raisequestion_icon = (XCRoundRectImageView) convertView.findViewById(R.id.iv_riaisequestion_icon);
			holder.iv_couldeditornot = (ImageView) convertView.findViewById(R.id.iv_couldeditornot);
			holder.iv_recording_one = (ImageView) convertView.findViewById(R.id.iv_recording_one);
			holder.iv_recording_two = (ImageView) convertView.findViewById(R.id.iv_recording_two);
			holder.ll_recording = (LinearLayout) convertView.findViewById(R.id.ll_recording);
			holder.ll_teacheranswer = (LinearLayout) convertView.findViewById(R.id.ll_teacherrecording);
			
			holder.view_content = convertView.findViewById(R.id.view_content);
			holder.view_recording = convertView.findViewById(R.id.view_recording);
			holder.view_imageview = convertView.findViewById(R.id.view_imageview);
			holder.view_teacheranswertime = convertView.findViewById(R.id.view_teacheranswertime);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Assigned to the field rather than a local, so that the handler can reach it after the
		// task returns.
		myRaiseQuestionDetail = faqlist.get(position);
		String content = myRaiseQuestionDetail.getContent();//内容
		String time = myRaiseQuestionDetail.getTime();		//时间
		final String speech = myRaiseQuestionDetail.getSpeech();//语音地址
		final String speechtime = myRaiseQuestionDetail.getSpeechtime();//语音时长
		final List<QuestionPicture> pictures = myRaiseQuestionDetail.getPictures();			//图片
		int continuebtn =myRaiseQuestionDetail.getContinuebtn();//设置是否有追问按钮
		String type = myRaiseQuestionDetail.getType();//设置提问的类型
		if("1".equals(type)){//提问主题
			 parentquestionid = myRaiseQuestionDetail.getFaqid();
			((View) holder.iv_couldeditornot.getParent()).setVisibility(View.VISIBLE);
			holder.ll_teacheranswer.setVisibility(View.GONE);//老师回答不显示
			holder.tv_answer_or_anotherquestion.setVisibility(View.GONE);//老师回答标题隐藏
			// Editing is offered only while the thread holds the question alone. For example, a
			// question plus one answer gives size 2, so the icon is disabled and its parent
			// becomes INVISIBLE, keeping its space.
			if(faqlist.size() < 2){//只有提问主题时才允许编辑
				((View) holder.iv_couldeditornot.getParent()).setVisibility(View.VISIBLE);
				holder.iv_couldeditornot.setEnabled(true);
				holder.iv_couldeditornot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mCheckEditResultHandler==null){
							mCheckEditResultHandler = new CheckEditResultHandler(MyRaiseQuestionDetailAdapter.this,mContext);
						}
						// Starts the check with the current user id and parentquestionid, handing
						// it the shared handler, whose handleMessage acts on the result.
						new CheckEditResultTask(mContext, OnlineEducationApplication.mApplication.getUseId(), parentquestionid).execute(mCheckEditResultHandler);
					}
				});
			}else {
				holder.iv_couldeditornot.setEnabled(false);
				((View) holder.iv_couldeditornot.getParent()).setVisibility(View.INVISIBLE);
			}
			holder.tv_raisequestion_time.setText("提问时间："+time);
		}else if("2".equals(type)){//追问内容
			((View) holder.iv_couldeditornot.getParent()).setVisibility(View.VISIBLE); 
			holder.ll_teacheranswer.setVisibility(View.GONE);
			holder.tv_answer_or_anotherquestion.setVisibility(View.VISIBLE);//显示自己的追问标题
			holder.tv_answer_or_anotherquestion.setText("你对"+teachname+"的追问");
			holder.ll_teacheranswer.setVisibility(View.GONE);
			((View) holder.iv_couldeditornot.getParent()).setVisibility(View.VISIBLE);
			// The last visibility call wins: follow-up rows end with the edit icon disabled and
			// its parent INVISIBLE.
			holder.iv_couldeditornot.setEnabled(false);
			((View) holder.iv_couldeditornot.getParent()).setVisibility(View.INVISIBLE);
			holder.tv_raisequestion_time.setText("追问时间："+time);
		}else{												//老师回答内容
			((View) holder.iv_couldeditornot.getParent()).setVisibility(View.GONE);
			// Any type other than "1" or "2", including null, reaches this branch as an answer.
			// Its edit area is GONE, so it takes no space.
			holder.ll_teacheranswer.setVisibility(View.VISIBLE);
			holder.tv_answer_or_anotherquestion.setVisibility(View.VISIBLE);//显示老师回答标题
			holder.tv_answer_or_anotherquestion.setText(teachname+"的回答");
			// The button shows only when continuebtn is 1 and no evaluation is set. Otherwise it
			// is INVISIBLE, so the row keeps its height.
			if(continuebtn == 1){//继续追问
				if(isIshaveEvaluate()){//已经评价
					holder.tv_zhuiwen.setVisibility(View.INVISIBLE);
				}else{
					holder.tv_zhuiwen.setVisibility(View.VISIBLE);
					holder.tv_zhuiwen.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the follow-up screen with the thread id and teacher details.
							// It then finishes the hosting screen, which requires mContext to be
							// an Activity, or the cast fails.
							Intent anotherquestionintent = new Intent(mContext,AnotherQuestionACT.class);
							Bundle bundle = new Bundle();
							bundle.putInt("parentquestionid", parentquestionid);
							bundle.putInt("teachid", teachid);
							bundle.putString("teachname", teachname);
							bundle.putString("teachurl", teachurl);
							anotherquestionintent.putExtras(bundle);
							mContext.startActivity(anotherquestionintent);
							((Activity)mContext).finish();
						}
					});
				}
			}else {
				holder.tv_zhuiwen.setVisibility(View.INVISIBLE);
			}
			holder.tv_raisequestion_time.setText("回答时间："+time);
		}
		// Null or empty content hides both the text and its separator view.
		if(content==null || "".equals(content)){
			holder.tv_raisequestion_content.setVisibility(View.GONE);
			holder.view_content.setVisibility(View.GONE);
		}else{
			holder.tv_raisequestion_content.setVisibility(View.VISIBLE);
			holder.tv_raisequestion_content.setText(content);
		}
		// Only the first picture is shown. Tapping it opens the same image in a dialog using the
		// same display options.
		if(pictures== null || pictures.isEmpty()){
			holder.iv_raisequestion_icon.setVisibility(View.GONE);
			holder.view_imageview.setVisibility(View.GONE);
		}else{
			holder.iv_raisequestion_icon.setVisibility(View.VISIBLE);
			holder.view_imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(pictures.get(0).getPicture(), holder.iv_raisequestion_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.iv_raisequestion_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Dialog dialog = new Dialog(mContext, R.style.Style_ProgressDialog);
					View imageviewlayout = LayoutInflater.from(mContext).inflate(R.layout.imageview_layout, null);
					ImageView imageview = (ImageView) imageviewlayout.findViewById(R.id.iv_imageview);
					dialog.setContentView(imageviewlayout);
					ImageLoader.getInstance().displayImage(pictures.get(0).getPicture(), imageview, DisplayHelper.getInstance().getDefaultDisplayOptions());
					dialog.show();
				}
			});
		}
		if(speech==null || "".equals(speech)){
			holder.ll_recording.setVisibility(View.GONE);
			holder.view_recording.setVisibility(View.GONE);
		}else{
			holder.ll_recording.setVisibility(View.VISIBLE);
			// Captured so the click can find iv_sound_icon inside this particular row.
			final View row = convertView;
			holder.ll_recording.setOnClickListener(new View.OnClickListener() {//定义播放效果
				
				@Override
				public void onClick(final View v) {
					// Disabling the clip blocks a second tap while it plays. It is re-enabled on
					// completion, on a player error or when setup throws.
					v.setEnabled(false);
					try {
						// Each tap makes a new player and stores it in the shared field. The catch
						// releases whatever that field holds at that moment.
						mMediaPlayer = new MediaPlayer();
						mMediaPlayer.setDataSource(speech);
						// The source is prepared in the background, so this click handler returns
						// at once and playback starts when the source is ready.
						mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						
						//播放动画图标
						final ImageView view1 = (ImageView) row.findViewById(R.id.iv_sound_icon);
						// Swaps the icon background for the animation resource and starts it.
						// Completion and error restore the static recording_three image.
						view1.setBackgroundResource(R.anim.play_recording_anim);
						mAnimationDrawable = (AnimationDrawable)view1.getBackground();
						mAnimationDrawable.start();
						// The listeners capture this local copy, so they stop this tap's animation
						// even if a later tap reassigns the field.
						final AnimationDrawable animation = mAnimationDrawable;
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
								animation.stop();
								view1.setBackgroundResource(R.drawable.recording_three);
								v.setEnabled(true);
							}
						});
						mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								mp.release();
								animation.stop();
								view1.setBackgroundResource(R.drawable.recording_three);
								v.setEnabled(true);
								// Returning true marks the error as handled, so MediaPlayer does
								// not also call the completion listener.
								return true;
							}
						});
						// All listeners are registered before preparing, so no callback is missed.
						mMediaPlayer.prepareAsync();
					} catch (Exception e) {
						e.printStackTrace();
						if (mMediaPlayer != null) {
							mMediaPlayer.release();
						}
						v.setEnabled(true);
					}
					
				}
			});
			// Shows the clip length string exactly as received.
			holder.tv_recording_timelong.setText(speechtime);
		}
		return convertView;
	}
	
	public void onEditQuestionSuccessListen(){
		
	}
	
	/**
	 * Holds the views looked up once per inflated row. Several fields are filled but never read in
	 * getView.
	 */
	static class ViewHolder {
		public TextView tv_raisequestion_content;//内容
		public TextView tv_raisequestion_time;//时间
		public TextView tv_recording_timelong;//语音时长
		public TextView tv_zhuiwen;//老师回答中的追问按钮
		public TextView tv_answer_or_anotherquestion;//标注是老师的回答还是你的提问

		public View view_content;
		public View view_recording;
		public View view_imageview;
		public View view_teacheranswertime;

		public ImageView iv_couldeditornot;
		public ImageView iv_recording_one;
		public ImageView iv_recording_two;
		public XCRoundRectImageView iv_raisequestion_icon;//上传图片的部分
		
		public LinearLayout ll_recording;//录音部分
		public LinearLayout ll_teacheranswer;//老师回答部分
	}
	/*
	 * 全部数据
	 */
	public void setFaqlist(List<MyRaiseQuestionDetail> faqlist) {
		// Replaces the whole thread and asks the list to rebind every visible row.
		this.faqlist = faqlist;
		notifyDataSetChanged();
	}
	public void setState(int state) {
		this.state = state;
	}
	public boolean isIshaveEvaluate() {
		return ishaveEvaluate;
	}

	public void setIshaveEvaluate(boolean ishaveEvaluate) {
		this.ishaveEvaluate = ishaveEvaluate;
	}

	/**
	 * Static, holding the adapter through an explicit field instead of an implicit outer
	 * reference. The annotation silences the HandlerLeak lint check.
	 */
	@SuppressLint("HandlerLeak")
	static class CheckEditResultHandler extends ContextHandler{
		final MyRaiseQuestionDetailAdapter adapter;
		public CheckEditResultHandler(MyRaiseQuestionDetailAdapter adapter,Context context) {
			super(context);
			this.adapter = adapter;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only this message code gets handling here. Any other code gets only the base
			// ContextHandler handling.
			switch (msg.what) {
			case 100070://检查是否可编辑的结果
				ResponseGetCheckEditResult responseCheckEdit = (ResponseGetCheckEditResult) msg.obj;
				// A state of 1 permits editing. It opens EditRaiseQuestionACT for a result with
				// request code 23, so the hosting Activity receives it in onActivityResult. Any
				// other state shows a toast.
				if(responseCheckEdit.getState() == 1){
					Intent editQuestionIntent = new Intent(adapter.mContext, EditRaiseQuestionACT.class);
					Bundle bundle = new Bundle();
					// The item sent is the field set by the latest getView call, and
					// Bundle.putSerializable requires it to be Serializable.
					bundle.putSerializable("myraisequestiondetail", adapter.myRaiseQuestionDetail);
					bundle.putInt("parentquestionid", adapter.parentquestionid);
					bundle.putInt("teachid", adapter.teachid);
					bundle.putString("teachname", adapter.teachname);
					bundle.putString("teachurl", adapter.teachurl);
					editQuestionIntent.putExtras(bundle);
					((Activity)adapter.mContext).startActivityForResult(editQuestionIntent,23);
				}else{
					AppUtil.showToastText(adapter.mContext, "当前状态不允许编辑");
				}
				break;
			}
		}
		
	}
	
	
}
