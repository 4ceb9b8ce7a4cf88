/*
 * A question card showing the first image of a question, the course name, the asker, the question
 * text and the time, above a grid of nine fixed icons. All content is bound once in the
 * constructor from the Question passed in, so the question must be set before initView runs.
 * Tapping the arrow opens DetailCourseACT with the question's course id. The grid adapter
 * registers an equivalent listener on the arrow each time it builds a cell.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.util.DisplayHelper;

public class QuestionInformationItemOneView extends LinearLayout {
	private ImageView mquestion_icon;
	private TextView mquestion_title;
	private TextView mquestion_teacher;
	private TextView mquestion_information;
	private TextView mquestion_time;
	ImageView mgotoInformation;
	Context mContext;
	Question question;
	private GridView mnoScrollgridview;
	/**
	 * The question is stored before initView, which reads it immediately.
	 */
	public QuestionInformationItemOneView(Context context, AttributeSet attrs,Question question) {
		super(context, attrs);
		this.question=question;
		initView(context);
	}
	public QuestionInformationItemOneView(Context context, Question question) {
		super(context);
		this.question=question;
		initView(context);
	}

	

	
	private void initView(Context context){
		this.mContext=context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.item_information_onepic, this);
		mquestion_icon = (ImageView) findViewById(R.id.question_icon);
		mquestion_title = (TextView) findViewById(R.id.question_title);
		mquestion_teacher = (TextView) findViewById(R.id.question_teacher);
		mquestion_information = (TextView) findViewById(R.id.question_information);
		mquestion_time = (TextView) findViewById(R.id.question_time);
		mgotoInformation = (ImageView) findViewById(R.id.question_gotomyinformation);
		mnoScrollgridview=(GridView) findViewById(R.id.noScrollgridview);
		
		// Needs a non-null question whose image list has at least one entry. Only the first
		// image's icon URL is shown, loaded asynchronously by Universal Image Loader with the
		// shared default display options.
		ImageLoader.getInstance().displayImage(question.getImagelist().get(0).getIconurl(), mquestion_icon,DisplayHelper.getInstance().getDefaultDisplayOptions());
		mquestion_title.setText(question.getCoursename());
		mquestion_teacher.setText(question.getUsername());
		mquestion_information.setText(question.getQuestioncontent());
		mquestion_time.setText(question.getCreatetime());
		mgotoInformation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The course id goes to the detail screen as a Serializable extra named courseid.
				Intent intent = new Intent(mContext, DetailCourseACT.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseid", question.getCourseid());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
				
			}
		});
		mnoScrollgridview.setAdapter(new MyAdapter(mContext));
	}
	/**
	 * Serves a fixed array of nine drawable ids, so getCount is always 9 whatever the question
	 * holds. getItem and getItemId both just return the position.
	 */
	class MyAdapter extends BaseAdapter{
		private Context context;
		public MyAdapter(Context context){
			 this.context = context;
		}
		private Integer[] imgs = {
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher };
		
		@Override
		public int getCount() {   
			return imgs.length ;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView( int position,  View convertView, ViewGroup parent) {
			ImageView iv;
			// A new ImageView is built only when no recycled one is offered. A recycled view keeps
			// its size, scale type and padding and only gets a new image.
			if (convertView == null) {
	            iv = new ImageView( context);
	            // Cells are 75 by 75 raw pixels, not scaled for density, with 8 pixels of padding
	            // on every side.
	            iv.setLayoutParams(new GridView.LayoutParams(75, 75));
	            iv.setAdjustViewBounds(false);
	            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            iv.setPadding(8, 8, 8, 8);

	        } else {
	            iv = (ImageView) convertView;
	        }

	        iv.setImageResource(imgs[position]);
	        // Replaces the arrow's click listener each time a cell is bound, with one that does
	        // the same as the listener set in initView.
	        mgotoInformation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DetailCourseACT.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("courseid", question.getCourseid());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					
				}
			});
	        return iv;
		}
	}
	public void initData(MyAccountView.OnSkipListener onSkipListener) {
		
	}
}
