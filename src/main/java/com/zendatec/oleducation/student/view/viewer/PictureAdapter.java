/*
 * Backs a picture-picking grid: one leading cell plus one cell per image in the folder that the
 * callback reports as current. Each image cell loads its thumbnail from the local path through
 * ImageLoader and has a toggle button whose selected state mirrors whether that path is in the
 * callback's selected list. Tapping the button adds or removes the path in that shared list,
 * capped at SelectPictureActivity.MAX_NUM, plays a short pop animation and sends a fresh count
 * label back through the callback. All selection state lives behind the callback; the adapter
 * keeps only the context and the callback.
 */
package com.zendatec.oleducation.student.view.viewer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
    OnPictureAdapterCallBack mOnPictureAdapterCallBack;
    Context mContext;
    
    /**
     * Supplies the folder to show, the mutable selected-path list that the click handler edits in
     * place, and a place to send the confirm button's label.
     */
    public interface OnPictureAdapterCallBack {
        SelectImageFloder getCurrentImgFolder();

        ArrayList<String> getSelectedPicture();

        void setOkBtnText(String str);
    }

    class ViewHolder {
        Button checkBox;
        ImageView iv;
    }

    public PictureAdapter(Context context, OnPictureAdapterCallBack onPictureAdapterCallBack) {
        this.mContext = context;
        this.mOnPictureAdapterCallBack = onPictureAdapterCallBack;
    }

    /**
     * Scales both axes from half size up to 1.3x and then back down to normal within 150 ms, so
     * the button visibly pops when toggled.
     */
    @SuppressLint({"NewApi"}) final void addAnimation(View view) {
        float[] fArr = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", fArr), ObjectAnimator.ofFloat(view, "scaleY", fArr)});
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    public int getCount() {
        // The extra 1 is the leading cell, so a folder with no images still yields one cell.
        return this.mOnPictureAdapterCallBack.getCurrentImgFolder().images.size() + 1;
    }

    public Object getItem(int position) {
        // Neither item nor id is used by this adapter; every position returns null and 0.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycles grid cells: a new view gets its children looked up once and cached in a
        // ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.item_grid_dir_picture, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_img);
            holder.checkBox = (Button) convertView.findViewById(R.id.item_img_ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The first cell is the camera entry; image items start at position 1.
        if (position == 0) {
            holder.iv.setImageResource(R.drawable.icon_camera);
            // INVISIBLE rather than GONE keeps the cell's layout the same as the image cells.
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Shifts by one to skip the leading cell, e.g. grid position 3 shows images.get(2).
            final SelectImageItem selectImageItem = this.mOnPictureAdapterCallBack.getCurrentImgFolder().images.get(position - 1);
            ImageLoader.getInstance().displayImage("file://" + selectImageItem.path, holder.iv, DisplayHelper.getInstance().getDefaultDisplayOptions());
            boolean z = this.mOnPictureAdapterCallBack.getSelectedPicture().contains(selectImageItem.path);
            // A new listener is attached on every bind because a recycled button may previously
            // have belonged to another image; it captures this cell's item.
            holder.checkBox.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Deselecting always passes; selecting passes only if one more stays within
                    // the limit, e.g. with a limit of 3 and 3 already chosen, 3 + 1 > 3 shows the
                    // toast instead.
                    if (v.isSelected() || mOnPictureAdapterCallBack.getSelectedPicture().size() + 1 <= SelectPictureActivity.MAX_NUM) {
                        if (mOnPictureAdapterCallBack.getSelectedPicture().contains(selectImageItem.path)) {
                            mOnPictureAdapterCallBack.getSelectedPicture().remove(selectImageItem.path);
                        } else {
                            mOnPictureAdapterCallBack.getSelectedPicture().add(selectImageItem.path);
                        }
                        addAnimation(v);
                        // Label shows the new selected count over the maximum.
                        mOnPictureAdapterCallBack.setOkBtnText("完成" + mOnPictureAdapterCallBack.getSelectedPicture().size() + "/" + SelectPictureActivity.MAX_NUM);
                        // State is re-read from the list rather than flipped, so the button always
                        // matches the shared selection.
                        v.setSelected(mOnPictureAdapterCallBack.getSelectedPicture().contains(selectImageItem.path));
                        return;
                    }
                    Toast.makeText(mContext, "最多选择" + SelectPictureActivity.MAX_NUM + "张", Toast.LENGTH_SHORT).show();
                }
            });
            // Restores the checked look for this image on recycled buttons.
            holder.checkBox.setSelected(z);
        }
        return convertView;
    }

    /**
     * Replaces the callback; getCount and getView use whichever one is set when they run.
     */
    public void setOnPictureAdapterCallBack(OnPictureAdapterCallBack onPictureAdapterCallBack) {
        this.mOnPictureAdapterCallBack = onPictureAdapterCallBack;
    }
}
