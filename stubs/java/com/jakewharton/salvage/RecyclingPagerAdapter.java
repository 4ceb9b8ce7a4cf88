// Replacement for Jake Wharton's salvage RecyclingPagerAdapter (com.jakewharton.salvage): a PagerAdapter
// that hands pages removed from the pager back to getView as convertView, like a list adapter.
package com.jakewharton.salvage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final SparseArray<List<View>> scrapViews = new SparseArray<List<View>>();
    private final Map<View, Integer> viewTypes = new IdentityHashMap<View, Integer>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = scrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            // Every view type reuses scrapped views here, including
            // AdapterView.ITEM_VIEW_TYPE_IGNORE; salvage does not recycle items of that type.
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        viewTypes.put(view, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Integer viewType = viewTypes.remove(view);
        int type = viewType == null ? 0 : viewType;
        List<View> scrap = scrapViews.get(type);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            scrapViews.put(type, scrap);
        }
        scrap.add(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing in this stub reads getViewTypeCount, while salvage sizes its recycle bin from it.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
