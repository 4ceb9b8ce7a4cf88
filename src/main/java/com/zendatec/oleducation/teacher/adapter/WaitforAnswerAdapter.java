/*
 * Builds the rows of a teacher's list of unanswered student questions from QuestionDetail items,
 * and plays each question's voice recording through one MediaPlayer shared by all rows. getView
 * fills a recycled row and wires its clicks: the picture opens a full-screen dialog, and the
 * answer icon and the row itself open activities with extras. A recording click goes through
 * goToShowRecoding, which picks a state from mIndexOfPlaying and hands it to processPlay, which
 * calls startPlay or stopPlay. Playback and the play animation are torn down and the indices reset
 * to -1 by onCompletion, doListener and stopPlay; releaseMediaPlayer tears down without resetting
 * them.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zendatec.oleducation.teacher.act.TeacherAnswerACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerDetailACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerListACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerListACT.ACTDestoryOrPauseListener;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待回答列表 adapter
 */
public class WaitforAnswerAdapter extends BaseAdapter implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ACTDestoryOrPauseListener {
	private final static String TAG = "WaitforAnswerAdapter";
	/**
	 * Click states chosen in goToShowRecoding and dispatched by processPlay.
	 */
	private final static int STATE_PLAY_FIRST = 1;// 点击播放图标 播放录音
	private final static int STATE_PLAY_STOP = 2; // 播放过程中...再点击显示停止图标 停止播放录音
	private final static int STATE_PLAY_NEW = 3; // 点击另一条录音 播放新的录音
	private List<QuestionDetail> waitforanswerquestionlist;
	Context mContext;
	private LayoutInflater inflater;
	private MediaPlayer mMediaPlayer;
	/**
	 * The current and the previously clicked row's play animation, so a new click can stop the old
	 * row's animation.
	 */
	private AnimationDrawable mAnimationDrawable,mAnimationDrawableBefore;
	private ImageView mImageView = null,mImageViewBefore = null;
	/**
	 * Keyed by row position; startPlay and stopPlay only ever store false here.
	 */
	private HashMap<Integer, Boolean> chooseItems = new HashMap<Integer, Boolean>();// 条目的播放状态
	private static int index = -1;

	private static int isAnima = -1;

	/**
	 * -1 means nothing is playing, and the next click is treated as a first play.
	 */
	private int mIndexOfPlaying = -1;// 录音正在播放的条目索引
	
	private int mIndexOfPlayingBefore = -1;// 录音正在播放的条目之前的索引

