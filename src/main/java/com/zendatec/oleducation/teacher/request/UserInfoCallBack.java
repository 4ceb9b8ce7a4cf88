/*
 * Response handler for UserInfoUpdater's profile POST. It shows the updater's loading dialog on
 * start. When the request ends it dismisses the dialog, calls the result listener, then calls the
 * optional finish listener.
 */
package com.zendatec.oleducation.teacher.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.util.LogUtils2;

class UserInfoCallBack extends RequestCallBack<String> {
    final UserInfoUpdater updater;

    UserInfoCallBack(UserInfoUpdater userInfoUpdater) {
        updater = userInfoUpdater;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        updater.loadingDialog.dismiss();
        LogUtils2.getWarnLevel("success", "上传失败");
        // resultListener is not null-checked, so setResultListener must be called before the
        // response arrives.
        updater.resultListener.fail();
        if (updater.finishListener != null) {
            updater.finishListener.onFinished();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    @Override
    public void onStart() {
        updater.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // Any HTTP success counts as success; the response body is neither read nor checked.
        updater.loadingDialog.dismiss();
        LogUtils2.getWarnLevel("success", "上传成功");
        updater.resultListener.success();
        if (updater.finishListener != null) {
            updater.finishListener.onFinished();
        }
    }
}
