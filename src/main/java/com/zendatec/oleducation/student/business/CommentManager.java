/*
 * Submits a course comment to the open API and returns the parsed BaseResponse when its code is
 * "00000000". When the application's mboTest flag is set, the HTTP call is skipped and a locally
 * built success JSON goes through the same parse and check. The HTTP client is created lazily, and
 * the comment URL is rebuilt on every submission, so it tracks the current ApiConfig.openApiUrl.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;
import java.util.Map;

public class CommentManager
{
    private String commentUrl;
    private Context context;
    private HttpClient client = null;

    public CommentManager(Context context)
    {
        this.context = context;
    }

    /**
     * Builds the JSON of a success response, with code "00000000" and an empty desc, so test mode
     * exercises the normal parsing path.
     */
    private String toSuccessJson()
    {
        BaseResponse info = new BaseResponse();
        info.setCode("00000000");
        info.setDesc("");
        Gson gson = new Gson();
        return gson.toJson(info);
    }

    private void prepareRequest()
    {
        if (this.client == null)
        {
            this.client = new HttpClient();
        }
        this.commentUrl = ApiConfig.openApiUrl + "/courseservices/comment.json";
    }

    public BaseResponse submitComment(int courseId, int mediaId, int score, String content)
            throws NetworkException, CodedException
    {
        // 3 means no network is available
        if (HttpClient.getNetworkType(this.context) == 3)
            throw new NetworkException(-1, "网络未连接");

        // Must come before client.request: it creates the client on first use and sets commentUrl,
        // which is null until then.
        prepareRequest();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("courseid", String.valueOf(courseId));
        requestParams.put("mediaid", String.valueOf(mediaId));
        requestParams.put("score", String.valueOf(5));
        requestParams.put("content", content);

        // With no logged-in user, the userid parameter is sent as an empty string rather than left
        // out.
        if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
            requestParams.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
        } else {
            requestParams.put("userid", "");
        }

        String json;
        if (OnlineEducationApplication.mApplication.mboTest)
        {
            String serverResponse = toSuccessJson();
            json = serverResponse;
        }
        else
        {
            json = client.request(this.context, this.commentUrl, requestParams, RequestHeaders.getHeaders(context));
        }
        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(json, BaseResponse.class);
        // Calling equals on the literal keeps a missing code from throwing NullPointerException;
        // the reply is then treated as a failure.
        if (!"00000000".equals(response.getCode()))
        {
            throw new CodedException(response.getCode(), response.getDesc());
        }
        return response;
    }
}
