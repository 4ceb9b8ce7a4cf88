/*
 * Holds screen metrics and shared display settings. init must be called with the Application
 * before getInstance, which otherwise returns null. It creates the single instance once and reads
 * the default display's metrics once into displayMetrics, which the density, width and height
 * getters return. The static methods build Universal Image Loader options with one placeholder for
 * loading, empty URI and failure, list the frames of a loading animation, and filter rapid
 * repeated clicks. createLoadingDialog wraps that animation in a dialog that any key press
 * dismisses.
 */
package com.zendatec.oleducation.student.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DisplayHelper {
    /**
     * Null until init runs; never reset afterwards.
     */
    private static DisplayHelper instance = null;
    private Application application = null;
    /**
     * Replaced by each createLoadingDialog call, so it refers to the animation of the most
     * recently created dialog.
     */
    private AnimationDrawable loadingAnimation;
    private boolean metricsReady = false;
    /**
     * Shared by every caller of isDoubleClick, so a click anywhere in the app counts against a
     * click anywhere else.
     */
    private static long lastClickTime;
    public static DisplayImageOptions buildImageOptions(int i) {
        // Caches in memory and on disk, decodes to RGB_565 (two bytes per pixel, no alpha) and
        // scales to the exact target size; resource i is shown while loading, for an empty URI and
        // on failure.
        return (new DisplayImageOptions.Builder()).showImageOnLoading(i)
                                        .showImageForEmptyUri(i)
                                        .showImageOnFail(i)
                                        .cacheInMemory(true)
                                        .cacheOnDisk(true)
                                        .bitmapConfig(Config.RGB_565)
                                        .imageScaleType(ImageScaleType.EXACTLY)
                                        .build();
    }
	private final DisplayMetrics displayMetrics;
    private DisplayHelper(Application application) {
        this.application = application;
        displayMetrics  = new DisplayMetrics();
    }
    public synchronized static DisplayHelper getInstance() {
        return instance;
    }
    /**
     * Repeated calls keep the first Application, and metrics are read only once because
     * initMetrics checks metricsReady.
     */
    public static void init(Application application) {
        if(instance ==null) {
            instance = new DisplayHelper(application);
        }
        instance.initMetrics();
    }

	public static List<String> createItemNames(int len) {
		List<String> list = new ArrayList<String>();
		// Names run from 1 up to len inclusive: len 3 gives ee_1, ee_2, ee_3, and len 0 or less
		// gives an empty list.
		int def = 1;
		for (int i = def; i <= len; i++) {

			String s = "ee_" + i;
			list.add(s);
		}
		return list;
	}
    public static Drawable[] getFrameDrawables(Context context) {
    	// Fourteen frames in order from ee_1 to ee_14, the same names createItemNames(14)
    	// produces.
    	Drawable[] drawables = new Drawable[] { 
		context.getResources().getDrawable(R.drawable.ee_1),
		context.getResources().getDrawable(R.drawable.ee_2),
		context.getResources().getDrawable(R.drawable.ee_3),
		context.getResources().getDrawable(R.drawable.ee_4),
		context.getResources().getDrawable(R.drawable.ee_5),
		context.getResources().getDrawable(R.drawable.ee_6),
		context.getResources().getDrawable(R.drawable.ee_7),
		context.getResources().getDrawable(R.drawable.ee_8),
		context.getResources().getDrawable(R.drawable.ee_9),
		context.getResources().getDrawable(R.drawable.ee_10),
		context.getResources().getDrawable(R.drawable.ee_11),
		context.getResources().getDrawable(R.drawable.ee_12),
		context.getResources().getDrawable(R.drawable.ee_13),
		context.getResources().getDrawable(R.drawable.ee_14) };
    	return drawables;
    }
    public static DisplayImageOptions getDefaultDisplayOptions() {
        // Same settings as buildImageOptions with the default placeholder; the alt, loading, empty
        // and error variants below differ only in their drawable.
        return 
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_def_loading_normal)
                        .showImageForEmptyUri(R.drawable.ic_def_loading_normal)
                        .showImageOnFail(R.drawable.ic_def_loading_normal)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
        
    }

    public static DisplayImageOptions getAltDisplayOptions() {
    	return 
    	        new DisplayImageOptions.Builder()
    	                .showImageOnLoading(R.drawable.ic_alt_loading_normal)
                        .showImageForEmptyUri(R.drawable.ic_alt_loading_normal)
                        .showImageOnFail(R.drawable.ic_alt_loading_normal)
    	                .cacheInMemory(true)
    	                .cacheOnDisk(true)
    	                .bitmapConfig(Config.RGB_565)
    	                .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
    }

    public static DisplayImageOptions getLoadingDisplayOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_loading_normal)
            .showImageForEmptyUri(R.drawable.ic_loading_normal)
            .showImageOnFail(R.drawable.ic_loading_normal)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    }
    
    public static DisplayImageOptions getEmptyDisplayOptions() {
        return new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_empty_loading_normal)
                        .showImageForEmptyUri(R.drawable.ic_empty_loading_normal)
                        .showImageOnFail(R.drawable.ic_empty_loading_normal)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
    }
    
    public static DisplayImageOptions getErrorDisplayOptions() {
        return new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_error_loading_normal)
                        .showImageForEmptyUri(R.drawable.ic_error_loading_normal)
                        .showImageOnFail(R.drawable.ic_error_loading_normal)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
    }
    //快速点击判断
    public static boolean isDoubleClick() {
        // A click counts as a double click when it comes more than 0 and less than 500 ms after
        // the last accepted click, and only accepted clicks move lastClickTime. With clicks at
        // 1000, 1300 and 1600 ms, 1300 is rejected (300 ms) and 1600 is accepted (600 ms after
        // 1000). A click in the same millisecond, or after the clock moves back, is accepted.
        long currentTime = System.currentTimeMillis();
        long timer = currentTime - lastClickTime;
        if (0 < timer && timer < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    private void initMetrics() {
        // Metrics are captured once, so later rotation or size changes do not show up in the
        // getters.
        if (!metricsReady) {
            WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            metricsReady = true;
        }
    }
    @SuppressLint("InflateParams")
    public LoadingDialog createLoadingDialog(Context context) {
        // Inflated without a parent, so the root's layout parameters are replaced by the
        // FILL_PARENT ones given to setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // main loading animation view
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_iv);
        // The loading_iv background in view_loading must be an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = (AnimationDrawable)imageView.getBackground();
        // loading dialog box
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog, loadingAnimation);
        // Back and outside touches cannot cancel the dialog; the key listener set below dismisses
        // it on any key instead.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                                                 LayoutParams.FILL_PARENT));
        OnKeyListener keyListener = new LoadingDialogKeyListener(this, loadingDialog);
        loadingDialog.setOnKeyListener(keyListener);
        return loadingDialog;
    }
    
    /**
     * Returns values from the one-time read in initMetrics, as do the width and height getters.
     */
    public float getDensity() {
        return displayMetrics.density;
    }
    
    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }
    
    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }
}
