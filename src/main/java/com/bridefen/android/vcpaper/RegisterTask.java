/*
 * Submits the registration data collected by UserRegisterActivity off the UI thread. It uses the
 * same result codes as the login task (0 success, 1 network, 2 parse, otherwise server status).
 * Success only shows a toast and closes the form; nothing is stored and no login happens.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.util.TextUtil;

class RegisterTask extends AsyncTask<String, Integer, Integer> {
    final UserRegisterActivity activity;

    RegisterTask(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... arg0) {
        NetEngine netEngine = NetEngine.getInstance(activity);
        try {
            // name, password and email were filled in and checked by detectionEditView before this
            // task started; only the MD5 digest of the password is sent.
            netEngine.register(activity.name, TextUtil.getMD5Str(activity.password), activity.email);
        } catch (BrideFenIOException e) {
            // 网络错误
            return 1;
        } catch (BrideFenParseException e) {
            // 解析错误
            return 2;
        } catch (BrideFenException e) {
            // 服务器返回错误状态码
            return e.getStatusCode();
        }
        // 成功
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 界面
        activity.progressBar.setVisibility(View.GONE);
        // 消息提示
        if (result == 0) {
            Toast.makeText(activity, activity.getString(R.string.vc_reader_resgister_success),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            ResultMessage.resultMessag(activity, result);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
