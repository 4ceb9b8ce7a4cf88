/*
 * Reads and sets screen brightness at two levels: the window of an Activity, mapped between 0-255
 * and the window's 0-1 value, and the system setting. When the context is not an Activity, the
 * window methods return 0 or do nothing. If a setting cannot be read, the readers fall back to
 * fixed defaults.
 */
package com.zendatec.videoview.widget;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 获取和设置本地屏幕，系统屏幕的亮度
 */

public class BrightnessUtil {

    private Context mContext = null;
    public final static String TAG = "BrightnessUtil";

    BrightnessUtil(Context context) {
        this.mContext = context;
    }

    //获取本地屏幕亮度
    public int getLocalScreenBrightness() {
        if (Activity.class.isInstance(mContext)) {
            Activity activity = (Activity) mContext;
            Window window = activity.getWindow();
            WindowManager.LayoutParams wrl = window.getAttributes();
            // A negative value means the window has no brightness of its own, so the system value
            // is returned instead. Otherwise, for example, 0.5 becomes (int) 127.5 = 127.
            if (wrl.screenBrightness < 0) {
                return getScreenBrightness();
            }
            return (int) (255 * wrl.screenBrightness);
        }
        return 0;
    }


    //获取系统亮度屏幕亮度
    public int getScreenBrightness() {
        // 255 is returned if the setting cannot be read.
        int retScreenBrightness = 255;
        try {
            retScreenBrightness = android.provider.Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return retScreenBrightness;
    }

    //获取调节模式（自动,手动）
    public int getScreenMode() {
        // 0, the manual mode, is returned if the setting cannot be read.
        int retScreenModel = 0;
        try {
            retScreenModel = android.provider.Settings.System.getInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return retScreenModel;
    }

    //判断是不是自动调节模式
    public boolean isAutoBrightness() {
        boolean automicBrightness = false;
        try {
            // Mode 1 is automatic adjustment; a missing setting gives false.
            automicBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    //设置本地屏幕亮度
    public void setLocalScreenBrightness(int brightness) {
        if (Activity.class.isInstance(mContext)) {
            Activity activity = (Activity) mContext;
            Window window = activity.getWindow();
            WindowManager.LayoutParams wrl = window.getAttributes();
            // Maps 0-255 to 0-1, so 128 becomes about 0.502. Values outside that range are not
            // clamped.
            wrl.screenBrightness = brightness / 255f;
            window.setAttributes(wrl);
        }
    }

    //设置系统屏幕亮度
    public void setScreenBrightness(int brightness) {
        try {
            // Writing system settings needs the user's permission. Any exception is printed and
            // otherwise ignored.
            android.provider.Settings.System.putInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置屏幕调节模式
    public void setScreenMode(int screenMode) {
        // Only 0 (manual) and 1 (automatic) are written; other values are ignored.
        if (screenMode == 0 || screenMode == 1)
            try {
                android.provider.Settings.System.putInt(mContext.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, screenMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
