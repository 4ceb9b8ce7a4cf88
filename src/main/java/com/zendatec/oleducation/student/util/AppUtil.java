/*
 * Static helpers for the Android UI layer: reading the app's version name, launching activities
 * with extras copied from a Map into a Bundle, and showing short messages through one shared
 * Toast. They also post objects to a Handler, check and request runtime permissions, and end the
 * process. The toast helpers share the static toast, lastText and timestamp fields, so every
 * message goes through a single Toast created from the first context passed in. The permission
 * helpers return whether everything is already granted, and otherwise leave the answer to the
 * activity's permission result callback.
 */
package com.zendatec.oleducation.student.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUtil {

    /**
     * Created on the first showToastText call and reused afterwards; later calls only change its
     * text.
     */
    private static Toast toast = null;

    /**
     * Stays null after the first call, so the second call always takes the text-change branch,
     * even when the text is the same.
     */
    private static String lastText;

    private static long lastToastTime = 0;
    private static long currentToastTime =0;

    /**
     * Version name of this app's own package; a NameNotFoundException from getPackageInfo goes to
     * the caller.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
        return packageInfo.versionName;
    }


    /**
     * 以Toast的方式提示用户
     *
     * @param context
     * @param resId
     */
    public static void showToastResId(Context context, int resId) {
        showToastText(context, context.getResources().getString(resId));
    }

    /**
     * 执行Activity跳转
     *
     * @param context       上下文
     * @param classs        目标Activity
     * @param requestCode   区别代号
     * @param extras        参数集合
     */
    @SuppressWarnings("rawtypes")
    public static void startActivityForResultWithExtras(Context context, Class classs, int requestCode, Map<?, ?> extras) {
        // Keys are cast to String, and values must be non-null because value.getClass() is called
        // on them. Types match by exact class: Long, Integer, String and Boolean get typed puts,
        // and anything else is cast to Serializable, which throws ClassCastException if it is not.
        // Null keys are skipped.
        Intent intent = new Intent();
        intent.setClass(context, classs);
        if (extras != null) {
            Bundle bundle = new Bundle();
            for (Object key : extras.keySet()) {
                if (key != null) {
                    Object value = extras.get(key);
                    if (value.getClass().equals(Long.class)) {
                        bundle.putLong((String) key, (Long)value);
                    } else if (value.getClass().equals(Integer.class)) {
                        bundle.putInt((String) key, (Integer) value);
                    } else if (value.getClass().equals(String.class)) {
                        bundle.putString((String) key, (String) value);
                    } else if (value.getClass().equals(Boolean.class)) {
                        bundle.putBoolean((String) key, (Boolean) value);
                    } else {
                        bundle.putSerializable((String) key, (Serializable) value);
                    }
                }
            }
            intent.putExtras(bundle);
        }
        // context must be an Activity, since only an Activity can receive the result; any other
        // Context throws ClassCastException here.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 执行Activity跳转
     *
     * @param context   上下文
     * @param classs    目标Activity
     * @param extras    参数集合
     */
    @SuppressWarnings("rawtypes")
    public static void startActivityWithExtras(Context context, Class classs, Map<?, ?> extras) {
        // Builds the Bundle by the same rules as startActivityForResultWithExtras, so a change to
        // the supported types belongs in both methods.
        Intent intent = new Intent();
        intent.setClass(context, classs);
        if (extras != null) {
            Bundle bundle = new Bundle();
            for (Object key : extras.keySet()) {
                if (key != null) {
                    Object value = extras.get(key);
                    if (value.getClass().equals(Long.class)) {
                        bundle.putLong((String) key, (Long)value);
                    } else if (value.getClass().equals(Integer.class)) {
                        bundle.putInt((String) key, (Integer) value);
                    } else if (value.getClass().equals(String.class)) {
                        bundle.putString((String) key, (String) value);
                    } else if (value.getClass().equals(Boolean.class)) {
                        bundle.putBoolean((String) key, (Boolean) value);
                    } else {
                        bundle.putSerializable((String) key, (Serializable) value);
                    }
                }
            }
            intent.putExtras(bundle);
        }
        // Started from whatever Context is given; no result comes back.
        context.startActivity(intent);
    }

    /**
     * 以Toast的方式提示用户
     * @param context 应用程序上下文
     * @param text 提示文本
     */
    public static void showToastText(Context context, String text) {
        // Three cases: with no toast yet, one is created and shown; the same text as lastText is
        // shown again when the clock has moved past lastToastTime; different text replaces the
        // toast's text and shows it.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            if (text.equals(lastText)) {
                if (currentToastTime - lastToastTime > 0) {
                    toast.show();
                }
            } else {
                lastText = text;
                toast.setText(lastText);
                toast.show();
            }
        }
        // lastToastTime takes currentToastTime after every call, so the next same-text call
        // compares against the time recorded here.
        lastToastTime = currentToastTime;
    }
    /**
     * 发送一个消息给UI线程
     *
     * @param handler   处理UI消息的Handler
     * @param what      消息ID
     * @param obj       消息对象
     */
    public static void sendMessage(Handler handler, int what, Object obj) {
        // obtainMessage binds the message to handler, and sendToTarget queues it on that handler's
        // thread, where what and obj are read.
        Message message = handler.obtainMessage(what);
        message.obj = obj;
        message.sendToTarget();
    }
    /**
     * 获取当前API级别的对应的Android版本号
     *
     * @return 如果是M及以上版本就返回{@code true},否则{@code false}
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Asks for write and read external storage together under request code 10003, which the
     * activity's result callback must check.
     */
    public static boolean requestStoragePermissions(Activity activity, String msg){
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return requestPermissions(activity, permissions, msg, 10003);
    }

    @SuppressLint("NewApi")
    public  static boolean requestPermissions(Activity activity, List<String> permissions, String msg, int requestCode) {
        // A null or empty list returns false without requesting anything, the same value a pending
        // request returns.
        if (permissions == null || permissions.size() == 0) {
            return false;
        }
        int permissionLength = permissions.size();
        boolean isAllGranted = true;
        for (String permission : permissions) {
            // checkSelfPermission and requestPermissions exist only from API 23, and the NewApi
            // suppression hides this, so callers must check isAndroidM first.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (!isAllGranted) {
            boolean isShowRequest = false;
            for (String permission : permissions) {
                // If any one permission needs a rationale, msg is shown once as a toast before the
                // request.
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    isShowRequest = true;
                    LogUtils2.getWarnLevel("SystemUtil", "shouldShowRequestPermissionRationale == true");
                    break;
                }
            }
            if (isShowRequest){
                //需要向用户说明申请权限的原因
                AppUtil.showToastText(activity, msg);
            }
            // Every listed permission is requested, including ones already granted. false is
            // returned because the outcome arrives later in onRequestPermissionsResult with the
            // same requestCode.
            String[] permissionStrArray = new String[permissionLength];
            for (int i = 0; i < permissionLength; i++) {
                permissionStrArray[i] = permissions.get(i);
            }
            activity.requestPermissions(permissionStrArray, requestCode);
            return false;
        }
        return true;
    }


    /**
     * 强制退出应用程序
     */
    public static void killProcess() {
        // Ends the current process at once, without running activity lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
