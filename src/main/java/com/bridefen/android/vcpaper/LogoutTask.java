/*
 * Signs out the current account off the UI thread and leaves the app with a usable user. If the
 * current uid equals its perUid, the stored info is wiped and a fresh user is fetched with
 * NetEngine.preregister. Otherwise the account fields are cleared and the uid reverts to perUid.
 * The NetUtils session values are reset in both cases.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.view.View;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.User;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.net.NetUtils;

class LogoutTask extends AsyncTask<String, Integer, Integer> {

    final UserLogoutActivity activity;

    LogoutTask(UserLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... arg0) {
        // Case 1: the active account is the one recorded as perUid, so nothing is kept. Nulling
        // the user here forces the preregister call below.
        if (PaperReader.user != null && PaperReader.user.getPerUid() != null
                && PaperReader.user.getPerUid().equals(PaperReader.user.getUid())) {
            Config.clearUserInfo(this.activity);
            PaperReader.user = null;
        } else if (PaperReader.user != null) {
            // Case 2: another account is active on top of perUid. Its personal fields are blanked,
            // and the uid falls back to perUid before the record is saved.
            PaperReader.user.setName(null);
            PaperReader.user.setPasswd(null);
            PaperReader.user.setStatus(null);
            PaperReader.user.setEmail(null);
            PaperReader.user.setCurrency(0);
            PaperReader.user.settId(null);
            PaperReader.user.settName(null);
            PaperReader.user.settType(null);

            // 切换到可用PerUid
            PaperReader.user.setUid(PaperReader.user.getPerUid());
            Config.updateUserInfo(this.activity, PaperReader.user);
        }

        // 刷新NetUtils登录信息
        NetUtils.SESSION_ID = null;
        NetUtils.USER_ID = null;
        NetUtils.USER_NAME = null;
        NetUtils.USER_PASSWD = null;

        // Null here either because there was no user or because case 1 cleared it. If preregister
        // fails, the code is returned and PaperReader.user stays null.
        if (PaperReader.user == null) {
            NetEngine netEngine = NetEngine.getInstance(activity);
            User user;
            try {
                user = netEngine.preregister();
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
            // A preregistered user is its own perUid, so logging out again while it is active
            // takes case 1.
            user.setPerUid(user.getUid());
            Config.updateUserInfo(this.activity, user);
            PaperReader.user = user;
        } else {
            // USER_ID was nulled above and is restored here to the reverted uid.
            NetUtils.USER_ID = PaperReader.user.getUid();
        }
        // 成功
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 界面
        this.activity.progressBar.setVisibility(View.GONE);
        // 消息提示
        ResultMessage.resultMessag(this.activity, result);
        if (result == 0) {
            this.activity.finish();
        }

    }

    @Override
    protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
