// Replacement for a cover-flow widget library (com.gstd.pic.view): the adapter of a FancyCoverFlow; its
// items come from getCoverFlowItem.
package com.gstd.pic.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CoverFlowAdapter extends BaseAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
