/*
 * Feeds a grid with one Question's images, loading each entry's icon URL into a cell. The question
 * comes from the constructor or setQuestion, and getCount swaps in an empty Question when none is
 * set, so the grid shows no cells.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.util.DisplayHelper;

public class QuestionInformationAda_top extends BaseAdapter {
	private Question question;
	private LayoutInflater inflater;

	public class ChildViewHolder {
		@ViewInject(R.id.item_grida_image)
		ImageView mitem_grida_image;
	}

	public QuestionInformationAda_top(Context context, Question question) {
		this.question = question;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Replaces a null question with an empty one, which later getView and getItem calls then
		// read.
		if (question == null) {
			question = new Question();
		}
		return question.getImagelist() == null ? 0 : question.getImagelist()
				.size();
	}

	/**
	 * Does not refresh the grid; the caller must trigger a redraw for the new images to show.
	 */
	public void setQuestion(Question question) {
		this.question = question;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole image list whatever the position.
		return question.getImagelist();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_question_information_top, null);
			holder = new ChildViewHolder();
			ViewUtils.inject(holder, convertView);
			holder.mitem_grida_image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Each cell shows the icon URL of the image at its position, not the full image URL.
		ImageLoader.getInstance().displayImage(
				question.getImagelist().get(position).getIconurl(),
				holder.mitem_grida_image,
				DisplayHelper.getInstance().getDefaultDisplayOptions());

		return convertView;
	}
}
