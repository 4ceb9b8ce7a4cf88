/*
 * Binds a list of MyRaiseQuestion items to list rows showing the teacher's avatar, elapsed time,
 * question text, first picture, voice recording and answer status. Taps on the name area, the
 * content, an answered status or the whole row call initGoto, which opens the question detail
 * screen with extras read from faqlist at that position. Tapping the avatar runs
 * AnswerTeacherInfoTask, and its messages reach GetTeacherInfoHandler, which opens the teacher
 * detail screen. Voice playback keeps state shared across all rows in mMediaPlayer,
 * mAnimationDrawable, img, mPlayingView and isAnima, so each getView call and each tap read and
 * update the same playback.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Message;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.AnswerQuestionsTeacherDetailACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionDetailACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.student.business.entity.QuestionPicture;
import com.zendatec.oleducation.student.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.student.business.task.AnswerTeacherInfoTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.view.XCRoundRectImageView;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

/**
 * 我的提问列表适配器
 * 
 */
public class MyRaiseQuestionAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, build dialogs, start both detail activities and show toasts from the
	 * handler.
	 */
	Context mContext;
	/**
	 * May be null, in which case getCount returns 0; replaced only through setFaqlist.
	 */
	private List<MyRaiseQuestion> faqlist;
	private DisplayImageOptions options;
	/**
	 * Holds only the player of the most recent tap; a new tap releases it before creating another,
	 * and onCompletion sets it back to null when it finishes.
	 */
	MediaPlayer mMediaPlayer;
	AnimationDrawable mAnimationDrawable;
	/**
	 * Position of the row whose recording was last tapped; -1 means no tap yet, and getView
	 * restarts the shared animation only for this position.
	 */
	int isAnima = -1;

	/**
	 * Created lazily on the first avatar tap and reused afterwards; its teacher id is overwritten
	 * before each task run.
	 */
	GetTeacherInfoHandler mGetTeacherInfoHandler;
	private PictureListViewAdapter mPictureListViewAdapter;

	public MyRaiseQuestionAdapter(Context mContext,
			List<MyRaiseQuestion> faqlist) {
		this.mContext = mContext;
		this.faqlist = faqlist;
		// These options apply only to the teacher avatar; RGB_565 stores 2 bytes per pixel instead
		// of 4, and every failure case falls back to default_image.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_image) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.build(); // 构建完成
	}

	/**
	 * 图片url数组，由initdata填充
	 */
	private String[] urls;

	/**
	 * Fills urls with one slot per picture and stops at the first empty URL, leaving later slots
	 * null; for pictures "a", "", "c" the result is {"a", null, null}, and urls stays null when
	 * the item has no picture list.
	 */
	private void initdata(int position) {
		urls = null;
		if (faqlist.get(position).getPictures() != null) {
			urls = new String[faqlist.get(position).getPictures().size()];
			for (int i = 0; i < urls.length; i++) {
				if ("".equals(faqlist.get(position).getPictures().get(i)
						.getPicture())) {
					break;
				}
				urls[i] = faqlist.get(position).getPictures().get(i)
						.getPicture();
			}
		}
	}

	/**
	 * 计算时间差
	 * 
	 * @param currentTime 当前时间（毫秒）
	 * @param createTime 提问时间（毫秒）
	 * @return 时间差描述
	 */
	private String timeLong(long currentTime, long createTime) {
		// Integer division truncates at each unit, for example 3,700,000 ms gives 3700 s, then 61
		// min, then "1小时"; a createTime later than currentTime gives a negative value, which falls
		// into the seconds branch.
		long l = currentTime - createTime;
		String time = "";
		if (l / 1000 < 60) {
			time = (l / 1000) + "秒钟";
		} else if ((l / 1000 / 60) < 60) {
			time = (l / 1000 / 60) + "分钟";
		} else if ((l / 1000 / 60 / 60) < 24) {
			time = (l / 1000 / 60 / 60) + "小时";
		} else {
			time = (l / 1000 / 60 / 60 / 24) + "天";
		}
		return time;
	}

	public int getCount() {
		return faqlist == null ? 0 : faqlist.size();
	}

	public List<MyRaiseQuestion> getFaqlist() {
		return faqlist;
	}

	/**
	 * The position is not range-checked, so an index outside the list fails in List.get.
	 */
	public Object getItem(int position) {
		return getFaqlist() == null ? null : getFaqlist().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a row is
	 * first inflated; every field below is then set again because the row may still show another
	 * question's state.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.my_raise_question_item, null);
			holder.ll_raisenameandtime = (LinearLayout) convertView
					.findViewById(R.id.ll_raisenameandtime_item);
			holder.raise_teacher_icon = (RoundedImageView) convertView
					.findViewById(R.id.iv_raisequestion_icon);
			holder.tv_choose_teachername = (TextView) convertView
					.findViewById(R.id.tv_choose_teachername_item);
			holder.tv_raisequestion_timelong = (TextView) convertView
					.findViewById(R.id.tv_raisequestion_timelong_item);
			holder.tv_raisequestion_content = (TextView) convertView
					.findViewById(R.id.tv_raisequestion_content_item);
			holder.iv_raisequestion_icon_list = (XCRoundRectImageView) convertView
					.findViewById(R.id.iv_raisequestion_icon_list_item);
			holder.ll_recording = (LinearLayout) convertView
					.findViewById(R.id.ll_recording_item);
			holder.iv_recording_one = (ImageView) convertView
					.findViewById(R.id.iv_recording_one_item);
			holder.iv_recording_two = (ImageView) convertView
					.findViewById(R.id.iv_recording_two_item);
			holder.iv_recordingsound_icon = (ImageView) convertView
					.findViewById(R.id.iv_recordingsound_icon_item);
			holder.tv_recording_timelong = (TextView) convertView
					.findViewById(R.id.tv_recording_timelong_item);
			holder.tv_raisequestion_time = (TextView) convertView
					.findViewById(R.id.tv_raisequestion_time_item);
			holder.tv_isanswerornot = (TextView) convertView
					.findViewById(R.id.tv_isanswerornot_item);
			holder.iv_raisequestion_ishaveanswer = (ImageView) convertView
					.findViewById(R.id.iv_raisequestion_ishaveanswer_item);
			holder.view_content = convertView
					.findViewById(R.id.view_content_item);
			holder.view_recording = convertView
					.findViewById(R.id.view_recording_item);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any bind stops the shared animation and resets the icon it was playing on, then restarts
		// it only when the row being bound is the one last tapped.
		if(mAnimationDrawable!=null){
			mAnimationDrawable.stop();
			if(img != null){
				img.setBackgroundResource(R.drawable.voice_icon);
			}
		}
		if (mAnimationDrawable != null && this.isAnima == position) {
			mAnimationDrawable.start();
		}

		// Hidden on every bind and shown again below only for an answered, unread question, so a
		// recycled row never keeps an old dot.
		holder.iv_raisequestion_ishaveanswer.setVisibility(View.GONE);
		final MyRaiseQuestion question = faqlist.get(position);

		ImageLoader.getInstance().displayImage(question.getTeachheadurl(),
				holder.raise_teacher_icon, options);

		holder.raise_teacher_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The handler's teacher id is set before the task runs, so the extras it builds on
				// success carry the id of the avatar just tapped.
				if (mGetTeacherInfoHandler == null) {
					mGetTeacherInfoHandler = new GetTeacherInfoHandler(mContext);
				}
				mGetTeacherInfoHandler.setTeachid(question.getTeachid());
				AnswerTeacherInfoTask task = new AnswerTeacherInfoTask(
						mContext,
						OnlineEducationApplication.mApplication.getUseId(),
						question.getTeachid(), question.getFaqid(),
						2);
				task.execute(mGetTeacherInfoHandler);
			}
		});
		holder.tv_choose_teachername.setText("你对" + question.getTeachname()
				+ "的提问");
		// The elapsed time is computed when the row is bound, so the text changes only when the
		// row is bound again.
		long createdate = question.getCreatedate();
		long currenttime = System.currentTimeMillis();
		String time = timeLong(currenttime, createdate);// 获取时间差
		holder.tv_raisequestion_timelong.setText(time + "前您向他提出该问题");
		holder.tv_raisequestion_time.setText("提问时间：" + question.getTime());

		// The text is shown only when it is non-null and not blank after trimming; tapping it
		// opens the same detail screen as the row.
		if (question.getContent() != null
				&& !"".equals(question.getContent().toString().trim())) {
			holder.tv_raisequestion_content.setVisibility(View.VISIBLE);
			holder.tv_raisequestion_content.setText(question.getContent());
			holder.tv_raisequestion_content
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							initGoto(position);
						}
					});
		} else {
			holder.tv_raisequestion_content.setVisibility(View.GONE);
			holder.view_content.setVisibility(View.GONE);
		}
		// Only the first picture is loaded into the row; the list is kept final so the click
		// listener can reach it.
		if (question.getPictures() != null
				&& question.getPictures().size() > 0) {
			holder.iv_raisequestion_icon_list.setVisibility(View.VISIBLE);

			final List<QuestionPicture> pictures = question.getPictures();
			ImageLoader.getInstance().displayImage(
					pictures.get(0).getPicture(),
					holder.iv_raisequestion_icon_list,
					DisplayHelper.getInstance().getDefaultDisplayOptions());

			holder.iv_raisequestion_icon_list
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A new dialog is built on every tap and shows the same first picture,
							// loaded with the shared default display options.
							final Dialog dialog = new Dialog(mContext,
									R.style.MyDialogStyleBottom);
							View viewdialog = LayoutInflater.from(
									mContext).inflate(
									R.layout.my_picture_dialog, null);
							ImageView imageView = (ImageView) viewdialog
									.findViewById(R.id.imageview_dialog_item);
							dialog.setContentView(viewdialog);
							ImageLoader.getInstance().displayImage(
									pictures.get(0).getPicture(),
									imageView,
									DisplayHelper.getInstance()
											.getDefaultDisplayOptions());
							dialog.show();
						}
					});

		} else {
			holder.iv_raisequestion_icon_list.setVisibility(View.GONE);
			holder.view_content.setVisibility(View.GONE);
		}

		// The recording bar appears only for a non-empty speech value, which is passed unchanged
		// to setDataSource.
		if (question.getSpeech() != null && !"".equals(question.getSpeech())) {
			holder.ll_recording.setVisibility(View.VISIBLE);
			final String speech = question.getSpeech();
			final ImageView soundIcon = holder.iv_recordingsound_icon;
			holder.ll_recording.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The row is re-enabled in onCompletion or when another tap replaces its
					// player. If the player cannot be set up, the row stays disabled until then.
					v.setEnabled(false);
					System.out.println("播放" + speech);
					for (int i = 0; i < getCount(); i++) {
					}
					try {
						// A new player is created on every tap. The previous one, if still
						// active, is released here and its row is reset.
						if (mMediaPlayer != null) {
							mMediaPlayer.release();
							if (mAnimationDrawable != null) {
								mAnimationDrawable.stop();
							}
							if (img != null) {
								img.setBackgroundResource(R.drawable.voice_icon);
							}
							if (mPlayingView != null) {
								mPlayingView.setEnabled(true);
							}
						}
						// The player is also kept in a final local so its callbacks act on this
						// player even after a later tap replaces mMediaPlayer.
						mMediaPlayer = new MediaPlayer();
						final MediaPlayer player = mMediaPlayer;
						mPlayingView = v;
						
						player.setDataSource(speech);
						// The speech is prepared asynchronously and starts once it is buffered.
						player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						player.prepareAsync();

						// 把listview中某个子项中的语音播放组件获取出来
						img = soundIcon;
						// The icon's background becomes the frame animation, and getBackground is
						// cast to AnimationDrawable, so R.anim.frame must be an animation list.
						img.setBackgroundResource(R.anim.frame);
						mAnimationDrawable = (AnimationDrawable) img.getBackground();
						mAnimationDrawable.start();
						// 将点击的position赋给isAnima，然后在getview中判断
						isAnima = position;
						final ImageView icon = img;
						final AnimationDrawable anim = mAnimationDrawable;
						// The listener acts only on the player, animation and icon of this tap. It
						// also runs after a failed preparation (no error listener is set), where
						// stop() would throw, so the player is only released.
						player.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer arg0) {
								arg0.release();
								anim.stop();
								icon.setBackgroundResource(R.drawable.voice_icon);
								v.setEnabled(true);
								// The shared field is cleared only if it still refers to this
								// player, so a player created by a later tap is not dropped.
								if (mMediaPlayer == arg0) {
									mMediaPlayer = null;
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The duration text comes straight from the item, not from the MediaPlayer.
			holder.tv_recording_timelong.setText(question.getSpeechtime());
		} else {
			holder.ll_recording.setVisibility(View.GONE);
			holder.view_recording.setVisibility(View.GONE);
		}

		// A value of 2 means pending and 1 means answered, and every other value is shown as
		// closed; the pending and closed states disable the label, so a listener left from an
		// earlier bind does not fire.
		if (question.getIshaveanswer() == 2) {// 待回答
			holder.tv_isanswerornot.setEnabled(false);
			holder.tv_isanswerornot.setText("待回答");
		} else if (question.getIshaveanswer() == 1) {// 已回答
			holder.tv_isanswerornot.setEnabled(true);
			holder.tv_isanswerornot.setText("已回答");
			// A read value of 0 shows the red dot and 1 hides it; any other value keeps the GONE
			// state set at the start of the bind.
			if (question.getIsread() == 0) {// 未读：出现红点，已读：不出现红点
				holder.iv_raisequestion_ishaveanswer.setVisibility(View.VISIBLE);
			} else if (1 == question.getIsread()) {
				holder.iv_raisequestion_ishaveanswer.setVisibility(View.GONE);
			}
			holder.tv_isanswerornot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					initGoto(position);
				}
			});
		} else {// 问题已关闭
			holder.tv_isanswerornot.setEnabled(false);
			holder.tv_isanswerornot.setText("问题已关闭");
		}

		// The name and time area and the whole row both open the same detail screen for this
		// position.
		holder.ll_raisenameandtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					initGoto(position);			
			}
		});
		
		
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initGoto(position);
			}
		});
		return convertView;
	}

	/**
	 * The icon currently animating and the recording bar disabled during playback; both are set on
	 * a recording tap and read by getView and by the next tap.
	 */
	ImageView img;
	View mPlayingView;

	/**
	 * 跳转到回答详情界面
	 */
	public void initGoto(int position) {
		// Every extra is read from faqlist at this position, so the list must not have changed
		// since the row was bound; the whole question object is also passed as a Serializable.
		Intent intent = new Intent(mContext, MyRaiseQuestionDetailACT.class);
		Bundle bundle = new Bundle();
		bundle.putInt("qufentiaozhuan", 1);
		bundle.putInt("teachid", faqlist.get(position).getTeachid());
		bundle.putString("teachurl", faqlist.get(position).getTeachheadurl());
		bundle.putString("teachname", faqlist.get(position).getTeachname());
		bundle.putInt("isread", faqlist.get(position).getIsread());
		bundle.putInt("ishaveanswer", faqlist.get(position).getIshaveanswer());
		bundle.putSerializable("raisequestion", faqlist.get(position));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	// 更新列表并刷新界面
	public void setFaqlist(List<MyRaiseQuestion> faqlist) {
		// A null list is accepted and leads to a count of 0; notifyDataSetChanged makes the list
		// view call getView again for the new items.
		this.faqlist = faqlist;
		this.notifyDataSetChanged();
	}

	/**
	 * Receives the AnswerTeacherInfoTask results on the thread of the handler's looper, after
	 * ContextHandler's own handleMessage has run.
	 */
	@SuppressLint("HandlerLeak")
	class GetTeacherInfoHandler extends ContextHandler {

		/**
		 * Copied into the teacher detail extras; it holds the id from the most recent avatar tap.
		 */
		private int teacheid;
		public GetTeacherInfoHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(MyRaiseQuestionAdapter.this.mContext, "无网络，请检测网络链接！");
				break;
			// For message code 100072, msg.obj is cast to ResponseAnswerTeacherInfo and passed
			// whole to AnswerQuestionsTeacherDetailACT together with the stored teacher id.
			case 100072:
				ResponseAnswerTeacherInfo responseAnswerTeacherInfo = (ResponseAnswerTeacherInfo) msg.obj;
				Intent intent = new Intent(MyRaiseQuestionAdapter.this.mContext,AnswerQuestionsTeacherDetailACT.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("teacherinfo", responseAnswerTeacherInfo);
				bundle.putInt("isdetailorquestionlist", 2);
				bundle.putInt("teachid", teacheid);
				intent.putExtras(bundle);
				MyRaiseQuestionAdapter.this.mContext.startActivity(intent);
				break;
			// FAILURE and EXCEPTION show the same toast, and all other codes are ignored.
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(MyRaiseQuestionAdapter.this.mContext, "其他错误");
				break;
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(MyRaiseQuestionAdapter.this.mContext, "其他错误");
				break;
			default:
				break;
			}
		}

		public void setTeachid(int teacheid) {
			this.teacheid = teacheid;
		}
	}

	/**
	 * Shows question pictures in horizontal_item rows; getCount returns 0 for a null or empty list
	 * and 1 otherwise, so at most the first picture is shown, for example 1 for three pictures.
	 */
	class PictureListViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<QuestionPicture> pictures;

		/**
		 * The list parameter is a raw List and is stored as List<QuestionPicture>, so any other
		 * element type fails when getView reads a picture.
		 */
		public PictureListViewAdapter(Context context, List pictures) {
			super();
			this.pictures = pictures;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (pictures == null || pictures.isEmpty()) {
				count = 0;
				System.out.println("   0     " + (pictures == null ? 0 : pictures.size()));
			} else {
				count = 1;
				if (pictures.size() < 1) {
					count = pictures.size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<QuestionPicture> getPictures() {
			return pictures;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PictureViewHolder holder = null;
			if (convertView == null) {
				holder = new PictureViewHolder();
				convertView = inflater.inflate(R.layout.horizontal_item, null);
				// xUtils fills the @ViewInject field from convertView; the holder is then stored
				// in the tag so recycled rows skip both lookups.
				ViewUtils.inject(holder, convertView);
				holder.iv_raisequestion_icon = (ImageView) convertView
						.findViewById(R.id.iv_raisequestion_icon_horizontallistview_item);

				convertView.setTag(holder);
			} else {
				holder = (PictureViewHolder) convertView.getTag();
			}

			// 给上述控件赋值
			String url = pictures.get(position).getPicture();
			// The image view is tagged with its URL before loading so the view carries the address
			// it is currently showing.
			holder.iv_raisequestion_icon.setTag(url);
			ImageLoader.getInstance()
					.displayImage(
							url,
							holder.iv_raisequestion_icon,
							DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.iv_raisequestion_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a picture only shows its position as a toast.
					AppUtil.showToastText(mContext, position + "");
				}
			});
			return convertView;
		}

		/**
		 * Replaces the list without calling notifyDataSetChanged, so the displayed rows stay as
		 * they are until something redraws them.
		 */
		public void setPictures(List<QuestionPicture> pictures) {
			this.pictures = pictures;
		}

		public class PictureViewHolder {
			@ViewInject(R.id.iv_raisequestion_icon_horizontallistview_item)
			ImageView iv_raisequestion_icon;
		}
	}

	/**
	 * Static, so it keeps no reference to the adapter; one instance is stored in each row's tag.
	 */
	static class ViewHolder {
		public LinearLayout ll_raisenameandtime;
		public RoundedImageView raise_teacher_icon; // 老师头像
		public XCRoundRectImageView iv_raisequestion_icon_list;// 问题图片
		public TextView tv_choose_teachername; // 不同老师名字
		public TextView tv_raisequestion_timelong; // 问询时间详细描述
		public TextView tv_raisequestion_content; // 提问问题内容
		public LinearLayout ll_recording; // 录音条
		public ImageView iv_recording_one; // 红点一
		public ImageView iv_recording_two; // 红点二
		public ImageView iv_recordingsound_icon; // 录音播放图标
		public TextView tv_recording_timelong; // 录音时长
		public TextView tv_raisequestion_time; // 问题提问时间
		public TextView tv_isanswerornot; // 问题是否回复
		public ImageView iv_raisequestion_ishaveanswer; // 红点
		public View view_recording;
		public View view_content;
	}

}