	/**
	 * Leaves the list null, so getCount returns 0 until setWaitforanswerquestionlist is called.
	 */
	public WaitforAnswerAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The context must be a TeacherAnswerListACT, or the cast throws ClassCastException;
	 * registering lets that activity call doListener.
	 */
	public WaitforAnswerAdapter(Context context,
			List<QuestionDetail> waitforanswerquestionlist) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.waitforanswerquestionlist = waitforanswerquestionlist;
		((TeacherAnswerListACT)context).setACTDestoryOrPauseListener(this);
	}

	/**
	 * 查看提问图片
	 * 
	 * @param imageurl
	 */
	final void goToShowQuestionPic(String imageurl) {
		// A new dialog is built on each click, and the image loads asynchronously into it after it
		// is shown.
		final Dialog dialog = new Dialog(mContext, R.style.full_screen_dialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_showquestionpic, null);
		ImageView ivQuestionPic = (ImageView) view
				.findViewById(R.id.iv_question_pic);
		dialog.setContentView(view);
		ImageLoader.getInstance().displayImage(imageurl, ivQuestionPic,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		dialog.show();
	}

	/**
	 * 查看提问语音录音
	 * 
	 * @param position
	 *            条目点击位置
	 * @param voiceurl
	 *            语音url
	 * @param v
	 *            点击的控件, 其tag为带动画的播放图标
	 */
	final void goToShowRecoding(int position, String voiceurl, View v) {
		// Keeps the last clicked icon and animation before they are overwritten, so startPlay and
		// stopPlay can reset the old row to icon_solve.
		if(mImageView != null){
			mImageViewBefore = mImageView;
		}
		if(mAnimationDrawable !=null){
			mAnimationDrawableBefore = mAnimationDrawable;
		}
		
		// getView tags the recording area with its sound icon, so the tag is always that
		// ImageView.
		mImageView = (ImageView) v.getTag();
		int state = 0; // 播放状态
		LogUtils2.getWarnLevel(TAG, "Onclick position:" + position);

		if (mIndexOfPlaying == -1) {
			// 第一次播放
			mIndexOfPlaying = position;
			mIndexOfPlayingBefore = position;
		}
		// Example: row 3 is playing and row 3 is clicked again, so the state is STOP; row 5 is
		// clicked instead, so before becomes 3, playing becomes 5 and the state is NEW.
		if (mIndexOfPlaying == position) {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) { // 播放过程中...再点击显示停止图标
																	// 停止播放录音
				state = STATE_PLAY_STOP;
			} else { // 第一次播放 点击播放图标 播放录音
				state = STATE_PLAY_FIRST;
			}
		} else { // 点击另一条录音 播放新的录音
			mIndexOfPlayingBefore = mIndexOfPlaying;
			state = STATE_PLAY_NEW;
			mIndexOfPlaying = position;

		}

		// 播放动画
		mImageView.setBackgroundResource(R.drawable.play_animation);
		// Reads back the drawable that was just set, so startPlay can start the frame animation on
		// it.
		mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();

		// 播放录音
		try {
			// Errors are only printed; the indices keep the values set above.
			processPlay(state, mIndexOfPlayingBefore, mIndexOfPlaying, voiceurl);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processPlay(int state, int prePositon, int position,
			String voiceurl) throws IOException {
		// FIRST and NEW both start playback; they differ only in which previous position startPlay
		// marks as stopped.
		switch (state) {
		case STATE_PLAY_FIRST:
			startPlay(state, prePositon, position, voiceurl);
			break;

		case STATE_PLAY_NEW:
			startPlay(state, prePositon, position, voiceurl);
			break;

		case STATE_PLAY_STOP:
			stopPlay(position);

			break;
		default:
			break;
		}

	}

	private void startPlay(int state, int prePositon, int position,
			String voiceurl) {
		LogUtils2.getWarnLevel(TAG, "startPlay...........");
		
		// A player left over from another row is stopped and released first, so only one recording
		// sounds at a time.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore.setBackgroundResource(R.drawable.icon_solve);
			}
			chooseItems.put(prePositon, false);
		}
		if (mAnimationDrawable != null) {
			mAnimationDrawable.start();
		}
		
		// MediaPlayer.create prepares synchronously and returns null if the source cannot be
		// prepared.
		mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(voiceurl));
		// On failure the icon is reset and both indices go to -1, so the next click counts as a
		// first play.
		if (mMediaPlayer == null) {
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.icon_solve);
			}
			mIndexOfPlaying = -1;
			mIndexOfPlayingBefore = -1;
			return;
		}
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);

	}

	/**
	 * Stops both the previous and the current animation, because either icon may still be
	 * animating.
	 */
	private void stopPlay(int position) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore.setBackgroundResource(R.drawable.icon_solve);
			}
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.icon_solve);
			}
			if (position != -1) {
				chooseItems.put(position, false); // 播放状态修改 为 停止播放
			}

		}
		// The reset runs even when no player exists, returning the adapter to its idle state.
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}

	/**
	 * Unlike stopPlay, this stops only the current row's animation.
	 */
	@Override
	public void doListener() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.icon_solve);
			}

		}
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;

	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return waitforanswerquestionlist == null ? 0
				: waitforanswerquestionlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for a null list.
		return waitforanswerquestionlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Inflates and injects the holder only for new rows; recycled rows reuse the holder stored
		// in the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_waitforanswer_item,
					null);
			ViewUtils.inject(viewHolder, convertView);
			// goToShowRecoding reads this tag to find the icon it animates.
			viewHolder.ll_recording.setTag(viewHolder.iv_recordingsound_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final QuestionDetail questiondetail = waitforanswerquestionlist
				.get(position);
		String studenturl = questiondetail.getStudenturl();
		List<QuestionPictureObj> pictures = questiondetail.getPictures();
		final String picture;
		// Only the first picture of a question is shown; with no pictures the empty string hides
		// the picture area below.
		if (pictures != null && pictures.size() > 0) {
			picture = pictures.get(0).getPicture();
		} else {
			picture = "";
		}
		String studentname = questiondetail.getStudentname();
		if (!TextUtils.isEmpty(studentname)) {
			viewHolder.tv_studentname.setText(studentname);
		} else {
			viewHolder.tv_studentname.setText(mContext.getString(R.string.xuesheng));
		}


		// Only the value 2 shows the extra-question marker; any other value hides it.
		if (questiondetail.getIshaveextraquestion() == 2) {
			viewHolder.iv_have_anotherquestion.setVisibility(TextView.VISIBLE);
			
		} else {
			viewHolder.iv_have_anotherquestion.setVisibility(TextView.GONE);
		}
		viewHolder.tv_raisequestiontime.setText(TimeUtils.formatTimestamp(
				questiondetail.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
		
		viewHolder.tv_recording_timelong.setText(questiondetail.getSpeechtime());

		
		int scrrenwidth = DisplayHelper.getInstance().getScreenWidth();
		// The avatar is a square one seventh of the screen width less 20 px; for example, a 720 px
		// screen gives (720-20)/7 = 100 px.
		int imgwidth = (scrrenwidth - 20) / 7;
		RelativeLayout.LayoutParams studenticonlayoutparams = new RelativeLayout.LayoutParams(imgwidth,
				imgwidth);
		ImageLoader.getInstance().displayImage(studenturl,
				viewHolder.riv_studenticon,
				DisplayHelper.getLoadingDisplayOptions());
		
		viewHolder.riv_studenticon.setLayoutParams(studenticonlayoutparams);
		
		String content = questiondetail.getContent();
		if (!TextUtils.isEmpty(content)) {
			viewHolder.ll_raisequestion_content.setVisibility(LinearLayout.VISIBLE);
			viewHolder.tv_raisequestion_content.setText(content);
			
		} else {
			viewHolder.ll_raisequestion_content.setVisibility(LinearLayout.GONE);
		}
		if (!TextUtils.isEmpty(picture)) {
			viewHolder.ll_raise_icon.setVisibility(LinearLayout.VISIBLE);
			ImageLoader.getInstance().displayImage(
					picture, viewHolder.xcriv_raise_icon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			
		} else {
			viewHolder.ll_raise_icon.setVisibility(LinearLayout.GONE);
		}
		
		
		
		viewHolder.xcriv_raise_icon.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				goToShowQuestionPic(picture);
			}
			
		});
		
		final String speech =  questiondetail.getSpeech();
		
		// Rows without a speech URL hide the recording area, so no play listener is reachable for
		// them.
		if (TextUtils.isEmpty(speech)) {
			
			
			viewHolder.ll_recording.setVisibility(LinearLayout.GONE);
		} else {
			
			viewHolder.ll_recording.setVisibility(LinearLayout.VISIBLE);
			viewHolder.ll_recording.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The position captured here becomes the row index that goToShowRecoding
					// compares with mIndexOfPlaying.
					goToShowRecoding(position,speech,v);
				}
				
			});
		}
		
		
		// 去回答
		viewHolder.iv_goto_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The faqid and the extra-question flag go to the answer screen as intent extras
				// under these keys.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("faqid", questiondetail.getFaqid());
				params.put("qestiontype", questiondetail.getIshaveextraquestion());
				AppUtil.startActivityWithExtras(mContext, TeacherAnswerACT.class,
						params);

			}
		});

		// 查看详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ishaveanswer 0 tells the detail screen that this question has no answer yet.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("faqid", questiondetail.getFaqid());
				params.put("ishaveanswer", 0);
				AppUtil.startActivityWithExtras(mContext,
						TeacherAnswerDetailACT.class, params);

			}
		});
		return convertView;

		
	}

	/**
	 * Returns the adapter's own list reference.
	 */
	public List<QuestionDetail> getWaitforanswerquestionlist() {
		return waitforanswerquestionlist;
	}

	/**
	 * Called when the recording ends; it releases the shared player and returns the icon and
	 * indices to idle. It assumes a player, an animation and an icon were set by startPlay.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
		mAnimationDrawable.stop();
		mImageView.setBackgroundResource(R.drawable.icon_solve);
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer then call onCompletion, which does the cleanup.
		return false;
	}

	/**
	 * Stops playback and animation but leaves mIndexOfPlaying and mIndexOfPlayingBefore unchanged.
	 */
	public void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;

		}
		if (mAnimationDrawable != null) {
			mAnimationDrawable.stop();
			mImageView.setBackgroundResource(R.drawable.icon_solve);
		}

	}

	/**
	 * Replaces the list without notifying observers, so the list view redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setWaitforanswerquestionlist(
			List<QuestionDetail> waitforanswerquestionlist) {
		this.waitforanswerquestionlist = waitforanswerquestionlist;
	}

	class ViewHolder {
		@ViewInject(R.id.ll_recording)
		public LinearLayout ll_recording;// 录音区域
		@ViewInject(R.id.iv_recordingsound_icon)
		public ImageView iv_recordingsound_icon;
		@ViewInject(R.id.tv_recording_timelong)
		public TextView tv_recording_timelong;
		@ViewInject(R.id.iv_goto_answer)
		public ImageView iv_goto_answer;
		@ViewInject(R.id.iv_have_anotherquestion)
		public ImageView iv_have_anotherquestion;
		@ViewInject(R.id.riv_studenticon)
		public RoundedImageView riv_studenticon;
		@ViewInject(R.id.tv_studentname)
		public TextView tv_studentname;
		@ViewInject(R.id.tv_raisequestiontime)
		public TextView tv_raisequestiontime;
		@ViewInject(R.id.tv_raisequestion_content)
		public TextView tv_raisequestion_content;
		@ViewInject(R.id.ll_raise_icon)
		public LinearLayout ll_raise_icon;
		@ViewInject(R.id.xcriv_raise_icon)
		public XCRoundRectImageView xcriv_raise_icon;
		@ViewInject(R.id.ll_raisequestion_content)
		public LinearLayout ll_raisequestion_content;
	}

}
