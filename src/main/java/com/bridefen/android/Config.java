/*
 * Keeps process-wide static settings for the HTTP layer (server address, app code and the values
 * for the x-bridefen-* headers), builds local storage directories, and manages the signed-in user
 * kept in the "userinfo" preferences. The header values are filled once by init. The
 * context-taking getInstance calls init when it first creates the singleton, and INIT_FLAG makes
 * every later init call do nothing. updateUserInfo writes the user to preferences and caches it,
 * getUserInfo prefers that cache and otherwise rebuilds a User from preferences, and clearUserInfo
 * wipes the preferences, the cache and the credential fields in NetUtils.
 */
package com.bridefen.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bridefen.android.models.User;
import com.bridefen.android.net.NetUtils;

public class Config {
    public static int TIMEOUT = 30000;// 30s
    public static String HTTP_SERVER = null;
    public static String APP_CODE = null;
    // 用户登录授权
    public static final String APP_CODE_KEY = "x-bridefen-app-code";
    /**
     * Set by init to brand/model;android/release;appName/appVersion. For example, brand b, model
     * m, release 9, app a and version 1.0 give "b/m;android/9;a/1.0". It stays null until init
     * runs.
     */
    public static String HTTP_HEADER_BRIDEFEN_USER_AGENT = null;
    public static final String HTTP_HEADER_BRIDEFEN_USER_AGENT_KEY = "x-bridefen-agent";
    public static String HTTP_HEADER_BRIDEFEN_MCP = null;
    public static final String HTTP_HEADER_BRIDEFEN_MCP_KEY = "x-bridefen-mcp";
    /**
     * Set by init from getRefers, in the form "IMEI,<id>/MAC,<mac>;<height>*<width>".
     */
    public static String HTTP_HEADER_BRIDEFEN_REFERS = null;
    public static String HTTP_HEADER_BRIDEFEN_LANG = null;
    public static final String HTTP_HEADER_BRIDEFEN_LANG_KEY = "x-bridefen-lang";

    /**
     * Holds 1 until init replaces it with the caller's channel_level.
     */
    public static int CHANNEL_LEVEL = 1;

    // refer字段
    public static String HTTP_HEADER_REFERS = "";
    public static String HTTP_HEADER_REFERS_KEY = "x-bridefen-refers";

    public static final String NEWS_CONTENT_TTEMP_FILENAME = "temp";

    private static Config mInstance;

    /**
     * Guards init. It turns true before getRefers runs, so even if getRefers throws, later init
     * calls change nothing.
     */
    public static boolean INIT_FLAG = false;
    /**
     * Cached user: set only by updateUserInfo and cleared by clearUserInfo. getUserInfo reads it
     * but never fills it.
     */
    private static User user = null;

	// 第三方类型
    public static final String T_TYPE_FACEBOOK = "FACEBOOK";
    public static final String T_TYPE_TWITTER = "TWITTER";
    public static final String T_TYPE_RENREN = "RENREN";
    public static final String T_TYPE_SINA_WEIBO = "WEIBO";
    public static final String T_TYPE_KAIXIN = "KAIXIN001";
    public static final String T_TYPE_TENCENT_WEIBO = "TQQ";
    public static final String T_TYPE_TENCENT_QQ = "QQ";
    public static final String T_TYPE_WEIXIN = "WEIXIN";
    public static final String T_TYPE_TAOBAO = "TAOBAO";

    
    private Config() {

    }
    
    /**
     * 清除保存信息
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. getUserInfo and updateUserInfo use the same file name.
        SharedPreferences sp = context.getSharedPreferences("userinfo", 0);
        SharedPreferences.Editor e = sp.edit();
        // Resets the static credentials in NetUtils and the cached user together, so neither still
        // holds the old account after the preferences are cleared.
        NetUtils.USER_ID = null;
        NetUtils.USER_NAME = null;
        NetUtils.USER_PASSWD = null;
        user = null;
        e.clear();
        e.commit();
    }
    /**
     * Lazily creates the shared instance without calling init. If this runs first, the
     * context-taking overload below finds an existing instance and also skips init.
     */
    public static Config getInstance() {
        if (mInstance == null) {
            mInstance = new Config();
        }
        return mInstance;
    }
    
    
    

    public static Config getInstance(Context context, String http_server,
			String appCode, String mcp, String lang, String appName,
			String appVersion, int channel_level) {
        if (mInstance == null) {
            mInstance = new Config();
            Config.init(context, http_server, appCode, mcp, lang, appName,
					appVersion, channel_level);
        }
        return mInstance;
    }

    /**
     * Uses the last package segment under external storage but the full package name under
     * /data/data. For example, package a.b.reader gives <external>/bridefen/reader/news/faviate
     * when media is mounted, else /data/data/a.b.reader/news/faviate. A name with no dot, or one
     * starting with a dot, is used whole. Only the string is built; no directory is created.
     */
    public static String getNewsFaviatePath(Context context) {
        String packagestr = context.getPackageName();
        if (packagestr.indexOf(".") > 0) {
            packagestr = packagestr.substring(packagestr.lastIndexOf(".") + 1);
        }

        String path = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory()
                + "/bridefen/"
                + packagestr
                + "/news/faviate"
                : ("/data/data/" + context.getPackageName() + "/news/faviate");
        return path;
    }

