/*
 * Backs a list for choosing an image folder: each row shows the folder's first-image thumbnail,
 * its image count with a unit suffix, and its name, plus a check mark shown only on the folder the
 * callback reports as current. Rows are recycled through FolderViewHolder tags. The folder list is
 * the caller's own list, stored as given, so changes to it show up on the next refresh.
 */
package com.zendatec.oleducation.student.view.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;

public class SelectFolderAdapter extends BaseAdapter {
    private OnFolderAdapterCallBack mOnFolderAdapterCallBack;
    private Context mContext;
    private ArrayList<SelectImageFloder> mDirPaths;

    /**
     * Tells the adapter which folder is currently chosen, so that row can show its check mark.
     */
    public interface OnFolderAdapterCallBack {
        SelectImageFloder getCurrentImgFolder();
    }

    class FolderViewHolder {
        ImageView choose;
        TextView id_dir_item_count;
        ImageView id_dir_item_image;
        TextView id_dir_item_name;
    }

    public SelectFolderAdapter(Context context, ArrayList<SelectImageFloder> data) {
        this.mContext = context;
        this.mDirPaths = data;
    }

    public int getCount() {
        return this.mDirPaths.size();
    }

    public Object getItem(int position) {
        return this.mDirPaths.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.dir_item, null);
            holder = new FolderViewHolder();
            holder.id_dir_item_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
            holder.id_dir_item_name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
            holder.id_dir_item_count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
            holder.choose = (ImageView) convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        SelectImageFloder selectImageFloder = this.mDirPaths.get(position);
        // Null when the folder has no images and no explicit first path, in which case the
        // thumbnail view is left as it was.
        if (selectImageFloder.getFirstImagePath() != null) {
            ImageLoader.getInstance().displayImage("file://" + selectImageFloder.getFirstImagePath(), holder.id_dir_item_image, DisplayHelper.getInstance().getDefaultDisplayOptions());
        }
        // Image count followed by a single fixed unit character.
        holder.id_dir_item_count.setText(new StringBuilder(String.valueOf(selectImageFloder.images.size())).append("\u5f20").toString());
        holder.id_dir_item_name.setText(selectImageFloder.getName());
        // Without a callback the check mark's visibility is left unchanged.
        if (this.mOnFolderAdapterCallBack != null) {
            // 0 and 8 are View.VISIBLE and View.GONE; the match uses ==, so the callback must
            // return the same instance held in this list.
            holder.choose.setVisibility(this.mOnFolderAdapterCallBack.getCurrentImgFolder() == selectImageFloder ? 0 : 8);
        }
        return convertView;
    }

    public void setOnFolderAdapterCallBack(OnFolderAdapterCallBack onFolderAdapterCallBack) {
        this.mOnFolderAdapterCallBack = onFolderAdapterCallBack;
    }
}
