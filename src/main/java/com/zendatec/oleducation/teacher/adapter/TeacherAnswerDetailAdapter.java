/*
 * Shows the rows of a question-and-answer thread. Rows of type 1 or 2 use the question layout with
 * the asker's icon and name, and rows of type 3 use the answer layout with the signed-in user's
 * icon; each row can show text, a first picture that opens enlarged in a dialog, and a voice
 * recording. One shared MediaPlayer plays one recording at a time: a tap goes through
 * goToShowRecording, which decides from the playing and previous row indices whether to start,
 * stop or switch, and processPlay then calls startPlay or stopPlay. The playing row's speaker icon
 * runs a frame animation, and the icon of a replaced row is reset. onCompletion and stopPlay set
 * both indices back to -1, meaning nothing plays.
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
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.student.view.XCRoundRectImageView;
import com.zendatec.oleducation.teacher.entity.AnswerQuestionDetail;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

/**
 * 答疑详情页面的Adapter
 */
public class TeacherAnswerDetailAdapter extends BaseAdapter implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/**
	 * These are the tap outcomes that goToShowRecording works out: first play of a row, stop of
	 * the row now playing, or a switch to another row.
	 */
	private static final int STATE_PLAY_FIRST = 1;// 第一次播放
	private static final int STATE_PLAY_STOP = 2;// 停止播放
	private static final int STATE_PLAY_NEW = 3;// 播放声音
	/**
	 * Speaker icons and their animations for the row being played and for the row played before
	 * it; startPlay and stopPlay reset the previous pair.
	 */
	private ImageView mImageView = null;
	private ImageView mImageViewBefore = null;
	private AnimationDrawable mAnimationDrawable;
	private AnimationDrawable mAnimationDrawableBefore;
	private MediaPlayer mMediaPlayer;
	private Context mContext;
	/**
	 * When both indices are -1 nothing is playing; the first tap then sets both to the tapped row.
	 */
	private int mIndexOfPlaying = -1;// 记录正在播放listview的索引
	private int mIndexOfPlayingBefore = -1;// 记录上一次播放listview的索引
	private LayoutInflater inflater;
	private List<AnswerQuestionDetail> mTeacherAnswerDetailList;
	private String mStuName;
	private String mStuIconUrl;
	private static final String TAG = "MyRaiseQuestionDetailAdapter";

	/**
	 * With this constructor the list stays null, so getCount returns 0 and no row is built; the
	 * student name and icon also stay null.
	 */
	public TeacherAnswerDetailAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public TeacherAnswerDetailAdapter(Context context,
			List<AnswerQuestionDetail> teacherAnswerDetailList,
			String stuName, String stuIcon) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mTeacherAnswerDetailList = teacherAnswerDetailList;
		this.mStuName = stuName;
		this.mStuIconUrl = stuIcon;
	}
	
	/**
	 * 根据类型创建视图
	 *1、2：提问视图
	 *3：回答视图
	 * @param type
	 * @return
	 */
	private View creatViewByType(int type) {
		// Types 1 and 2 share the question layout and type 3 uses the answer layout; any other
		// type returns null.
		View view = null;
		switch (type) {
		case 1:
		case 2:
			view = View.inflate(mContext, R.layout.listitem_answerquestiondetail_1, null);
			break;
		case 3:
			view = View.inflate(mContext, R.layout.listitem_answerquestiondetail_2, null);
			break;

		default:
			break;
		}
		return view;
	}
	
	/**
	 * 点击放大图片
	 * @param url
	 */
	final void goToShowBigPic(String url) {
		// Each tap builds and shows a new dialog with the image at url loaded into its single
		// ImageView.
		Dialog dialog = new Dialog(mContext, R.style.BigPicDialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_show_bigpic_layout, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.iv_bigpic_photo);

		dialog.setContentView(view);
		ImageLoader.getInstance().displayImage(url,
				imageView, DisplayHelper.getInstance().getDefaultDisplayOptions());
		dialog.show();
	}
	
	/**
	 * 播放录音 
	 * @param position
	 * @param recordingAddress
	 * @param view
	 */
	final void goToShowRecording(int position,
			String recordingAddress, View view) {
		// Before a tap is handled, the current icon and animation become the previous ones, so
		// startPlay can reset the row that was playing.
		if (mImageView != null) {
			mImageViewBefore = mImageView;
		}
		if (mAnimationDrawable != null) {
			mAnimationDrawableBefore = mAnimationDrawable;
		}
		// The tapped view is ll_recording, whose tag getView set to that row's speaker icon.
		mImageView = (ImageView) view.getTag();
		LogUtils2.getWarnLevel(TAG, "Onclick position:" + position);
		int currentState = -1;// 记录点击bimap动画旧的状态
		if (mIndexOfPlaying == -1) {// 当记录的索引是-1的时候，让和position值一样
			mIndexOfPlaying = position;
			mIndexOfPlayingBefore = position;
		}

		// Idle and tap row 2: both indices become 2 and the state is first play. Tap row 2 again
		// while it plays: stop. Tap row 5 while row 2 plays: previous becomes 2, playing becomes
		// 5, and the state is switch.
		if (mIndexOfPlaying == position) {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {// 即没播放完就停止播放
				currentState = STATE_PLAY_STOP;
			} else {// 第一次播放的状态
				currentState = STATE_PLAY_FIRST;

			}
		} else {// 切换播放 播放另外一个录音
			mIndexOfPlayingBefore = mIndexOfPlaying;
			mIndexOfPlaying = position;
			currentState = STATE_PLAY_NEW;
		}
		// Setting the animation background on each tap gives a fresh AnimationDrawable, which
		// startPlay starts and stopPlay or onCompletion stops.
		mImageView.setBackgroundResource(R.anim.xulotteia_audio_way);
		mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
		// Exceptions from processPlay are printed and not rethrown; the indices keep the values
		// set above.
		try {
			processPlay(currentState, mIndexOfPlayingBefore, mIndexOfPlaying,
					recordingAddress);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 播放音频
	 * @param currentState 当前状态
	 * @param indexOfPlayingBefore
	 * @param indexOfPlaying
	 * @param recordingAddress 播放地址
	 */
	private void processPlay(int currentState, int indexOfPlayingBefore,
			int indexOfPlaying, String recordingAddress) {
		// A null address returns before the player or the indices are touched.
		if (recordingAddress == null)
			return;
		switch (currentState) {
		case STATE_PLAY_FIRST:
			startPlay(currentState, indexOfPlayingBefore, indexOfPlaying,
					recordingAddress);
			break;
		case STATE_PLAY_STOP:
			stopPlay(indexOfPlaying);
			break;
		case STATE_PLAY_NEW:
			startPlay(currentState, indexOfPlayingBefore, indexOfPlaying,
					recordingAddress);
			break;
		}
	}
	/**
	 * 显示录音信息
	 * @param position
	 * @param holder
	 * @param answerQuestionDetail
	 */
	private void showSimpleWidget(final int position, ViewHolder holder,
			final AnswerQuestionDetail answerQuestionDetail) {
		// 录音时长
		if (answerQuestionDetail.getSpeechtime() == null) {
			// A null duration hides the label; any other value, even an empty one, is shown.
			holder.tv_recording_timelong.setVisibility(View.GONE);
		} else {
			holder.tv_recording_timelong.setText(answerQuestionDetail
					.getSpeechtime());
			holder.tv_recording_timelong.setVisibility(View.VISIBLE);
		}
		// The recording row is hidden when the address is empty or ends with the text null; only
		// otherwise does it get a click handler, which passes this row's position and address to
		// goToShowRecording.
		if (TextUtils.isEmpty(answerQuestionDetail.getSpeech())||answerQuestionDetail.getSpeech().endsWith("null")) {
			holder.ll_recording.setVisibility(View.GONE);
		} else {
			holder.ll_recording.setVisibility(View.VISIBLE);
			holder.ll_recording.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String recordingAddress = answerQuestionDetail
							.getSpeech();
					goToShowRecording(position, recordingAddress, view);
				}
			});
		}
	}
	/**
	 * 开始播放
	 * @param currentState
	 * @param indexOfPlayingBefore
	 * @param indexOfPlaying
	 * @param recordingAddress
	 */
	private void startPlay(int currentState, int indexOfPlayingBefore,
			int indexOfPlaying, String recordingAddress) {
		// A player that still exists belongs to the previous row, so it is stopped and released,
		// and that row's icon goes back to the still image before the new sound starts.
		if (mMediaPlayer != null) {// 多次点击会不会因为延迟造成过程中出现倒置
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore
						.setBackgroundResource(R.drawable.xulotteialrecord);
			}
		}
		// The new row's animation starts before MediaPlayer.create, which prepares the source
		// synchronously.
		if (mAnimationDrawable != null) {
			mAnimationDrawable.start();
		}
		// MediaPlayer.create returns null when the source cannot be prepared; the animation then
		// stops and the next tap counts as a first play.
		mMediaPlayer = MediaPlayer.create(mContext,
				Uri.parse(recordingAddress));
		if (mMediaPlayer == null) {
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.xulotteialrecord);
			}
			mIndexOfPlaying = -1;
			mIndexOfPlayingBefore = -1;
			return;
		}
		// This adapter is both listeners, so the end of playback comes back to onCompletion.
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);// 监听播放完成
		mMediaPlayer.setOnErrorListener(this);

	}
	/**
	 * 结束播放
	 * @param indexOfPlaying
	 */
	private void stopPlay(int indexOfPlaying) {
		// Both the previous and the current icon are reset because either may still show the
		// animation; the indices are cleared even when no player exists.
		if (mMediaPlayer != null) {// 多次点击会不会因为延迟造成过程中出现倒置
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;

			if (mAnimationDrawableBefore != null) {
				mAnimationDrawableBefore.stop();
				mImageViewBefore
						.setBackgroundResource(R.drawable.xulotteialrecord);
			}
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
				mImageView.setBackgroundResource(R.drawable.xulotteialrecord);
			}

		}

		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mTeacherAnswerDetailList == null ? 0 : mTeacherAnswerDetailList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return mTeacherAnswerDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type string is parsed on every call, so a non-numeric type throws
		// NumberFormatException; ListView needs the value to lie from 0 to getViewTypeCount minus
		// 1, which here is 0 to 3.
		return Integer.parseInt(mTeacherAnswerDetailList.get(position)
				.getType());
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// All three branches do the same thing: each new row stores its speaker icon as the tag of
		// ll_recording, and goToShowRecording reads it back from there.
		int type = getItemViewType(position);
		final ViewHolder holder;
		switch (type) {
		case 1:
		case 2:
			if (view == null) {
				holder = new ViewHolder();
				view = creatViewByType(type);
				ViewUtils.inject(holder, view);// 注入View和事件
				holder.ll_recording.setTag(holder.iv_recordingsound_icon);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			break;
		case 3:
			if (view == null) {
				holder = new ViewHolder();
				view = creatViewByType(type);
				ViewUtils.inject(holder, view);// 注入View和事件
				holder.ll_recording.setTag(holder.iv_recordingsound_icon);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			break;
		default:
			if (view == null) {
				holder = new ViewHolder();
				view = creatViewByType(type);
				ViewUtils.inject(holder, view);// 注入View和事件
				holder.ll_recording.setTag(holder.iv_recordingsound_icon);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			break;
		}
			
		final AnswerQuestionDetail answerQuestionDetail = mTeacherAnswerDetailList
				.get(position);
		// Only the item's first picture is shown; with no pictures, picture stays empty and the
		// picture panel is hidden. It is copied into a final local so the click listeners can
		// capture it.
		String url = "";//图片
		final String picture;
		List<QuestionPictureObj> picturelist = answerQuestionDetail
				.getPictures();
		if(picturelist!=null&&picturelist.size()>0){
			url = picturelist.get(0).getPicture();
		}
		picture = url;

		// identity is the same parsed type as type; below it tells type 1 apart from type 2.
		int identity = Integer.parseInt(answerQuestionDetail.getType());
		// The avatar side is a sixth of the screen width less 20 px, so (1080 - 20) / 6 = 176 px,
		// applied as square params on every bind.
		int width = (DisplayHelper.getInstance().getScreenWidth() - 20) / 6;
		switch (type) {
		case 3:// 回答
		default:

			RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(width,
					width);
			
			holder.riv_myicon.setLayoutParams(layoutParam3);
			showSimpleWidget(position, holder, answerQuestionDetail);
			// Answer rows show the signed-in user's icon from the application object, not an icon
			// from the item.
			UserInfo userInfo = OnlineEducationApplication.mApplication
					.getUserInfo();
			ImageLoader.getInstance().displayImage(userInfo.getIconurl(),
					holder.riv_myicon,
					DisplayHelper.getLoadingDisplayOptions());

			String answercontent = answerQuestionDetail.getContent();
			if (!TextUtils.isEmpty(answercontent)) {
				holder.tv_answerquestion_content.setText(answercontent);
				holder.ll_answerquestion_content.setVisibility(View.VISIBLE);
			} else {
				holder.ll_answerquestion_content.setVisibility(View.GONE);
			}
			holder.tv_answerquestiontime.setText(TimeUtils.formatTimestamp(
					answerQuestionDetail.getDate(), "yyyy-MM-dd HH:mm:ss"));
			
					
			if (!TextUtils.isEmpty(picture)) {
				ImageLoader.getInstance().displayImage(picture,
						holder.xcriv_answer_icon,
						DisplayHelper.getAltDisplayOptions());
				holder.ll_answer_icon.setVisibility(View.VISIBLE);
			} else {
				holder.ll_answer_icon.setVisibility(View.GONE);
			}

			// The listener is attached again on every bind so that a recycled row opens its own
			// picture.
			holder.xcriv_answer_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToShowBigPic(picture);
				}
			});
			
			break;
			
		case 1:// 提问
		case 2:
			
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width,
					width);
			holder.riv_studenticon.setLayoutParams(layoutParam);
			showSimpleWidget(position, holder, answerQuestionDetail);

			String questioncontent = answerQuestionDetail.getContent();
			if (!TextUtils.isEmpty(questioncontent)) {
				holder.tv_raisequestion_content.setText(questioncontent);
				holder.ll_raisequestion_content.setVisibility(View.VISIBLE);
			} else {
				holder.ll_raisequestion_content.setVisibility(View.GONE);
			}
			holder.tv_raisequestiontime.setText(TimeUtils.formatTimestamp(
					answerQuestionDetail.getDate(), "yyyy-MM-dd HH:mm:ss"));

			// Type 1 shows the student name and icon given to the constructor; type 2 shows a
			// fixed icon and a fixed follow-up label instead.
			if(identity==1){
				ImageLoader.getInstance().displayImage(mStuIconUrl, holder.riv_studenticon, DisplayHelper.getLoadingDisplayOptions());
				holder.tv_studentname.setText(mStuName);
			}else{
					
				holder.riv_studenticon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chatadpter_icon));
				holder.tv_studentname.setText("追问");
			}
			
			if (!TextUtils.isEmpty(picture)) {
				ImageLoader.getInstance().displayImage(picture,
						holder.xcriv_raise_icon,
						DisplayHelper.getAltDisplayOptions());
				holder.ll_raise_icon.setVisibility(View.VISIBLE);
			} else {
				holder.ll_raise_icon.setVisibility(View.GONE);
			}

			holder.xcriv_raise_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToShowBigPic(picture);
				}
			});
			break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Four view types cover the parsed values 0 to 3, though only 1 to 3 have a layout.
		return 4;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the finished player, stops the current row's animation and marks the adapter
		// idle, so the next tap counts as a first play.
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
		mAnimationDrawable.stop();
		mImageView.setBackgroundResource(R.drawable.xulotteialrecord);
		mIndexOfPlaying = -1;
		mIndexOfPlayingBefore = -1;
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Returning false tells MediaPlayer the error was not handled, so it calls onCompletion
		// and the cleanup runs there.
		return false;
	}

	/**
	 * 释放音频播放器
	 */
	public void releaseMediaPlayer() {
		// Only the player is released; the animation and the indices are left as they are, so a
		// later tap on the same row finds no playing player and counts as a first play.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * One holder serves both layouts: question rows use the student, question and raise fields,
	 * answer rows use the my-icon and answer fields, and both use the recording fields.
	 */
	class ViewHolder {
		/** 提问者图标 */
		@ViewInject(R.id.riv_stuicon)
		// 带圆角的
		public RoundedImageView riv_studenticon;

		/** 名字，在图标底下 */
		@ViewInject(R.id.tv_stuname)
		public TextView tv_studentname;

		/** 问题内容 */
		@ViewInject(R.id.tv_question_content)
		public TextView tv_raisequestion_content;

		/** 问题内容容器 */
		@ViewInject(R.id.ll_question_content)
		public LinearLayout ll_raisequestion_content;	
		/** 喇叭里带的动画 */
		@ViewInject(R.id.iv_recordingsound_icon)
		public ImageView iv_recordingsound_icon;
		/** 语音 */
		@ViewInject(R.id.ll_questionrecord)
		public LinearLayout ll_recording;
		/** 录音时长 */
		@ViewInject(R.id.tv_recordingtime)
		public TextView tv_recording_timelong;

		/** 提问时间 */
		@ViewInject(R.id.tv_question_time)
		public TextView tv_raisequestiontime;

		/********************* 回答的布局 *******************/
		/** 自己图标 */
		@ViewInject(R.id.riv_myicon)
		public RoundedImageView riv_myicon;

		/** 回答内容 */
		@ViewInject(R.id.tv_answertname)
		public TextView tv_answerquestion_content;
		/** 回答内容容器 */
		@ViewInject(R.id.ll_answerquestion_content)
		public LinearLayout ll_answerquestion_content;

		/** 回答时间 */
		@ViewInject(R.id.tv_answer_time)
		public TextView tv_answerquestiontime;

		// 图片
		@ViewInject(R.id.view_icon)
		public XCRoundRectImageView xcriv_raise_icon;// 提问的图片
		/**
		 * These panels wrap the question and answer pictures and are hidden when a row has no
		 * picture.
		 */
		@ViewInject(R.id.ll_default_panel)
		public LinearLayout ll_raise_icon;
		@ViewInject(R.id.view_answer_icon)
		public XCRoundRectImageView xcriv_answer_icon;

		@ViewInject(R.id.ll_default_panel_answer)
		public LinearLayout ll_answer_icon;

	}

}
