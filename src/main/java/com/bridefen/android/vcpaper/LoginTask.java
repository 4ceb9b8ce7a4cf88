/*
 * Signs in with the name and password typed into UserLoginActivity, off the UI thread, and
 * publishes the result. The background step stores the user returned by NetEngine.switchID on the
 * activity and reduces any failure to an int code. onPostExecute then either makes that user the
 * app-wide PaperReader.user and persists it, or hands the code to ResultMessage.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.User;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.util.TextUtil;

class LoginTask extends AsyncTask<String, Integer, Integer> {
    final UserLoginActivity activity;

    LoginTask(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... arg0) {
        NetEngine netEngine = NetEngine.getInstance(activity);
        // Result codes: 0 is success, 1 is a network failure, 2 is an unparsable response, and
        // anything else is the status code carried by the server error.
        try {
            activity.user = netEngine.switchID(activity.usernameEditText.getText().toString().trim(),
                    TextUtil.getMD5Str(activity.passwordEditText.getText().toString().trim()));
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
            // 赋值给系统静态变量
            PaperReader.user = activity.user;

            // 切换前保存的用户信息
            User userPerInfo = Config.getUserInfo(activity);

            // 刷新NetUtils登录信息
            NetUtils.USER_ID = activity.user.getUid();
            NetUtils.USER_NAME = activity.user.getName();
            // Stores the same MD5 digest of the trimmed password that switchID received.
            PaperReader.user.setPasswd(TextUtil.getMD5Str(activity.passwordEditText.getText().toString().trim()));

            PaperReader.user.setPerUid(userPerInfo.getPerUid());
            PaperReader.user.settId(userPerInfo.gettId());
            PaperReader.user.settName(userPerInfo.gettName());
            PaperReader.user.settType(userPerInfo.gettType());

            // 保存用户信息
            Config.updateUserInfo(activity, PaperReader.user);

            Toast.makeText(activity, activity.getString(R.string.vc_reader_login_success), Toast.LENGTH_SHORT).show();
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
