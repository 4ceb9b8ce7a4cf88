// Replacement for a cover-flow widget library (com.gstd.pic.view): the layout params of a cover flow item.
package com.gstd.pic.view;

import android.widget.Gallery;

public class CoverFlowLayoutParams extends Gallery.LayoutParams {
    public CoverFlowLayoutParams(int width, int height) {
        super(width, height);
    }
}
