/*
 * Response handler for QuestionSubmitter's POST. On start it shows the loading dialog with an
 * uploading toast, and it dismisses the dialog on every outcome. Success is reported by sending a
 * Message to the submitter's handler, and failure by a toast.
 */
package com.zendatec.oleducation.teacher.request;

import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.business.entity.SuccessCommit;
import com.zendatec.oleducation.student.util.AppUtil;

class SubmitCallBack extends RequestCallBack<String> {
    final QuestionSubmitter submitter;

    SubmitCallBack(QuestionSubmitter questionSubmitter) {
        submitter = questionSubmitter;
    }

    @Override
    public void onFailure(HttpException ep, String arg1) {
        this.submitter.loadingDialog.dismiss();
        AppUtil.showToastText(this.submitter.context, "作答失败，请检查网络");
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    @Override
    public void onStart() {
        this.submitter.loadingDialog.show();
        AppUtil.showToastText(this.submitter.context, "上传中...");
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        this.submitter.loadingDialog.dismiss();
        String result = arg0.result;
        // A code of exactly "00000000" counts as success; any other code shows the server's desc
        // text as a long toast.
        SuccessCommit sc = new Gson().fromJson(result, SuccessCommit.class);

        if ("00000000".equals(sc.getCode())) {
            AppUtil.showToastText(this.submitter.context, "发送成功");
            // The handler receives what = 2 with the new question id in obj, so the receiving
            // handler must check for that value. The submitter's handler must not be null.
            Message message = new Message();
            message.obj = sc.getQuestionid();
            message.what = 2;
            this.submitter.handler.sendMessage(message);
        } else {
            Toast.makeText(this.submitter.context, sc.getDesc(), Toast.LENGTH_LONG).show();
        }
    }
}