    /**
     * Same layout as getNewsFaviatePath, ending in /news/pic.
     */
    public static String getNewsPicSavePath(Context context) {
        String packagestr = context.getPackageName();
        if (packagestr.indexOf(".") > 0) {
            packagestr = packagestr.substring(packagestr.lastIndexOf(".") + 1);
        }

        String path = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory()
                + "/bridefen/"
                + packagestr
                + "/news/pic"
                : ("/data/data/" + context.getPackageName() + "/news/pic");
        return path;
    }

    /**
     * Same layout, ending in /news. The pic, faviate and temp paths are subdirectories of this
     * one.
     */
    public static String getNewsSavePath(Context context) {
        String packagestr = context.getPackageName();
        if (packagestr.indexOf(".") > 0) {
            packagestr = packagestr.substring(packagestr.lastIndexOf(".") + 1);
        }

        String path = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory()
                + "/bridefen/"
                + packagestr
                + "/news"
                : ("/data/data/" + context.getPackageName() + "/news");
        return path;
    }

    public static String getNewsTempPath(Context context) {
        boolean isExternalMediaExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        String packagestr = context.getPackageName();
        if (packagestr.indexOf(".") > 0) {
            packagestr = packagestr.substring(packagestr.lastIndexOf(".") + 1);
        }

		String path = isExternalMediaExist ? (Environment
                .getExternalStorageDirectory() + "/bridefen/" + packagestr
                + "/news/temp")
                : ("/data/data/" + context.getPackageName() + "/news/temp");
        return path;
    }

    /**
     * Builds the refers header value from the telephony device id, the Wi-Fi MAC address and the
     * screen size. A missing id or MAC leaves just its prefix. For example, no id, MAC m and a
     * 1920 by 1080 window give "IMEI,/MAC,m;1920*1080".
     */
    private static String getRefers(Context context) {
        String device_id = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        device_id = tm.getDeviceId();
        if (device_id == null || device_id.equals("")) {
            device_id = "IMEI,";
        } else {
            device_id = "IMEI," + device_id;
        }

        String mac_address = "";
        WifiManager macmanager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = macmanager.getConnectionInfo();
        mac_address = info.getMacAddress();
        if (mac_address == null || mac_address.equals("")) {
            mac_address = "MAC,";
        } else {
            mac_address = "MAC," + mac_address;
        }

        String screen = "";
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are read only from an Activity. Any other Context leaves the DisplayMetrics
        // fields at zero, giving "0*0"; height always comes first.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
        }
        screen = dm.heightPixels + "*" + dm.widthPixels;
        return device_id + "/" + mac_address + ";" + screen;
    }

    /**
     * Never returns null. Without a cached user it builds a new User, with null fields for any key
     * missing from preferences. It does not cache that object, so each such call reads preferences
     * again.
     */
    public static User getUserInfo(Context context) {
        User user = null;
        if (Config.user == null) {
            SharedPreferences sp = context.getSharedPreferences("userinfo", 0);
            user = new User();
            user.setUid(sp.getString("userid", null));
            user.setName(sp.getString("username", null));
            user.setPasswd(sp.getString("password", null));
            user.settId(sp.getString("tuserid", null));
            user.settName(sp.getString("tusername", null));
            user.settType(sp.getString("ttype",null));
            user.setPerUid(sp.getString("peruid", null));
        } else {
            user = Config.user;
        }
        return user;
    }



    /**
     * The body runs only once per process because of INIT_FLAG, so later calls with different
     * arguments keep the earlier values. The context should be an Activity for the screen part of
     * the refers header.
     */
    public static void init(Context context, String http_server,
			String appCode, String mcp, String lang, String appName,
			String appVersion, int channel_level) {
        if (!INIT_FLAG) {
            HTTP_SERVER = http_server;
            APP_CODE = appCode;
            HTTP_HEADER_BRIDEFEN_MCP = mcp;
            HTTP_HEADER_BRIDEFEN_LANG = lang;
            HTTP_HEADER_BRIDEFEN_USER_AGENT = Build.BRAND + "/" + Build.MODEL
                    + ";android/" + Build.VERSION.RELEASE + ";" + appName + "/"
                    + appVersion;
            Log.d("Config", ": " + HTTP_HEADER_BRIDEFEN_USER_AGENT);
            CHANNEL_LEVEL = channel_level;

            INIT_FLAG = true;

            HTTP_HEADER_BRIDEFEN_REFERS = getRefers(context);
        }
    }

    /**
     * Writes all seven fields with a synchronous commit, then caches the same object, so
     * getUserInfo returns it until clearUserInfo runs. user must not be null.
     */
    public static void updateUserInfo(Context context, User user) {
        SharedPreferences sp = context.getSharedPreferences("userinfo", 0);
        SharedPreferences.Editor e = sp.edit();
        e.putString("userid", user.getUid());
        e.putString("username", user.getName());
        e.putString("password", user.getPasswd());
        e.putString("tuserid", user.gettId());
        e.putString("tusername", user.gettName());
        e.putString("ttype", user.gettType());
        e.putString("peruid", user.getPerUid());
        e.commit();
        Config.user = user;
    }

    /**
     * Reads the "path" value from the "init" preferences. It is 0 until updatePath has run once,
     * and 1 afterwards.
     */
    public int getPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("init", 0);
        return sp.getInt("path", 0);
    }

    public void updatePath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("init", 0);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("path", 1);
        e.commit();
    }

}
