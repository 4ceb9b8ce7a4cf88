/*
 * Runs the settings screen. initView tags each row with a number, and onClick dispatches on that
 * tag to clear the cache, check for updates, open other screens, log out or close. The update
 * check runs initDate, then AppLoadTask with a MyHandleApp, then checkVersion, which compares the
 * installed versionName with the server version through compareVersions. The cache size is the
 * recursive sum of file lengths under getDiskCacheDir. It is shown after start and after each
 * clear.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tracker.event.EventReporter;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.HighlightRelativeLayout;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.task.AppLoadTask;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SettingACT extends BaseACT implements View.OnClickListener
{
    public static final int REQUEST_CODE_MY = 1000;
    /** 请求成功 */
    public static final int REQUEST_CODE_SUCCESS = 200;

    @ViewInject(R.id.tv_top_title)
    TextView mTop_title;

    @ViewInject(R.id.layout_clear)
    HighlightRelativeLayout mlayout_clear;

    @ViewInject(R.id.layout_update)
    HighlightRelativeLayout mlayout_update;

    @ViewInject(R.id.layout_feedback)
    HighlightRelativeLayout mlayout_feedback;

    @ViewInject(R.id.layout_about)
    HighlightRelativeLayout mlayout_about;

    @ViewInject(R.id.tv_finish)
    TextView mlayout_finish;

    @ViewInject(R.id.ic_back)
    ImageView mtop_backBtn;

    @ViewInject(R.id.cache_size)
    TextView mCache_size;

    @ViewInject(R.id.layout_usermanager)
    HighlightRelativeLayout mlayout_usermanager;

    @ViewInject(R.id.layout_downlocation)
    HighlightRelativeLayout mlayout_downlocation;

    @ViewInject(R.id.tv_downlocation)
    TextView tv_downlocation;

    @ViewInject(R.id.tv_downlocation_information)
    TextView tv_downlocation_information;

    @ViewInject(R.id.layout_other)
    HighlightRelativeLayout mlayout_other;
    @ViewInject(R.id.pb)
    ProgressBar mProgressBar;

    @ViewInject(R.id.tv_percent)
    TextView mTvPercent;

    /**
     * Created once in initDate and reused for every later update check.
     */
    private MyHandleApp mHandleApp;
    /**
     * Set by MyHandleApp when the app-info request succeeds, and null until then.
     */
    App app;
    DecimalFormat df2 = new DecimalFormat("###.##");

    @Override
    public void addCurrentLayout()
    {
        super.addCurrentLayout();
        setContentView(R.layout.act_setting);

    }

    private void initView()
    {
        mTop_title.setText(getString(R.string.setting));

        mlayout_clear.setOnClickListener(this);
        mlayout_update.setOnClickListener(this);
        mlayout_feedback.setOnClickListener(this);
        mlayout_about.setOnClickListener(this);
        mlayout_finish.setOnClickListener(this);
        mtop_backBtn.setOnClickListener(this);
        mTop_title.setOnClickListener(this);
        mlayout_usermanager.setOnClickListener(this);
        mlayout_downlocation.setOnClickListener(this);
        mlayout_other.setOnClickListener(this);

        // These tags are the keys onClick switches on, so changing a number here means changing
        // the matching case. The title and the back icon both close the screen, and tag 9 has no
        // action.
        mlayout_clear.setTag(1);
        mlayout_update.setTag(2);
        mlayout_feedback.setTag(3);
        mlayout_about.setTag(4);
        mlayout_finish.setTag(5);
        mtop_backBtn.setTag(6);
        mTop_title.setTag(7);
        mlayout_usermanager.setTag(8);
        mlayout_downlocation.setTag(9);
        mlayout_other.setTag(10);

        updateCacheSize();
        // The download-location text is a fixed string, not read from storage.
        tv_downlocation_information.setText("/device storage/oleducation");
    }

    /**
     * 检测版本号
     */
    public void checkVersion()
    {
        // 检查版本信息
        PackageInfo info = null;
        PackageManager manager = this.getApplicationContext().getPackageManager();
        try
        {
            // Flag 0 requests only basic package info, which already includes versionName.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Appending "" turns a null versionName into the text "null".
        String version = info.versionName + "";
        // getNewVersonCode returns "" with a toast when no server version is known. It can return
        // null only if app.getVersion() does, and the null test below covers that.
        String version_code = getNewVersonCode();
        // Versions are compared part by part, numerically where both parts are digits, so 1.9
        // against 1.10 reports an update. An empty version_code compares as smaller, which falls
        // into the "already newest" toast.
        if (null != version_code && compareVersions(version, version_code) < 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingACT.this);
            if (app != null)
            {
                builder.setTitle(getString(R.string.new_version)).setMessage(app.getDescription())
                        .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The server's download URL is opened with ACTION_VIEW, so
                                // whichever app handles that URL takes over.
                                Uri uri = Uri.parse(app.getDownloadurl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                SettingACT.this.startActivity(it);
                            }
                        }).setNegativeButton(getString(R.string.update_cancel), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
        else
        {
            Toast.makeText(instance, getString(R.string.update_newest), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits both strings on dots and compares them position by position, treating a missing part
     * as "". Where both parts are all digits they compare as numbers through BigDecimal, so long
     * digit runs cannot overflow; otherwise they compare as text, ignoring case. Only the sign of
     * the result matters, since text comparison can return any magnitude. Example: "1.2" against
     * "1.2.1" matches on 1 and 2, then compares "" with "1" as text, which is negative, so "1.2"
     * is older. "1" against "1.0" is also negative.
     */
    public static int compareVersions(String a, String b)
    {
        // split drops trailing empty parts, so "1.2." gives two parts. An empty string gives one
        // empty part.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++)
        {
            String sa = i < pa.length ? pa[i] : "";
            String sb = i < pb.length ? pb[i] : "";
            int c;
            // matches needs the whole part to be digits. Parts like "10a" and "9a" therefore
            // compare as text, and "10a" comes out smaller.
            if (sa.matches("\\d+") && sb.matches("\\d+"))
            {
                c = new BigDecimal(sa).compareTo(new BigDecimal(sb));
            }
            else
            {
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0)
            {
                return c;
            }
        }
        return 0;
    }

    /**
     * 获得新版本号，无版本信息时提示并返回空字符串
     */
    private String getNewVersonCode()
    {
        String enforce = "";
        // A null getVersion passes this check and is returned as null.
        if (app == null || "".equals(app.getVersion()))
        {
            Toast.makeText(instance, getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
        }
        else
        {
            enforce = app.getVersion();
        }
        return enforce;
    }

    /**
     * 删除目录下的文件，deleteThisPath 为 true 时连同该路径一起删除
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath)
    {
        // Works depth-first, and children are always deleted with deleteThisPath true, so the flag
        // only affects the top path itself. A directory is removed only if it is empty after its
        // children are handled. Because delete results are ignored, a file that stays behind keeps
        // its parent directory. A null listing or any other exception ends the walk at that point,
        // and the exception is only printed.
        if (!TextUtils.isEmpty(filePath))
        {
            try
            {
                File file = new File(filePath);
                // 如果下面还有文件
                if (file.isDirectory())
                {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath)
                {
                    if (!file.isDirectory())
                    {
                        file.delete();
                    }
                    else
                    {
                        if (file.listFiles().length == 0)
                        {
                            file.delete();
                        }
                    }
                }
            }
            catch (Exception e)

            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView must bind the listeners and texts before exitState sets the logout row's
        // visibility.
        initView();
        exitState();
        updateCacheSize();
    }

    /**
     * 再次判断退出状态
     */
    private void exitState()
    {
        // The logout row is shown only when a user exists at creation. Case 5 in onClick reads
        // getUserInfo().getUsername() without a null check.
        if (OnlineEducationApplication.mApplication.getUserInfo() == null)
        {
            mlayout_finish.setVisibility(View.GONE);
        }
        else
        {
            mlayout_finish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each view with this listener got an Integer tag in initView. An untagged view would fail
        // here when the tag is unboxed.
        switch ((Integer) v.getTag())
        {
            case 1:
                // 清除缓存
                if (getDiskCacheDir(this) != null && !"".equals(getDiskCacheDir(this)))
                {
                    if (new File(getDiskCacheDir(this)).exists())
                    {
                        deleteFolderFile(getDiskCacheDir(this),true);
                        updateCacheSize();
                        Toast.makeText(this, getString(R.string.cache_clear_success), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(instance, getString(R.string.sdcard_unusable2), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // 检查更新
                if (NetworkUtils.getNetworkType(instance) == -1)
                {
                    Toast.makeText(this, getString(R.string.app_network_not_connected), Toast.LENGTH_SHORT).show();
                }
                else if (NetworkUtils.getNetworkType(instance) == 1
                        || NetworkUtils.getNetworkType(instance) == 2
                        || NetworkUtils.getNetworkType(instance) == 3
                        || NetworkUtils.getNetworkType(instance) == 4)
                {
                    initDate();

                }

                break;
            case 3:
                // 跳转到意见反馈
                Intent feedIntent = new Intent();
                feedIntent.setClass(this, FeedbackACT.class);
                startActivity(feedIntent);

                break;
            case 4:
                // 跳转到关于我们
                Intent aboutIntent = new Intent();
                aboutIntent.setClass(this, AboutACT.class);
                startActivity(aboutIntent);

                break;
            case 5:
                // 退出用户登录
            {
                // The event records the username under "phone". It must be logged before exitUser
                // clears the user.
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", OnlineEducationApplication.mApplication.getUserInfo().getUsername());
                EventReporter.logEvent(this, "event_user_exit_click", map);

                exitUser();

                // 清除环信
                exitEMChat();

            }
                break;
            case 6:
                // 返回到上个界面
                finish();

                break;
            case 7:
                // 返回到上个界面
                finish();

                break;
            case 8:
                // 用户管理，未登录时跳转到登录
                if (OnlineEducationApplication.mApplication.user == null)
                {
                    Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(this, LoginACT.class);
                    startActivity(intentLogin);
                }
                else if (OnlineEducationApplication.mApplication.getUseId() == 0)
                {
                    Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(this, LoginACT.class);
                    startActivity(intentLogin);
                }
                else
                {
                    Intent intentFeedback = new Intent();
                    intentFeedback.setClass(this, UserManagerACT.class);
                    startActivity(intentFeedback);
                }
                break;
            case 9:
                // 下载位置

                break;
            case 10:
                // 其他设置
                Intent otherIntent = new Intent();
                otherIntent.setClass(this, OtherSettingACT.class);
                startActivity(otherIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 退出用户
     */
    public void exitUser()
    {
        // Clears the stored user info, drops the in-memory user and closes the screen. exitEMChat
        // still runs afterwards, because finish does not stop the caller.
        UserInfoLoader loader = new UserInfoLoader(this);
        loader.clearUserInfo();
        OnlineEducationApplication.mApplication.user = null;
        finish();
    }

    /**
     * 环信注销
     */
    private void exitEMChat()
    {
        EMChatManager.getInstance().logout();
    }

    /**
     * Keeps one MyHandleApp but builds a new AppLoadTask on every call, so each tap starts another
     * request.
     */
    private void initDate()
    {
        if (mHandleApp == null)
        {
            mHandleApp = new MyHandleApp(this, instance);
        }
        AppLoadTask task = new AppLoadTask(this);
        task.execute(mHandleApp);
    }

    /**
     * 计算目录里面的大小返回的总大小数据
     */
    private long getFolderSize(File file)
    {
        // Adds file lengths and recurses into directories. If listFiles returns null, the
        // exception is caught and the total gathered so far is returned, which is 0 for a missing
        // directory.
        long size = 0;
        try
        {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);

                }
                else
                {
                    size = size + fileList[i].length();

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转化数据
     */
    private String getFormatSize(double formate)
    {
        // Bytes become MB by dividing by 1024 twice, and values under 1024 MB are shown in MB.
        // Example: 5,242,880 bytes give 5.0 MB, shown as "(5.00MB)", and 0 bytes show "(0.00MB)".
        // Double.toString feeds BigDecimal the short decimal form before rounding half-up to two
        // places.
        double MB = formate / 1024.0 / 1024.0;
        double TB = MB / 1024.0;
        if (TB < 1)
        {
            BigDecimal mBigDecimal = new BigDecimal(Double.toString(MB));
            return "(" + mBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB)";
        }

        BigDecimal tBigDecimal = new BigDecimal(TB / 1024.0);
        return "(" + tBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB)";
    }

    /**
     * 更新清除缓存的大小
     */
    public void updateCacheSize()
    {
        long cacheSize = 0;
        try
        {
            // A null path makes new File throw, and the catch leaves cacheSize at 0.
            cacheSize = getFolderSize(new File(getDiskCacheDir(this)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String size = getFormatSize(cacheSize);
        mCache_size.setText(size);

    }

    /**
     * 获取缓存目录路径，外部存储不可用时使用内部缓存目录
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String getDiskCacheDir(Context context)
    {
        String path = null;
        // The external cache is tried when the card is mounted or not removable. In that case a
        // null or empty external cache path makes the method return null rather than the internal
        // cache. The internal cache is used only when external storage is unmounted and removable.
        // onClick checks for null, and updateCacheSize catches the resulting exception.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
        {
            if (context.getExternalCacheDir() != null && context.getExternalCacheDir().getPath() != null && !"".equals(context.getExternalCacheDir().getPath()))
            {
                return context.getExternalCacheDir().getPath();
            }

        }
        else
        {
            return context.getCacheDir().getPath();
        }
        return path;
    }
}
