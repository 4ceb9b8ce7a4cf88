/*
 * Receives the result of the app-info request that SettingACT.initDate starts through AppLoadTask.
 * For code 100032 it stores the App in SettingACT.app and runs checkVersion, which compares
 * versions and may offer an update. Failure and exception codes show a long "load failed" toast,
 * and other codes are ignored.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.entity.App;

class MyHandleApp extends ContextHandler
{
    private final SettingACT activity;

    public MyHandleApp(SettingACT settingACT, Context instance)
    {
        super(instance);
        activity = settingACT;

    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case NetworkConstants.FAILURE:
                Toast.makeText(activity.instance, activity.getString(R.string.load_data_fail), Toast.LENGTH_LONG).show();
                break;
            case NetworkConstants.EXCEPTION:
                Toast.makeText(activity.instance, activity.getString(R.string.load_data_fail), Toast.LENGTH_LONG).show();
                break;
            case 100032:
                // app must be assigned before checkVersion runs, because checkVersion and
                // getNewVersonCode both read it.
                activity.app = (App) msg.obj;
                activity.checkVersion();

                break;
        }
    }
}
