/*
 * A base activity that rebuilds the shared ImageLoader, removes the title bar and lets subclasses
 * set their layout in addCurrentLayout before ViewUtils injection. It also manages a binding to
 * DownloadService. ConnectedService binds with BIND_AUTO_CREATE through a
 * DownloadServiceConnection, which sets downloadService and then calls initServiceData. onDestroy
 * unbinds when a connection object exists, and onResume resets the notifier held by
 * AppContextHolder.
 */
package com.zendatec.oleducation.student.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.util.ImageLoaderConfig;
import com.zendatec.oleducation.student.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.teacher.easemob.applib.controller.AppContextHolder;

public class BaseACT extends Activity {

    /**
     * Set to this as the last step of onCreate.
     */
    public Context instance;
    private ConnectionChangeReceiver myReceiver; // 自定义广播接收者
    /**
     * Created by the first ConnectedService call and reused by later ones.
     */
    public DownloadServiceConnection downloadServiceConn; // 下载服务连接
    /**
     * Assigned by DownloadServiceConnection on connect and cleared on disconnect.
     */
    public DownloadService downloadService;


    /**
     * activity当前层布局文件
     */
    public void addCurrentLayout() {

    }

    /**
     * 初始化ImageLoader
     */
    public void initImageLoader() {
        // 初始化多媒体加载引擎
        ImageLoader.getInstance().init(ImageLoaderConfig.buildConfiguration(this.getApplicationContext(), true));
    }

    /**
     * Starts the service instead of binding it, so its lifetime is not tied to this activity's
     * binding.
     */
    protected void initService() {
        // 初始化服务
        this.startService(new Intent(this, DownloadService.class));
    }

    /**
     * A hook that DownloadServiceConnection calls after downloadService is assigned. It does
     * nothing by default.
     */
    public void initServiceData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any existing ImageLoader is destroyed and rebuilt with the application context each time
        // an activity is created.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        initImageLoader();
        // 定义window 的特征 使没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature must be requested before content is set, so subclasses set their
        // layout here, after that request and before injection looks up the views.
        addCurrentLayout();
        // 绑定控件操作
        ViewUtils.inject(this);
        this.instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.downloadServiceConn != null) {
            this.unbindService(this.downloadServiceConn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContextHolder.getInstance().getNotifier().reset();
    }

    /**
     * 服务连接
     */
    protected void ConnectedService() {
        if (this.downloadServiceConn == null) {
            this.downloadServiceConn = new DownloadServiceConnection(this);
        }
        Intent intent = new Intent(this, DownloadService.class);
        this.bindService(intent, this.downloadServiceConn, Context.BIND_AUTO_CREATE);
    }
}
