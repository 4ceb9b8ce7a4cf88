/*
 * Backs a list of answered student questions, where each row shows the student's name, avatar,
 * time, text, first picture and an optional voice recording. Tapping the picture opens it in a
 * dialog, and tapping the row opens TeacherAnswerDetailACT with the question's faqid. Tapping a
 * recording toggles playback through one shared MediaPlayer. goToShowRecoding works out a play
 * state from the current and previous row indices, then processPlay hands it to startPlay or
 * stopPlay. The list constructor registers with the hosting activity, which can then halt playback
 * through doListener.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.student.view.XCRoundRectImageView;
import com.zendatec.oleducation.teacher.act.TeacherAnswerDetailACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerListACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerListACT.ACTDestoryOrPauseListener;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own player's completion and error listener and the activity's callback, so
 * one instance holds at most one MediaPlayer at a time.
 */
public class IsHaveAnswerAdapter extends BaseAdapter implements OnCompletionListener,OnErrorListener,ACTDestoryOrPauseListener{
	private static final String TAG="IsHaveAnswerAdapter";
	Context mContext;
	private LayoutInflater inflater;
	/**
	 * getCount treats null as an empty list, but getItem and getView index the list directly.
	 */
	private List<QuestionDetail> isalreadyanswerquestionlist=null;

	/**
	 * Null whenever nothing is playing. It is created only in startPlay and released in startPlay,
	 * stopPlay, onCompletion, doListener and releaseMediaPlayer.
	 */
	private MediaPlayer mMediaPlayer;
	private static int isAnima = -1;
	private static int index = -1;
	/**
	 * FIRST starts a row with no live player, STOP taps the row that is playing, and NEW taps a
	 * different row from the one recorded.
	 */
	private static final int STATE_PLAY_FIRST = 1;
	private static final int STATE_PLAY_STOP = 2;
	private static final int STATE_PLAY_NEW = 3;
	/**
	 * The Before fields hold the icon and animation of the previously tapped row, so startPlay can
	 * restore that row's static background when switching.
	 */
	private AnimationDrawable mAnimationDrawable;
	private AnimationDrawable mAnimationDrawableBefore;
	private ImageView mImageView = null;
	private ImageView mImageViewBefore = null;
	/**
	 * startPlay and stopPlay put false here for a row whose playback they stop.
	 */
	private HashMap<Integer, Boolean> chooseItems = new HashMap<Integer, Boolean>();

	/**
	 * -1 means no row is recorded as playing, and the next tap then counts as a first play.
	 */
	private int mIndexOfPlaying = -1;// 当前播放位置
	private int mIndexOfPlayingBefore = -1;// 之前播放位置

	/**
	 * Without a list, getCount returns 0 and nothing registers with the activity.
	 */
	public IsHaveAnswerAdapter(Context context){
		 this.mContext=context;
		 inflater=LayoutInflater.from(context);
	}
	/**
	 * The context must be a TeacherAnswerListACT, or the cast throws ClassCastException. The list
	 * is stored as given, not copied.
	 */
	public IsHaveAnswerAdapter(Context context,
			List<QuestionDetail> isalreadyanswerquestionlist){
		 this.mContext=context;
		 inflater=LayoutInflater.from(context);
		 this.isalreadyanswerquestionlist=isalreadyanswerquestionlist;
		 ((TeacherAnswerListACT)context).setACTDestoryOrPauseListener(this);
	}
	
	class ViewHolder {
		@ViewInject(R.id.xcriv_raise_icon)
		public XCRoundRectImageView xcriv_raise_icon;
		@ViewInject(R.id.riv_studenticon)
		public RoundedImageView riv_studenticon;
		@ViewInject(R.id.tv_studentname)
		public TextView tv_studentname;
		@ViewInject(R.id.tv_raisequestiontime)
		public TextView tv_raisequestiontime;
		@ViewInject(R.id.tv_recording_timelong)
		public TextView tv_recording_timelong;

		@ViewInject(R.id.iv_have_anotherquestion)
		public ImageView iv_have_anotherquestion;

		@ViewInject(R.id.tv_raisequestion_content)
		public TextView tv_raisequestion_content;
		@ViewInject(R.id.ll_raise_icon)
		public LinearLayout ll_raise_icon;
		@ViewInject(R.id.ll_raisequestion_content)
		public LinearLayout ll_raisequestion_content;
		@ViewInject(R.id.ll_recording)
		public LinearLayout ll_recording;

