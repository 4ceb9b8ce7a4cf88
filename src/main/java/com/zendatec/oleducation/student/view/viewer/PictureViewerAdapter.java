/*
 * Pages through a prebuilt list of ImageViews whose tags hold image URIs. instantiateItem starts
 * loading each URI into its view through ImageLoader, shows a shared progress dialog while it
 * loads, and on success attaches a ZoomAttacher (fit center, 1x to 3x) that passes taps to the
 * listener set by the activity. updataView swaps the view list and the dialog together and then
 * refreshes the pager.
 */
package com.zendatec.oleducation.student.view.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import app.imagezoom.ZoomAttacher;

import java.util.ArrayList;

public class PictureViewerAdapter extends PagerAdapter {
    /**
     * Holds only the attacher of the most recently loaded page; each completed load overwrites it.
     */
    ZoomAttacher mAttacher;
    private Context mContext;
    ZoomAttacher.OnPhotoTapListener mOnPhotoTapListener;
    MyProgressBarDialog progressDialog;
    private ArrayList<ImageView> mViews;

    public PictureViewerAdapter(Context ctx) {
        this.mContext = ctx;
    }

    final void showProgressDialog() {
        // Created lazily from the adapter's context when updataView has not supplied a dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new MyProgressBarDialog(this.mContext);
        }
        this.progressDialog.show();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    public void dismissProgressDiaog() {
        // Requires a dialog to exist already, either supplied by updataView or created by
        // showProgressDialog.
        this.progressDialog.dismiss();
    }

    public int getCount() {
        // Zero pages until updataView has been called.
        return this.mViews != null ? this.mViews.size() : 0;
    }

    public int getItemPosition(Object object) {
        // Views still in the list keep their index across notifyDataSetChanged; any view no longer
        // present returns POSITION_NONE so the pager drops it.
        int index = this.mViews != null ? this.mViews.indexOf(object) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }

    public Object instantiateItem(View container, int position) {
        // The tag set by the activity is the load URI; the listener callbacks below drive the
        // dialog and set up zoom.
        ImageLoader.getInstance().displayImage((String) this.mViews.get(position).getTag(), this.mViews.get(position), new ImageLoadingListener() {
            public void onLoadingCancelled(String imageUri, View view) {
                progressDialog.dismiss();
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedImage);
                // A fresh attacher is made for each completed load, bound to that page's
                // ImageView.
                mAttacher = new ZoomAttacher(imageView);
                mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The tap listener must be set before pages load to be passed on.
                mAttacher.setMaximumScale(3.0f);
                mAttacher.setMinimumScale(1.0f);
                mAttacher.setZoomable(true);
                mAttacher.setOnPhotoTapListener(mOnPhotoTapListener);
                progressDialog.dismiss();
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressDialog.dismiss();
            }

            public void onLoadingStarted(String imageUri, View view) {
                showProgressDialog();
            }
        });
        ((ViewPager) container).addView((View) this.mViews.get(position), 0);
        return this.mViews.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is identified by its own view, matching the value returned from
        // instantiateItem.
        return arg0 == arg1;
    }

    public void setOnPhotoTapListener(ZoomAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.mOnPhotoTapListener = onPhotoTapListener;
    }

    public void updataView(ArrayList<ImageView> views, MyProgressBarDialog progressDialog) {
        this.mViews = views;
        this.progressDialog = progressDialog;
        // Forces the pager to recount and re-query item positions.
        notifyDataSetChanged();
    }
}
