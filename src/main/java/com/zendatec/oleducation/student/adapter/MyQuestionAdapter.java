/*
 * Adapts a List<Question> that setQuestionList can replace. The adapter starts with an empty list
 * and never holds null. getView inflates item_my_question only when no row is reused, then fills
 * every text field.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的答疑列表: course name, question text and time of each question.
 */
public class MyQuestionAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<Question> questionList = new ArrayList<Question>();

	public MyQuestionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setQuestionList(List<Question> questionList) {
		// null becomes a new empty list, so getCount returns 0 instead of throwing. The caller
		// still has to request the redraw.
		this.questionList = questionList == null ? new ArrayList<Question>() : questionList;
	}

	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public Object getItem(int position) {
		return questionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not question ids, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field is set on each call, so a reused row never keeps the previous question's
		// text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_question, parent, false);
		}
		Question question = questionList.get(position);
		((TextView) convertView.findViewById(R.id.tv_my_question_course)).setText(question.getCoursename());
		((TextView) convertView.findViewById(R.id.tv_my_question_content)).setText(question.getQuestioncontent());
		((TextView) convertView.findViewById(R.id.tv_my_question_time)).setText(question.getTime());
		return convertView;
	}
}
