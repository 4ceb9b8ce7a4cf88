/*
 * Binds a list of Comment entries to list rows, each showing an avatar, user name, formatted time
 * and text. The constructor turns a null list into an empty one and builds image options that all
 * rows share. getView reuses rows through a ViewHolder stored in the view's tag. update swaps in a
 * new list and asks the view to redraw.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentExAdapter extends BaseAdapter {

	private List<Comment> mCommentLists;
	private Context mContext;

	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public CommentExAdapter(Context context, List<Comment> commentlist) {
		this.mContext = context;
		this.mCommentLists = commentlist;
		this.inflater = LayoutInflater.from(this.mContext);
		// Only the constructor guards against null; getCount and getItem rely on the list being
		// non-null from here on.
		if (this.mCommentLists == null) {
			this.mCommentLists = new ArrayList<Comment>();
		}

		// One placeholder icon covers loading, an empty URI and a failed load. RGB_565 uses two
		// bytes per pixel, with no alpha.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_teacher_default_icon)
				.showImageForEmptyUri(R.drawable.detail_teacher_default_icon)
				.showImageOnFail(R.drawable.detail_teacher_default_icon)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();// 设置图片以如何的编码方式显示
	}

	@Override
	public int getCount() {
		return mCommentLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Only when no recycled view is offered is a row inflated and its annotated fields bound.
		// Otherwise the holder saved in the tag is reused.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(
					R.layout.item_online_detail_comment, null);

			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Comment comment = mCommentLists.get(position);
		// 设置头像
		String imageuri = comment.getIconurl();
		ImageLoader.getInstance().displayImage(imageuri, holder.mrivImg,
				options);

		String username = comment.getUsername();
		holder.mtvUserName.setText(username);

		// A create time of 0 counts as missing. timestr then stays null, so setText blanks any
		// time left over from a recycled row.
		String timestr = null;
		if (comment.getCreatetime() != 0) {
			timestr = TimeUtils.formatDate("yyyy-MM-dd HH:mm",
					new Date(comment.getCreatetime()));
		}
		holder.mtvTime.setText(timestr);

		String content = comment.getContent();

		holder.mtvCommentContent.setText(content);
		return view;
	}

	/**
	 * The given list is kept by reference, not copied, so later changes to it show up on the next
	 * redraw.
	 */
	public void update(List<Comment> CommentLists) {
		this.mCommentLists = CommentLists;
		this.notifyDataSetChanged();
	}

	class ViewHolder {

		@ViewInject(R.id.riv_img)
		RoundedImageView mrivImg;

		@ViewInject(R.id.ll_comment)
		LinearLayout mllComment;

		@ViewInject(R.id.tv_user_name)
		TextView mtvUserName;

		@ViewInject(R.id.tv_time)
		TextView mtvTime;

		@ViewInject(R.id.tv_comment_content)
		TextView mtvCommentContent;

		@ViewInject(R.id.rl_comment_content)
		RelativeLayout mrlCommentContent;
	}

}
