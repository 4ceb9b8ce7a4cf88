/*
 * Backs a cover-flow widget with one card per circle, showing the circle's name, creator,
 * description, member count and second image. Card size is set only when a card is first inflated,
 * at the given width and height divided by 1.6. Later binds reuse the card through its tagged
 * holder. Images load through the shared ImageLoader, using options built once in the constructor
 * from the course_item_bg drawable. getItem returns the position rather than the circle.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gstd.pic.view.CoverFlowAdapter;
import com.gstd.pic.view.CoverFlowLayoutParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.List;

public class SocialityPosterAdapter extends CoverFlowAdapter {
	private List<CircleInfo> posters;
	private Context mContext;

	private int mHeight;
	private int mWidth;

	private DisplayImageOptions mOptions;

	public SocialityPosterAdapter(Context context, List<CircleInfo> list, int width,
			int height) {
		super();
		this.mContext = context;
		posters = list;
		this.mHeight = height;
		this.mWidth = width;
		mOptions = DisplayHelper.buildImageOptions(R.drawable.course_item_bg);
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public View getCoverFlowItem(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(mContext, R.layout.sociality_page_item_big, null);
			// Width 800 and height 480 give a 500 by 300 card. The int cast truncates fractions,
			// so a width of 999 gives 624.
			int width = (int) (mWidth / 1.6);
			int height = (int) (mHeight / 1.6);

			view.setLayoutParams(new CoverFlowLayoutParams(width, height));

			holder = new ViewHolder();

			holder.imageview = (ImageView) view.findViewById(R.id.sociality_big_image);
			holder.tv_room_id = (TextView) view
					.findViewById(R.id.sociality_big_item_roomname);
			holder.tv_teacher_name = (TextView) view
					.findViewById(R.id.sociality_big_item_teachername);
			holder.tv_room_intro = (TextView) view
					.findViewById(R.id.sociality_big_item_roomintro);
			holder.tv_room_count = (TextView) view
					.findViewById(R.id.sociality_big_item_roomcount);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Concatenating with an empty string means a null name is shown as the text "null" instead
		// of null being passed to setText.
		holder.tv_room_id.setText("" + posters.get(i).getName());
		holder.tv_teacher_name.setText(posters.get(i).getCreator());
		holder.tv_room_intro.setText(posters.get(i).getDesc());
		// Shown as current over maximum members, for example 12/50.
		holder.tv_room_count.setText("" + posters.get(i).getTotalusercount()
				+ "/" + posters.get(i).getMaxusercount());
		ImageLoader.getInstance().displayImage(posters.get(i).getImageurl2(),
				holder.imageview, mOptions);
		return view;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Returns the boxed position, not the CircleInfo, so position 3 yields 3.
	 */
	@Override
	public Integer getItem(int i) {
		return i;
	}

	class ViewHolder {
		TextView tv_room_id;
		TextView tv_teacher_name;
		TextView tv_room_intro;
		TextView tv_room_count;
		ImageView imageview;
	}
}
