/*
 * A question card with several pictures. It inflates the multi-picture layout into itself, looks
 * up its views, and fills the grid with nine fixed drawables through an inner adapter. The icon
 * and text views are looked up but not filled by this class, so they show whatever the layout
 * itself holds.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

public class QuestionInformationItemTwoView extends LinearLayout {
	private ImageView mquestion_icon;
	private TextView mquestion_teacher;
	private TextView mquestion_information;
	private TextView mquestion_time;
	private LayoutInflater inflater;
	private GridView mnoScrollgridview;
	private Context mContext;
	public QuestionInformationItemTwoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public QuestionInformationItemTwoView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		// Kept in a field because getView inflates with it again.
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.item_information_morepic, this);
		mquestion_icon = (ImageView) findViewById(R.id.question_icon);
		mquestion_teacher = (TextView) findViewById(R.id.question_teacher);
		mquestion_information = (TextView) findViewById(R.id.question_information);
		mquestion_time = (TextView) findViewById(R.id.question_time);
		mnoScrollgridview=(GridView) findViewById(R.id.noScrollgridview);
		mnoScrollgridview.setAdapter(new MyAdapter(mContext));
	}
	
	/**
	 * Inflates a second copy of the same layout with no parent and runs xUtils injection on this
	 * object against it. The returned copy is separate from the views already inflated into this
	 * layout.
	 */
	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.item_information_morepic, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * Uses the same recycling scheme as the one-picture card. Positions 0 to 8 map straight to the
	 * nine drawable ids in imgs, each cell is a fixed 75-pixel square, and getItem and getItemId
	 * both return the position.
	 */
	class MyAdapter extends BaseAdapter{
		
		private Integer[] imgs = {
				R.drawable.p2_03, R.drawable.p2_04,
				R.drawable.p2_05, R.drawable.p2_06,
				R.drawable.p2_07, R.drawable.p2_08,
				R.drawable.p2_09, R.drawable.p2_10,
				R.drawable.p2_11 };
		private Context context;
			MyAdapter(Context context){
				 this.context = context;
			}
			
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
				if (convertView == null) {
		            iv = new ImageView( context);
		            iv.setLayoutParams(new GridView.LayoutParams(75, 75));
		            iv.setAdjustViewBounds(false);
		            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		            iv.setPadding(8, 8, 8, 8);

		        } else {
		            iv = (ImageView) convertView;
		        }

		        iv.setImageResource(imgs[position]);

		        return iv;
			}
		}
	
	public void initData(MyAccountView.OnSkipListener onSkipListener) {
		
	}
}
