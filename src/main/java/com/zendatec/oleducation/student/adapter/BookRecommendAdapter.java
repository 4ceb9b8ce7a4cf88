/*
 * Shows courseware entries as cells with a cover image and a name, sized for three cells across
 * the screen. The list is set through setDmmCourselsit and may be null, in which case the adapter
 * reports no rows. getView inflates a cell only when no recycled view is given and keeps its child
 * views in a holder stored as the tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

/**
 * @Description: 容器adapter
 */
public class BookRecommendAdapter extends BaseAdapter {
    
    private Context mContext;
    private List<Courseware> dmmCourselsit;

    public BookRecommendAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView assume the list is set whenever they
        // are called.
        return dmmCourselsit == null ? 0 : getDmmCourselsit().size();
    }
    
    public List<Courseware> getDmmCourselsit() {
        return dmmCourselsit;
    }

    /**
     * Only stores the reference; nothing here refreshes the attached view.
     */
    public void setDmmCourselsit(List<Courseware> dmmCourselsit) {
        this.dmmCourselsit = dmmCourselsit;
    }

    @Override
    public Object getItem(int position) {
        return getDmmCourselsit().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(mContext, R.layout.book_recommend_item, null);
            holder.iconurl2 = (ImageView) convertView.findViewById(R.id.book_icon2);
            holder.tv_bookname = (TextView) convertView.findViewById(R.id.tv_book_name);
            // Width is a third of the screen after subtracting 24 density units. Example: 1080
            // pixels at density 3 gives (1080 - 72) / 3 = 336.
            int view_width = (int)((DisplayHelper.getInstance().getScreenWidth()-DisplayHelper.getInstance().getDensity()*24)/3);
            int view_height = view_width*25/19;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view_width, view_height);
            // 1.3157895 is about 25/19, so this recomputes the same height in float; 336 gives 442
            // either way.
            params.height = (int)(view_width*1.3157895f);
            holder.iconurl2.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and name are rebound on every call, since a recycled cell may have shown another
        // entry.
        ImageLoader.getInstance().displayImage(getDmmCourselsit().get(position).getIconurl(), holder.iconurl2, DisplayHelper.getInstance().getErrorDisplayOptions());
        holder.tv_bookname.setText(getDmmCourselsit().get(position).getName());
        return convertView;
    }

    /**
     * @Description: 容器holder
     */
    static class ViewHolder {
        final BookRecommendAdapter adapter;
        ImageView iconurl2;
        TextView tv_bookname;

        ViewHolder(BookRecommendAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

}
