/*
 * Builds the list rows for one question's answers and follow-ups, and gives each row a nested grid
 * adapter (MyAdapter) for that entry's images. getView reads each row's content from
 * mQuestionInteractionInfo's answer list by position, while getCount takes its size from the
 * separate list given to setQuestionInformation, so both should be set together and describe the
 * same entries. Tapping a grid image rebuilds the shared urls array through initdata and opens
 * PictureViewerActivity at the tapped index. Tapping the avatar opens DetailTeacherACT when the
 * question id is non-zero.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.entity.AnswerInfo;
import com.zendatec.oleducation.student.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class QuesAndAnswerAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * Source of every row's content in getView; replaced by setQuestionInformation.
	 */
	QuestionInteractionInfo mQuestionInteractionInfo;
	private LayoutInflater inflater;
	/**
	 * Only decides the row count and what getItem returns; getCount creates it empty if it is
	 * still null.
	 */
	private List<AnswerInfo> list;

	/**
	 * Shared by all rows and overwritten on each image tap, just before the viewer activity is
	 * started.
	 */
	String[] urls;
	/**
	 * Fields are filled by ViewUtils.inject from the annotations and then assigned again by id in
	 * getView.
	 */
	public class ViewHolder {
		@ViewInject(R.id.rl_answer)
		RelativeLayout mll_answer;
		@ViewInject(R.id.question_icon)
		RoundedImageView mquestion_icon;
		@ViewInject(R.id.question_teacher)
		TextView mquestion_teacher;
		@ViewInject(R.id.question_information)
		TextView mquestion_information;
		@ViewInject(R.id.question_time)
		TextView mquestion_time;
		@ViewInject(R.id.noScrollgridview)
		SGridView mnoScrollgridview;
	}

	/**
	 * Leaves mQuestionInteractionInfo null, so setQuestionInformation must run before any row is
	 * bound.
	 */
	public QuesAndAnswerAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public QuesAndAnswerAdapter(Context context,
			QuestionInteractionInfo eQuestionnteractionInfo) {

		mContext = context;
		mQuestionInteractionInfo = eQuestionnteractionInfo;
		// Swaps a null argument for an empty object so that getView and initdata call getters on
		// an object rather than on null.
		if (mQuestionInteractionInfo== null) {
			mQuestionInteractionInfo= new QuestionInteractionInfo();
		}
		inflater = LayoutInflater.from(mContext);
	}
	/** 初始化跳转页面数据 */
	final void initdata(int i) {
		// Icon URLs of answer i's images are copied into a new array; the first entry whose image
		// URL is empty stops the loop, so with three images and the second empty the result is
		// [icon0, null, null]. A null image list leaves urls null.
		urls = null;
		if (mQuestionInteractionInfo.getAnswerlist().get(i).getImagelist() == null) {
			return;
		}
		urls = new String[mQuestionInteractionInfo.getAnswerlist().get(i).getImagelist()
				.size()];
		for (int j = 0; j < urls.length; j++) {
			if (""
					.equals(mQuestionInteractionInfo.getAnswerlist().get(i).getImagelist()
							.get(j).getImageurl())) {
				break;
			}
			urls[j] = mQuestionInteractionInfo.getAnswerlist().get(i)
					.getImagelist().get(j).getIconurl();
		}
	}

	@Override
	public int getCount() {
		// Lazily creates an empty list, so the adapter reports zero rows until
		// setQuestionInformation supplies one.
		if (list == null) {
			list = new ArrayList<AnswerInfo>();
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads from list, not from the answer list that getView uses.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {

		ViewHolder holder;
		// Inflates and caches a holder only for a new row; recycled rows reuse the holder stored
		// in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_questionitem_two, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);

			holder.mquestion_icon = (RoundedImageView) view
					.findViewById(R.id.question_icon);
			holder.mquestion_teacher = (TextView) view
					.findViewById(R.id.question_teacher);
			holder.mquestion_information = (TextView) view
					.findViewById(R.id.question_information);
			holder.mquestion_time = (TextView) view
					.findViewById(R.id.question_time);
			holder.mnoScrollgridview = (SGridView) view
					.findViewById(R.id.noScrollgridview);
			holder.mll_answer = (RelativeLayout) view
					.findViewById(R.id.rl_answer);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Type 0 is drawn as an answer with white background, avatar and name; any other type is
		// drawn as a follow-up with gray background and both hidden. Both branches set visibility,
		// since recycled rows may carry the other state.
		if (mQuestionInteractionInfo.getAnswerlist().get(i).getType() == 0) {
			holder.mll_answer.setBackgroundResource(R.color.white);
			holder.mquestion_information.setText("回答：" + "\n"
					+ mQuestionInteractionInfo.getAnswerlist().get(i).getContent());
			holder.mquestion_icon.setVisibility(View.VISIBLE);
			holder.mquestion_teacher.setVisibility(View.VISIBLE);
			// Loads the avatar only for a non-null, non-empty URL; otherwise the default drawable
			// is set so a recycled row does not keep an earlier image.
			if (mQuestionInteractionInfo.getUsericonurl() != null && !"".equals(mQuestionInteractionInfo.getUsericonurl())) {
				ImageLoader.getInstance().displayImage(mQuestionInteractionInfo.getUsericonurl(),
						holder.mquestion_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
			}else{
				holder.mquestion_icon.setImageResource(R.drawable.teacher_empty);
			}
			// A null user name falls back to a fixed anonymous-teacher label.
			if (mQuestionInteractionInfo.getUsername()!= null) {
				holder.mquestion_teacher.setText(mQuestionInteractionInfo.getUsername());
			}else{
				holder.mquestion_teacher.setText("匿名老师");
			}
		} else {
			holder.mll_answer.setBackgroundResource(R.color.gray_bg);
			holder.mquestion_information.setText("追问：" + "\n"
					+ mQuestionInteractionInfo.getAnswerlist().get(i)
							.getContent());
			holder.mquestion_icon.setVisibility(View.GONE);
			holder.mquestion_teacher.setVisibility(View.GONE);
		}

		holder.mquestion_time.setText(mQuestionInteractionInfo.getAnswerlist().get(i).getTime());
		holder.mnoScrollgridview.setVisibility(View.VISIBLE);
		// A fresh image adapter is made on every bind, built from this row's answer.
		holder.mnoScrollgridview.setAdapter(new MyAdapter(mContext,
				mQuestionInteractionInfo.getAnswerlist().get(i)));
		
		// 点击图片看详情
		holder.mnoScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View itemView,
							int position, long id) {
						// Uses the row index captured when the row was bound, so urls is rebuilt
						// for the tapped answer right before the intent is sent.
						initdata(i);
						Intent intent = new Intent();
						// 跳转到大图片所需要的类
						intent.setClass(mContext, PictureViewerActivity.class);
						intent.putExtra("image_index",
								position);
						// The viewer receives the tapped position and the urls array, which is
						// null when the answer has no image list.
						intent.putExtra("image_urls", urls);
						mContext.startActivity(intent);
					}
				});

		holder.mquestion_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A question id of 0 disables navigation; otherwise the asker's user id and a
				// marker string travel as extras.
				if (mQuestionInteractionInfo.getQuestionid() != 0) {
					Intent intent = new Intent(mContext,DetailTeacherACT.class);
					Bundle editBundle = new Bundle();
					editBundle.putSerializable("questionuserid",
							mQuestionInteractionInfo.getUserid());
					editBundle.putSerializable("questiongototeacher",
							"questiongototeacher");
					intent.putExtras(editBundle);
					mContext.startActivity(intent);
				}
			}
		});
		return view;

	}

	/**
	 * Sets both the content object and the list behind getCount; it does not call
	 * notifyDataSetChanged itself.
	 */
	public void setQuestionInformation(QuestionInteractionInfo mQuestionInformation, List<AnswerInfo> mList) {
		this.mQuestionInteractionInfo = mQuestionInformation;
		this.list= mList;
	}
	
	
	
	/**
	 * Backs one answer's image grid; the count is the image list size, or 0 when the answer or its
	 * list is null.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private AnswerInfo list;
		
		public MyAdapter(Context context, AnswerInfo answerInfo) {
			list = answerInfo;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			if (list == null || list.getImagelist()== null) {
				return 0;
			} else {
				return list.getImagelist().size();
			}
		}

		public Object getItem(int i) {
			// Returns the image URL at i, or null when the answer, its list or that entry is null.
			if (list == null || list.getImagelist() == null|| list.getImagelist().get(i) == null) {
				return null;
			} else {
				return list.getImagelist().get(i).getImageurl();
			}
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			ChildViewHolder holder;
			// New grid cells are inflated and tagged with a holder; recycled cells reuse it, and
			// each bind loads the entry's image URL into the cell.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_questioninformation, null);
				holder = new ChildViewHolder();
				ViewUtils.inject(holder, convertView);

				holder.mitem_grida_image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			// 图片处理
			ImageLoader.getInstance().displayImage(list.getImagelist().get(position).getImageurl(),
					holder.mitem_grida_image, DisplayHelper.getInstance().getDefaultDisplayOptions());

			return convertView;
		}

		
		public class ChildViewHolder {
			@ViewInject(R.id.item_grida_image)
			ImageView mitem_grida_image;
		}
		 
	}

}
