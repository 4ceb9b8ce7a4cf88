/*
 * Fills list rows with circle entries, each showing a picture, a name and a description. Picture
 * sizes are computed from the screen width. Each inflated row gets a holder whose view fields are
 * filled by xUtils ViewUtils.inject from their @ViewInject ids. The holder is then reused through
 * the row tag. The list passed to the constructor must not be null, since getCount calls size on
 * it directly.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.List;

public class MySocialityAdapter extends BaseAdapter {
	private Context mContext;
	private List<CircleInfo> listCircleInfo;
	
	private LayoutInflater inflater;
	public MySocialityAdapter(Context context,List<CircleInfo> circleList) {
		this.mContext = context;
		this.listCircleInfo = circleList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return listCircleInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return listCircleInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.sociality_fragment_item_layout, null);
			holder = new ViewHolder();
			// Fills every @ViewInject field of the holder from this row's views.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams iamgeParams = holder.iv_sociality_icon.getLayoutParams();
		// For example, a screen width of 720 and a density of 2 give (1440 - 40) / 15 = 93.33.
		// Doubling gives a width of 186, and 186 × 0.5625 gives a height of 104 after truncation.
		float wrap = (DisplayHelper.getInstance().getScreenWidth()*DisplayHelper.getInstance().getDensity()-DisplayHelper.getInstance().getDensity()*10*2)/15;
		iamgeParams.width = (int) (wrap*2);
		iamgeParams.height = (int) (iamgeParams.width*0.5625f);//高度为宽度的9/16
		holder.iv_sociality_icon.setLayoutParams(iamgeParams);
		CircleInfo circleInfo = listCircleInfo.get(position);
		// A null entry leaves the text and image of whatever item the recycled row showed before.
		if (circleInfo!=null) {
			ImageLoader.getInstance().displayImage(circleInfo.getImageurl1(), holder.iv_sociality_icon,DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.tv_sociality_name.setText(circleInfo.getName());
			holder.tv_sociality_qianming.setText(circleInfo.getDesc());
		}
		return convertView;
	}
	public static class ViewHolder{
		@ViewInject(R.id.iv_sociality_icon)
		ImageView iv_sociality_icon;//图像
		@ViewInject(R.id.tv_sociality_name)
		TextView tv_sociality_name;
		@ViewInject(R.id.tv_sociality_qianming)
		TextView tv_sociality_qianming;
	}
}
