/*
 * Shows teacher evaluations as rows with the commenter's name, avatar, comment text and time. The
 * list is fixed at construction. Each row is inflated once, its child views are cached in a
 * ViewHolder, and the row is refilled on every bind. Avatars load asynchronously through the
 * shared ImageLoader using one options object built in the constructor.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.EvaluateTeacherDetail;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

public class EvaluateTeacherAdapter extends BaseAdapter {

	private Context mContext;

	private DisplayImageOptions options;

	private List<EvaluateTeacherDetail> commentlist;

	public EvaluateTeacherAdapter(Context context,
			List<EvaluateTeacherDetail> teacherdetail) {
		this.mContext = context;
		this.commentlist = teacherdetail;
		// The default_user drawable is shown while an image loads, when its URI is empty and when
		// loading fails. Images are cached in memory and on disk. RGB_565 uses two bytes per pixel
		// and has no alpha channel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_user)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_user)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows. getItem and getView index the list directly, so
		// they are only reached when getCount is non-zero.
		return commentlist != null && !commentlist.isEmpty() ? commentlist
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return commentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The views are looked up only when the row is first inflated. After that, recycled rows
		// reuse the holder stored in their tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.raise_question_reply_item, null);
			holder.raise_user_item_content = (TextView) convertView
					.findViewById(R.id.raise_user_item_content);
			holder.raise_user_item_icon = (RoundedImageView) convertView
					.findViewById(R.id.raise_user_item_icon);
			holder.raise_user_item_name = (TextView) convertView
					.findViewById(R.id.raise_user_item_name);
			holder.raise_user_item_time = (TextView) convertView
					.findViewById(R.id.raise_user_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EvaluateTeacherDetail teacherdetail = commentlist.get(position);
		holder.raise_user_item_name.setText(teacherdetail.getUsername());
		// The request is tied to the ImageView, so a recycled row shows the avatar of its current
		// item.
		ImageLoader.getInstance().displayImage(
				teacherdetail.getUsericonurl(), holder.raise_user_item_icon,
				options);
		holder.raise_user_item_content.setText(teacherdetail.getContent());
		holder.raise_user_item_time.setText(teacherdetail.getTime());
		return convertView;
	}

	/**
	 * Holds the four child views of the raise_question_reply_item layout for reuse.
	 */
	class ViewHolder {
		public TextView raise_user_item_name, raise_user_item_content,
				raise_user_item_time;
		public RoundedImageView raise_user_item_icon;// 自定义的图片类

	};
}
