/*
 * Feeds a comment list whose first row is a blank placeholder View and whose later rows each show
 * one Comment's avatar, user name, formatted time and text. Positions are shifted by one: getCount
 * adds 1, getItem returns null at position 0, and every other position reads mCommentLists at
 * position - 1. getItemViewType splits rows by position into the two view types. A
 * SendCommentListener for posting comments is taken in the constructor.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class CommentAdapter extends BaseAdapter {
	/**
	 * The type depends only on position: 0 for the first row and 1 for every other row, whether or
	 * not the list is empty.
	 */
	private static final int EMPTY_COMMENT_TYPE = 0; // 评论表为空
	private static final int NORMAL_COMMENT_TYPE = 1; // 评论表不为空

	private boolean state;

	// 需要的属性（评论的集合，评论的内容，评论加载的对象）
	private Context mContext;
	/**
	 * Stored as given; getCount calls size on it, so it must be non-null.
	 */
	private List<Comment> mCommentLists;
	private SendCommentListener mSendCommentListener; // 用于发表评论的监听

	// 布局加载
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	// 头View的布局
	private HeaderViewHolder headerViewHolder;

	// 构造方法
	public CommentAdapter(Context context, List<Comment> mCommentLists,
			SendCommentListener _clicklistener) {
		mContext = context;
		mSendCommentListener = _clicklistener;
		this.mCommentLists = mCommentLists;
		// 布局加载初始化
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon1)
				.showImageForEmptyUri(R.drawable.icon1)
				.showImageOnFail(R.drawable.icon1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	public int getCount() {
		// The extra 1 is the placeholder row, so an empty list still yields one row.
		return mCommentLists.size() + 1;
	}

	@Override
	public Comment getItem(int position) {
		// Position 3 maps to comment index 2; position 0 has no comment and gives null.
		return position == 0 ? null : mCommentLists.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return EMPTY_COMMENT_TYPE;
		} else {
			return NORMAL_COMMENT_TYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns so that the list recycles views per
		// type.
		return 2;
	}

	@Override
	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		NormalViewHolder normalHolder = null;
		String time = null;
		// 根据视图的不同，展示不同的View
		switch (getItemViewType(position)) {
		case EMPTY_COMMENT_TYPE:
			// A new empty View is made on each call, neither inflated nor reused, so the first row
			// has no content.
			convertView = new View(mContext);
			break;

		case NORMAL_COMMENT_TYPE:
			// the recycled view is never reused; a fresh item view is always inflated
			convertView = null;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.adapter_comment, null);
				normalHolder = new NormalViewHolder();
				ViewUtils.inject(normalHolder, convertView);
				convertView.setTag(normalHolder);
			} else {
				normalHolder = (NormalViewHolder) convertView
						.getTag();
			}
			Comment item = getItem(position);
			normalHolder.mtvUserName.setText(item.getUsername());
			// A createtime of 0 is treated as absent, and time stays null. Otherwise the value is
			// read as milliseconds since the epoch and formatted as year-month-day
			// hour:minute:second in the default locale and time zone.
			if (0 != item.getCreatetime()) {
				Date date = new Date(item.getCreatetime());
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				time = sdf.format(date);
			}
			normalHolder.mtvTime.setText(time);
			normalHolder.mtvCommentContent.setText(item.getContent());
			ImageLoader.getInstance().displayImage(item.getIconurl(),
					normalHolder.riv_img, options);
		}

		return convertView;
	}

	private class HeaderViewHolder {

		@ViewInject(R.id.rb_comment)
		RatingBar mrbComment;

		@ViewInject(R.id.ll_comment_header)
		LinearLayout ll_comment_header;

		@ViewInject(R.id.et_comment)
		EditText mdtComment;

		@ViewInject(R.id.btn_comment_save)
		Button mbtnSendComment;

	}

	class NormalViewHolder {

		@ViewInject(R.id.riv_img)
		RoundedImageView riv_img; // 头像

		@ViewInject(R.id.tv_user_name)
		TextView mtvUserName; // 用户名

		@ViewInject(R.id.tv_time)
		TextView mtvTime; // 时间

		@ViewInject(R.id.tv_info)
		TextView mtvCommentContent; // 评论

	}

	public interface SendCommentListener {
		/**
		 * Implemented by the owner passed to the constructor; it receives an id, the comment text
		 * and the Button that sent it.
		 */
		void sendComment(int id,String content,Button button);   //发送评论的接口
	}
}
