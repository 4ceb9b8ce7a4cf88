/*
 * Posts the text in WriteCommentsActivity's comment box for its newsId, off the UI thread. The
 * result code always goes to ResultMessage, including 0. Only on 0 does the activity report
 * RESULT_OK to its caller and close, so after a failed post the screen stays open with the typed
 * text.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.net.NetEngine;

class SubmitCommentTask extends AsyncTask<String, Integer, Integer> {

    final WriteCommentsActivity activity;

    public SubmitCommentTask(WriteCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... arg0) {
        NetEngine netEngine = NetEngine.getInstance(activity);
        try {
            // The text is read again here and trimmed; submitComment has already rejected empty
            // input.
            netEngine.submitNewsComment(activity.newsId, -1, activity.commentText.getText().toString().trim());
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
        this.activity.progressBar.setVisibility(View.GONE);
        // 消息提示
        ResultMessage.resultMessag(this.activity, result);
        if (result == 0) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }

    }

    @Override
    protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
