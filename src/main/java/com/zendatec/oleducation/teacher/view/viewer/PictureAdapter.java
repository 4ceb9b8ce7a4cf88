/*
 * Shows the pictures of the folder that the callback reports as current. One extra leading cell
 * uses a fixed drawable and has no check button. Each picture cell's button toggles that picture's
 * path in the selection list owned by the callback, capped at SelectPictureActivity.MAX_NUM. It
 * then pops the button with a scale animation and pushes new count text back through the callback.
 * The adapter keeps no copy of the folder or the selection and reads both through the callback on
 * every call.
 */
package com.zendatec.oleducation.teacher.view.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
	OnPictureAdapterCallBack mOnPictureAdapterCallBack;

	public PictureAdapter(Context context,OnPictureAdapterCallBack onPictureAdapterCallBack) {
		this.mContext = context;
		this.mOnPictureAdapterCallBack = onPictureAdapterCallBack;
	}

	public void setOnPictureAdapterCallBack(OnPictureAdapterCallBack onPictureAdapterCallBack) {
		this.mOnPictureAdapterCallBack = onPictureAdapterCallBack;
	}

	Context mContext;

	/**
	 * Supplies the state the adapter reads and writes. getSelectedPicture must return the same
	 * mutable list each time, because clicks add and remove paths on it directly.
	 */
	public interface OnPictureAdapterCallBack {
		SelectImageFloder getCurrentImgFolder();

		void setOkBtnText(String btnText);

		ArrayList<String> getSelectedPicture();
	}

	@SuppressLint("NewApi")
	final void addAnimation(View view) {
		// Scales from half size up to 1.3 and settles back to 1.0, a short pop that lasts 150 ms.
		float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
				1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
				ObjectAnimator.ofFloat(view, "scaleY", vaules));
		set.setDuration(150);

		set.start();

	}

	@Override
	public int getCount() {
		// One more than the folder's picture count because position 0 is the extra leading cell,
		// so an empty folder still yields one cell.
		return mOnPictureAdapterCallBack.getCurrentImgFolder().images.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_picture, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) view.findViewById(R.id.iv_picture);
			holder.checkBox = (Button) view.findViewById(R.id.btn_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// the first cell has no picture and no check button
		if (position == 0) {
			holder.iv.setImageResource(R.drawable.take_picture_bg);
			holder.checkBox.setVisibility(View.INVISIBLE);
		}else {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Shifts by one to skip the leading cell, so position 1 shows images[0].
			final SelectImageItem item = mOnPictureAdapterCallBack.getCurrentImgFolder().images.get(position-1);
			ImageLoader.getInstance().displayImage("file://"+item.path, holder.iv, DisplayHelper.getInstance().getDefaultDisplayOptions());
			boolean ischecked = mOnPictureAdapterCallBack.getSelectedPicture().contains(item.path);
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a new selection can hit the cap. With MAX_NUM paths already chosen, an
					// unselected button shows a toast naming the limit and changes nothing, while
					// a selected button can still be cleared.
					if (!v.isSelected() && (mOnPictureAdapterCallBack.getSelectedPicture().size()+1)>SelectPictureActivity.MAX_NUM) {
						Toast.makeText(mContext, "最多选择"+SelectPictureActivity.MAX_NUM+"张", Toast.LENGTH_SHORT).show();
					}else {
						if (mOnPictureAdapterCallBack.getSelectedPicture().contains(item.path)) {
							mOnPictureAdapterCallBack.getSelectedPicture().remove(item.path);
						}else {
							mOnPictureAdapterCallBack.getSelectedPicture().add(item.path);
						}
						addAnimation(v);
						// With two paths chosen the text becomes "完成2/" followed by MAX_NUM.
						mOnPictureAdapterCallBack.setOkBtnText("完成"+mOnPictureAdapterCallBack.getSelectedPicture().size()+"/"+SelectPictureActivity.MAX_NUM);
						// Derives the state from the list rather than flipping it, so the button
						// always matches the stored selection.
						v.setSelected(mOnPictureAdapterCallBack.getSelectedPicture().contains(item.path));
						
					}
					
				}
			});
			// Set on every bind because a recycled view still carries the previous picture's
			// state.
			holder.checkBox.setSelected(ischecked);
		}
		
		return view;
	}

	class ViewHolder {
		Button checkBox;
		ImageView iv;
	}
}
