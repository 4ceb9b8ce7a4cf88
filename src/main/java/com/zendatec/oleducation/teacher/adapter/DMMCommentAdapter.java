/*
 * Feeds a ListView with comments placed behind one leading blank row. Position 0 maps to an empty
 * View of its own view type. Every later position maps to the comment at position - 1, whose
 * item_comment row shows the user name, the formatted creation time, the content and an avatar.
 * The avatar is loaded through ImageLoader with options built once in the constructor.
 */
package com.zendatec.oleducation.teacher.adapter;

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
import android.widget.RelativeLayout;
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
public class DMMCommentAdapter extends BaseAdapter {

	/**
	 * 0空评论 1普通评论
	 */
	private static final int EMPTY_COMMENT_TYPE = 0;
	private static final int NORMAL_COMMENT_TYPE = 1;

	private LayoutInflater inflater;
	private Context mContext;
	private List<Comment> mCommentLists;

	/**
	 * Built once and shared by all rows: the default user icon stands in while loading, for an
	 * empty URL and on failure; images are cached in memory and on disk and decoded as RGB_565.
	 */
	private DisplayImageOptions options;

	private SendCommentListener mSendCommentListener;
	private boolean state;
	private HeaderViewHolder headerViewHolder;

	public DMMCommentAdapter(Context context, List<Comment> commentLists, SendCommentListener listener) {
		this.mContext = context;
		this.mSendCommentListener = listener;
		this.mCommentLists = commentLists;

		inflater = LayoutInflater.from(context);

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_icon)
				.showImageForEmptyUri(R.drawable.default_user_icon).showImageOnFail(R.drawable.default_user_icon)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	public int getCount() {
		// One more than the comment count to make room for the blank leading row, so an empty list
		// still yields one row.
		return mCommentLists.size() + 1;
	}

	@Override
	public Comment getItem(int position) {
		// Shifted by one because of the leading row; position 0 has no comment and returns null.
		return position == 0 ? null : mCommentLists.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep ListView from handing a blank View back as a comment row, or the
		// reverse.
		return position == 0 ? EMPTY_COMMENT_TYPE : NORMAL_COMMENT_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid_view = null; 
		NormalViewHolder normalViewHolder = null;

		int type = getItemViewType(position);
		switch (type) {
		case NORMAL_COMMENT_TYPE:
			// A comment row is inflated and injected on every call; convertView is not read on
			// this path.
			if (null == grid_view) {
				grid_view = inflater.inflate(R.layout.item_comment, null);
				normalViewHolder = new NormalViewHolder();
				ViewUtils.inject(normalViewHolder, grid_view);
				grid_view.setTag(normalViewHolder);
			} else
				normalViewHolder = (NormalViewHolder) grid_view.getTag();
			Comment entity = getItem(position);
			normalViewHolder.mtvUserName.setText(entity.getUsername());
			String time = null;
			// A creation time of 0 leaves time null, so no date is shown. Other values are read as
			// milliseconds since the epoch and printed as yyyy-MM-dd HH:mm:ss in the device's
			// default time zone.
			if (0 != entity.getCreatetime()) {
				Date date = new Date(entity.getCreatetime());
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			normalViewHolder.mtvTime.setText(time);
			normalViewHolder.mtvCommentContent.setText(entity.getContent());
			// 加载用户图标
			String iconurl = entity.getIconurl();
			ImageLoader.getInstance().displayImage(iconurl, normalViewHolder.mrivImg, options);
			break;
		case EMPTY_COMMENT_TYPE:
			// The leading row is a bare View created anew on each call.
			grid_view = new View(mContext);
			break;
		default:
			grid_view = convertView;
			break;
		}

		return grid_view;
	}

	/**
	 * Holds the rating, text input and send widgets that inject would bind from views carrying
	 * these ids.
	 */
	private class HeaderViewHolder {
		@ViewInject(R.id.rb_comment)
		RatingBar mrbComment;

		@ViewInject(R.id.et_comment)
		EditText mdtComment;

		@ViewInject(R.id.btn_send)
		Button mbtnSendComment;

		@ViewInject(R.id.ll_comment_header)
		LinearLayout ll_comment_header;
	}

	/**
	 * Binds the item_comment widgets; getView writes only the name, time, content and avatar
	 * fields.
	 */
	class NormalViewHolder {
		@ViewInject(R.id.ll_comment_header)
		LinearLayout mllComment;

		@ViewInject(R.id.sr_background)
		RoundedImageView mrivImg;

		@ViewInject(R.id.tv_user_time)
		TextView mtvTime;

		@ViewInject(R.id.rl_comment_content)
		RelativeLayout mrlCommentContent;

		@ViewInject(R.id.tv_user_name)
		TextView mtvUserName;

		@ViewInject(R.id.tv_comment_content)
		TextView mtvCommentContent;
	}

	/**
	 * Callback type passed to the constructor and kept in mSendCommentListener, carrying the
	 * chosen rating, the typed text and the send button.
	 */
	public interface SendCommentListener {

		/**
		 * @param rating 课程评分
		 * @param content 评论内容
		 * @param sendButton 发送按钮
		 */
		public void sendComment(int rating, String content, Button sendButton);
	}

}
