/*
 * Lists Question entries, each row showing the icon of the first image in that question's image
 * list, the course name, the user name, the question text and the creation time. The backing list
 * starts empty and is filled through the live list returned by getQuestionList. Tapping the row
 * body opens QuestionInformationACT with the tapped Question as a serializable extra, while the
 * answer button only shows a short toast.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.QuestionInformationACT;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionInformationAda_bot extends BaseAdapter {

	Context mContext;
	private LayoutInflater inflater;
	/**
	 * Created in the constructor and changed only through the reference handed out by
	 * getQuestionList.
	 */
	List<Question> questions;

	public class ViewHolder {
		@ViewInject(R.id.noScrollgridview)
		GridView mnoScrollgridview;
		@ViewInject(R.id.question_icon)
		ImageView mquestion_icon;
		@ViewInject(R.id.question_title)
		TextView mquestion_title;
		@ViewInject(R.id.question_teacher)
		TextView mquestion_teacher;
		@ViewInject(R.id.question_information)
		TextView mquestion_information;
		@ViewInject(R.id.question_time)
		TextView mquestion_time;
		@ViewInject(R.id.question_ans)
		ImageButton mquestion_ans;
		@ViewInject(R.id.relative_question)
		RelativeLayout mrelative_question;
	}

	public QuestionInformationAda_bot(Context context) {
		this.mContext = context;
		if (questions == null) {
			questions = new ArrayList<Question>();
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller show up in the rows after the
	 * next refresh.
	 */
	public List<Question> getQuestionList() {
		return questions;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches a holder only for a new row; recycled rows reuse the tagged holder.
		if (view == null) {
			view = inflater
					.inflate(R.layout.layout_question_information_bot, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			holder.mquestion_icon = (ImageView) view
					.findViewById(R.id.question_icon);
			holder.mquestion_title = (TextView) view
					.findViewById(R.id.question_title);
			holder.mquestion_teacher = (TextView) view
					.findViewById(R.id.question_teacher);
			holder.mquestion_information = (TextView) view
					.findViewById(R.id.question_information);
			holder.mnoScrollgridview = (GridView) view
					.findViewById(R.id.noScrollgridview);
			holder.mquestion_time = (TextView) view
					.findViewById(R.id.question_time);
			holder.mquestion_ans = (ImageButton) view
					.findViewById(R.id.question_ans);
			holder.mrelative_question = (RelativeLayout) view
					.findViewById(R.id.relative_question);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 处理数据
		Question question = questions.get(i);

		// The icon comes from the first image in the question's image list.
		ImageLoader.getInstance().displayImage(question.getImagelist().get(0).getIconurl(),
				holder.mquestion_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
		holder.mquestion_title.setText(question.getCoursename());
		holder.mquestion_teacher.setText(question.getUsername());
		holder.mquestion_information.setText(question.getQuestioncontent());
		// Appending an empty string turns the creation time into a String, so setText shows it as
		// text.
		holder.mquestion_time.setText(question.getCreatetime() + "");

		// 点击回答
		holder.mquestion_ans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, "根据position，跳转到提问详情页面", 0).show();
			}
		});

		// 跳转到具体的提问页面
		holder.mrelative_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext, QuestionInformationACT.class);
				
				Bundle bundle = new Bundle();
				// Looks the question up again by the captured index when the row is clicked; the
				// cast requires Question to implement Serializable, or it throws
				// ClassCastException.
				Question tempQuestion = questions.get(i);
				bundle.putSerializable("question", (Serializable) tempQuestion);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