		@ViewInject(R.id.iv_recordingsound_icon)
		public ImageView iv_recordingsound_icon;

		@ViewInject(R.id.iv_goto_answer)
		public ImageView iv_goto_answer;
	}
	/**
	 * Loads the picture asynchronously through ImageLoader into a styled dialog built fresh on
	 * each tap.
	 */
	final void goToShowQuestionPic(String picture) {
		Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_show_question_pic, null);
		ImageView iv_showquestionPic = (ImageView) view
				.findViewById(R.id.iv_showquestionPic);
		dialog.setContentView(view);

		ImageLoader.getInstance().displayImage(
				picture,
				iv_showquestionPic,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		dialog.show();

	}
	@Override
	public int getCount(){
		return isalreadyanswerquestionlist==null?0:isalreadyanswerquestionlist.size();
	}
	@Override
	public Object getItem(int position) {
		return isalreadyanswerquestionlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.view_studentask_listitem, null);
			ViewUtils.inject(viewHolder, convertView);
			// The recording container carries its sound icon as a tag, so goToShowRecoding can
			// reach the icon from the clicked view alone.
			viewHolder.ll_recording.setTag(viewHolder.iv_recordingsound_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so every branch below sets both the visible and the hidden case,
		// keeping stale values from leaking between positions.
		final QuestionDetail detail=isalreadyanswerquestionlist.get(position);
		String avatarpath=detail.getStudenturl();
		final List<QuestionPictureObj> pictures = detail
				.getPictures();
		final String picture;
		// Only the first picture is shown. An empty string means no picture and later hides the
		// picture area.
		if (pictures != null &&pictures.size()>0) {
			picture=pictures.get(0).getPicture();
		} else {
			picture="";
		}
		String studentname=detail.getStudentname();
		if(!TextUtils.isEmpty(studentname)){
			viewHolder.tv_studentname.setText(studentname);
		}else{
			viewHolder.tv_studentname.setText(mContext.getString(R.string.unknowstudent));
		}
		// The marker shows only when this field equals 2; any other value hides it.
		if (detail.getIshaveextraquestion() == 2) {
			 viewHolder.iv_have_anotherquestion.setVisibility(View.VISIBLE);
		} else {
			 viewHolder.iv_have_anotherquestion.setVisibility(View.GONE);
		}
		viewHolder.tv_raisequestiontime.setText(TimeUtils.formatTimestamp(detail.getCreatedate(),
				"yyyy-MM-dd HH:mm:ss"));
		viewHolder.tv_recording_timelong.setText(detail.getSpeechtime());

		// Integer division gives a square avatar side, e.g. a 720 px wide screen: (720 - 20) / 7 =
		// 100 px.
		int size = (DisplayHelper.getInstance().getScreenWidth() - 20) / 7;

		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				size, size);
		ImageLoader.getInstance().displayImage(avatarpath,
				viewHolder.riv_studenticon,
				DisplayHelper.getLoadingDisplayOptions());
		viewHolder.riv_studenticon.setLayoutParams(params);
		final String content=detail.getContent();
		if (!TextUtils.isEmpty(content)) {
			viewHolder.ll_raisequestion_content
					.setVisibility(View.VISIBLE);
			viewHolder.tv_raisequestion_content.setText(content);
		} else {
			viewHolder.ll_raisequestion_content.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(picture)) {
			viewHolder.ll_raise_icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(picture,
					viewHolder.xcriv_raise_icon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
		} else {
			viewHolder.ll_raise_icon.setVisibility(View.GONE);
		}
		// Each bind replaces the listener, so it always captures this position's picture.
		viewHolder.xcriv_raise_icon
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goToShowQuestionPic(picture);
					}
				});
		final String speech = detail.getSpeech();
		// With no speech, the container is hidden, so a listener left over from a recycled row
		// cannot be tapped.
		if (TextUtils.isEmpty(speech)) {
			viewHolder.ll_recording.setVisibility(View.GONE);
		} else {
			viewHolder.ll_recording.setVisibility(View.VISIBLE);
			viewHolder.ll_recording
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// v is ll_recording, whose tag is the sound icon set when the row was
							// created.
							goToShowRecoding(position, speech, v);
						}
					});
		}
		// The answer arrow is always hidden in this list.
		viewHolder.iv_goto_answer.setVisibility(View.GONE);
		// Opens the detail screen with this row's faqid and a fixed ishaveanswer value of 1.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> extras=new HashMap<String, Object>();
				extras.put("faqid", detail.getFaqid());
				extras.put("ishaveanswer", 1);
				AppUtil.startActivityWithExtras(mContext, TeacherAnswerDetailACT.class, extras);
			}
		});
		return convertView;
	}




	/**
	 * Example: nothing playing, tap row 3, both indices become 3 and the player is null, so FIRST.
	 * Tap row 3 again while it plays, so STOP. Tap row 5, before becomes 3 and playing becomes 5,
	 * so NEW. The old icon and animation are saved first so the earlier row can be reset.
	 */
	protected void goToShowRecoding(int position, String speech, View v) {
		if (mImageView != null) {
			mImageViewBefore = mImageView;
		}
		if (mAnimationDrawable != null) {
			mAnimationDrawableBefore = mAnimationDrawable;
		}

		mImageView = (ImageView) v.getTag();
		LogUtils2.getWarnLevel(TAG, ("Onclick position:" + position));
		int state = 0;
		if (mIndexOfPlaying == -1) {
			mIndexOfPlaying = position;
			mIndexOfPlayingBefore = position;
		}

		if (mIndexOfPlaying == position) {
			state = mMediaPlayer != null && mMediaPlayer.isPlaying() ? STATE_PLAY_STOP
					: STATE_PLAY_FIRST;
		} else {
			mIndexOfPlayingBefore = mIndexOfPlaying;

			mIndexOfPlaying = position;
			state = STATE_PLAY_NEW;
		}

		// The animated background is set before processPlay so startPlay can start it.
		// getBackground returns the AnimationDrawable built from that resource.
		mImageView.setBackgroundResource(R.anim.voice_play);
		mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();

		// Failures during playback are printed and swallowed, and the indices stay as set above.
		try {
			processPlay(state, mIndexOfPlayingBefore, mIndexOfPlaying, speech);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * FIRST and NEW both start playback; they differ only in the index bookkeeping done by the
	 * caller.
	 */
	private void processPlay(int state, int beforeIndex, int index,
			String voiceUrl) {
		switch (state) {
		case STATE_PLAY_FIRST:
			startPlay(state, beforeIndex, index, voiceUrl);
			break;
		case STATE_PLAY_STOP:
			stopPlay(index);
			break;
		case STATE_PLAY_NEW:
			startPlay(state, beforeIndex, index, voiceUrl);
			break;

		default:
			break;
		}

	}

	/**
	 * 播放语音
	 */
	private void startPlay(int state, int beforeIndex, int index,
			String voiceUrl) {
		LogUtils2.getWarnLevel(TAG, "startPlay...........");
		// Any live player is stopped and released before a new one is made. The previous row's
		// icon goes back to static, and beforeIndex is marked false.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore
						.setBackgroundResource(R.drawable.chat_bg_audio_left);
			}
			chooseItems.put(beforeIndex, false);
		}
		if (mAnimationDrawable != null)
			mAnimationDrawable.start();

		// MediaPlayer.create returns null on failure. The animation is then undone and both
		// indices reset, so the next tap counts as a first play.
		mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(voiceUrl));
		if (mMediaPlayer == null) {
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.chat_bg_audio_left);
			}
			mIndexOfPlaying = -1;
			mIndexOfPlayingBefore = -1;
			return;
		}
		// The listeners are attached to each new player, since the previous one was released with
		// its listeners.
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
	}

	/**
	 * Both indices are reset even when no player exists, so the next tap always yields FIRST.
	 */
	private void stopPlay(int index) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore
						.setBackgroundResource(R.drawable.chat_bg_audio_left);
			}
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView
						.setBackgroundResource(R.drawable.chat_bg_audio_left);
			}
			if (index != -1)
				chooseItems.put(index, false);
		}
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}
	/**
	 * The player calls this when a clip ends. It releases the player, returns the current icon to
	 * static and clears both indices.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;

		mAnimationDrawable.stop();
		mImageView.setBackgroundResource(R.drawable.chat_bg_audio_left);
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Called by TeacherAnswerListACT through the listener registered in the constructor. It stops
	 * playback, resets the current icon and clears the indices.
	 */
	@Override
	public void doListener() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.chat_bg_audio_left);
			}
		}
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}
	/**
	 * Releases only the player and leaves the icon animation and the indices unchanged.
	 */
	public void releaseMediaPlayer(){
		if(mMediaPlayer!=null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		
	}
}
