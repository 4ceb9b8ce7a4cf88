/*
 * Presents a list of comments with one extra slot in front. Position 0 yields a bare empty View,
 * and positions 1 to n map to comments 0 to n-1, so getCount is the list size plus one and getItem
 * returns null at 0. getItemViewType tells the widget which of the two kinds each slot is. Comment
 * rows are inflated from item_comment_list and bound to the user name, formatted time and content,
 * and Universal Image Loader loads their avatar asynchronously with the options built in the
 * constructor.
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
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class CommentAdapter extends BaseAdapter {

	/**
	 * Both type values lie in the range 0 to getViewTypeCount()-1, with a count of 2, as the list
	 * widget requires for view types.
	 */
	private static final int NORMAL_COMMENT_TYPE = 1;
	private static final int EMPTY_COMMENT_TYPE = 0;
	private LayoutInflater inflater;
	private List<Comment> mCommentLists;
	private HeaderViewHolder headerViewHolder;
	private Context mContext;
	private boolean state;

	private SendCommentListener mSendCommentListener;

	/**
	 * A default avatar is shown while loading, for an empty URL and on failure; loaded images are
	 * cached in memory and on disk, decoded as RGB_565 at two bytes per pixel, and scaled down
	 * exactly to the target size.
	 */
	private DisplayImageOptions options;
	public CommentAdapter(Context context,
			List<Comment> commentLists,
			SendCommentListener sendCommentListener) {
		mContext = context;
		
		mSendCommentListener = sendCommentListener;
		mCommentLists = commentLists;
		inflater = LayoutInflater.from(mContext);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_mine_default).showImageForEmptyUri(R.drawable.ic_mine_default)
				.showImageOnFail(R.drawable.ic_mine_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		
	}

	@Override
	public int getCount() {
		return mCommentLists.size() + 1;
	}

	@Override
	public Comment getItem(int position) {
		// Position 0 is the placeholder and has no comment; for example, position 3 returns the
		// comment at index 2.
		return position == 0 ? null : mCommentLists.get(position - 1);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? EMPTY_COMMENT_TYPE : NORMAL_COMMENT_TYPE;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		switch (getItemViewType(position)) {
		case EMPTY_COMMENT_TYPE:
			view = new View(mContext);
			break;
		case NORMAL_COMMENT_TYPE:
			NormalViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_comment_list, null);
				holder = new NormalViewHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (NormalViewHolder) view.getTag();
			}
			Comment comment = getItem(position);
			holder.mtvUserName.setText(comment.getUsername());
			String createtime = null;
			// A create time of 0 is treated as unknown and leaves the time text null; any other
			// value goes to Date as milliseconds since the epoch and is printed as year-month-day
			// hour:minute:second in the device's default time zone.
			if (0 != comment.getCreatetime()) {
				Date date = new Date(comment.getCreatetime());
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				createtime = format.format(date);
			}

			holder.mtvTime.setText(createtime);
			holder.mtvCommentContent.setText(comment.getContent());

			ImageLoader.getInstance().displayImage(comment.getIconurl(), holder.riv_img, options);

			break;
		default:
			view = convertView;
			break;
		}

		return view;
	}

	class NormalViewHolder {
		@ViewInject(R.id.riv_img)
		ImageView riv_img;

		@ViewInject(R.id.mtvUserName)
		TextView mtvUserName;
		@ViewInject(R.id.mtvTime)
		TextView mtvTime;
		@ViewInject(R.id.mtvCommentContent)
		TextView mtvCommentContent;

	}

	class HeaderViewHolder {

		@ViewInject(R.id.mrbComment)
		RatingBar mrbComment;
		@ViewInject(R.id.mdtComment)
		EditText mdtComment;
		@ViewInject(R.id.mbtnSendComment)
		Button mbtnSendComment;
		@ViewInject(R.id.ll_comment_header)
		LinearLayout ll_comment_header;

		private HeaderViewHolder() {
		}
	}

	/**
	 * Callback type for sending a comment, which receives a position, the comment text and a
	 * button.
	 */
	public interface SendCommentListener {
		public void sendComment(int position, String mContent,
				Button roprogressbar);
	}
}
