/*
 * Requests the list of question classifications for a user and returns it as a parsed
 * ResponseRaiseClassify. getRaiseClassify calls initRequest for the client and url, checks the
 * network state, then always calls the server, since there is no mock branch. The reply is parsed
 * with Gson, and any result code other than the success value becomes a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RaiseClassifyService {

    private HttpClient requester = null;
    private Context context;
    private String url;

    public RaiseClassifyService(Context context) {
        this.context = context;
    }

    /**
     * Creates the HttpClient only once per instance, but resets url from ApiConfig.openApiUrl on
     * every call.
     */
    private void initRequest() {
        if (requester == null) {
            requester = new HttpClient();
        }
        url = ApiConfig.openApiUrl + "/faqservices/faqclassifylist.json";
    }

    /**
     * Sends the user id as its decimal string, e.g. 5 becomes "5".
     */
    private HashMap<String, String> buildParams(int userid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        return params;
    }

    /**
     * Throws NetworkException with code -1 when the state is 3, before any request is made.
     */
    public ResponseRaiseClassify getRaiseClassify(int userid)
            throws NetworkException, CodedException {
        String responseJson = "";
        initRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        // 3：网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1,
                    "网络未连接");
        }
        // 请求提问分类列表
        responseJson = requester.request(context, url, buildParams(userid),
                RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        ResponseRaiseClassify respBean = gson.fromJson(responseJson,
                ResponseRaiseClassify.class);
        String code = respBean.getCode();
        // A null code also fails here, because equals is called on the constant.
        if (!"00000000".equals(code)) {
            throw new CodedException(code, respBean.getDesc());
        }
        return respBean;
    }
}
