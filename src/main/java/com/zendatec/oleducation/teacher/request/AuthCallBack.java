/*
 * Response handler for the teacher authentication upload started by AuthSubmitter. It shows the
 * submitter's loading dialog when the request starts. On any outcome it dismisses the dialog and
 * notifies the submitter's optional result listener, then its optional finish listener, in that
 * order. A network failure and a reply whose code is not "00000000" are both reported as fail().
 */
package com.zendatec.oleducation.teacher.request;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.LogUtils2;

class AuthCallBack extends RequestCallBack<String> {
    final AuthSubmitter submitter;

    AuthCallBack(AuthSubmitter authSubmitter) {
        submitter = authSubmitter;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        onFinished();
    }

    /**
     * Shared failure path. The dialog must already exist, which AuthSubmitter.submit ensures
     * before sending.
     */
    private void onFinished() {
        this.submitter.loadingDialog.dismiss();
        if (this.submitter.resultListener != null) {
            this.submitter.resultListener.fail();
        }
        if (this.submitter.finishListener != null) {
            this.submitter.finishListener.onFinished();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    @Override
    public void onStart() {
        this.submitter.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        // The whole body is parsed as BaseResponse. Only the exact code "00000000" is success;
        // every other code goes through onFinished as a failure.
        BaseResponse bs = new Gson().fromJson(result, BaseResponse.class);
        if (!"00000000".equals(bs.getCode())) {
            onFinished();
        } else {
            LogUtils2.getWarnLevel("上传成功", "上传成功");
            this.submitter.loadingDialog.dismiss();
            if (this.submitter.resultListener != null) {
                this.submitter.resultListener.success();
            }
            if (this.submitter.finishListener != null) {
                this.submitter.finishListener.onFinished();
            }
        }
    }
}
