/*
 * Posts a teacher's question or follow-up, with an optional voice clip and pictures, to the
 * question-submit endpoint. submit builds the URL and parameters into instance fields, then sends
 * them with an xUtils HttpUtils POST. The SubmitCallBack for that POST uses this object's context,
 * loading dialog and handler to report the result, and the handler receives the new question id on
 * success.
 */
package com.zendatec.oleducation.teacher.request;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.view.LoadingDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 题目提交者
 */
public class QuestionSubmitter {
    /**
     * Package-visible so SubmitCallBack can show toasts through it and post the result to handler.
     */
    Context context;
    LoadingDialog loadingDialog;
    Handler handler;
    /**
     * Rebuilt on every submit, so the previous request's URL and parameters are replaced.
     */
    private String urlText;
    private RequestParams params;

    public QuestionSubmitter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submit(int userId, int questiontype, int parentquestionid, String content,
            List<String> pictureurl, String speechpath, String speechtime) {
        if (loadingDialog == null) {
            // 初始化提交提示框
            loadingDialog = DisplayHelper.getInstance().createLoadingDialog(context);
        }

        // 组织URL
        urlText = ApiConfig.openApiUrl + "/faqservices/teach/submitquestion.json";

        // 传递参数
        params = new RequestParams();
        RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);// 添加请求头
        params.addQueryStringParameter("userid", String.valueOf(userId));
        params.addQueryStringParameter("questiontype", String.valueOf(questiontype));

        // -1 means there is no parent question, and the parameter is left out.
        if (parentquestionid != -1) {
            params.addQueryStringParameter("parentquestionid", String.valueOf(parentquestionid));
        }

        try {
            params.addQueryStringParameter("content",
                    URLEncoder.encode(content, "utf-8"));// 传中文
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // speechpath must not be null, since new File(null) throws NullPointerException. The clip
        // and its duration are sent only when the file exists.
        if (new File(speechpath).exists()) {
            params.addBodyParameter("speech", new File(speechpath));
            params.addQueryStringParameter("speechtime", speechtime);
        }

        // Collects the form key of every attached picture, each followed by a comma. Example: if
        // paths at indices 0 and 2 exist and index 1 does not, the result is "picture0,picture2,",
        // since keys keep their list positions.
        String allpictureurl = "";
        // pictureurl must not be null. An empty list sends no picture parameter, while a list
        // whose files are all missing sends it with no keys.
        if (pictureurl.size() != 0) {
            for (int i = 0; i < pictureurl.size(); i++) {
                String path = pictureurl.get(i);
                if (new File(path).exists() && !path.equals("")) {
                    allpictureurl = allpictureurl + "picture" + i + ",";//所有文件的key
                    params.addBodyParameter("picture" + i, new File(path));// 图片文件路径
                } else {
                    LogUtils2.getWarnLevel("SendAnswerQuestion", "照片列表为空" + pictureurl.size());
                }

            }
            params.addQueryStringParameter("picture", allpictureurl);
            LogUtils2.getWarnLevel("SendAnswerQuestion", "allpictureurl  " + allpictureurl);
        }

        // 创建 HttpUtils 对象并开始 HTTP 请求
        HttpUtils http = new HttpUtils();
        // The POST runs asynchronously; SubmitCallBack shows and hides the loading dialog.
        http.send(HttpMethod.POST, urlText, params, new SubmitCallBack(this));
    }
}
