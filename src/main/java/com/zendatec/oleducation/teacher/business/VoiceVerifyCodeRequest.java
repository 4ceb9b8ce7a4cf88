/*
 * Asks the server to deliver a voice verification code for a teacher, sending the caller's
 * parameter map unchanged. After the connectivity check, test mode returns at once. Otherwise the
 * map goes to the getvoiceverifycode endpoint with the shared request headers, and the reply is
 * read as a BaseResponse. Success is signalled only by returning without an exception.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 老师端 发送语音验证码请求
 *
 */
public class VoiceVerifyCodeRequest {

    private Context context;
    /**
     * Created lazily and then reused by later calls on this instance.
     */
    private HttpClient httpClient;

    public VoiceVerifyCodeRequest(Context context) {
        this.context = context;
    }

    /**
     * Returns null on every path, so the result carries no information. A code other than
     * "00000000" turns into a CodedException with the server's code and description. The map is
     * passed on by reference, not copied, so the caller's entries are what get sent.
     */
    public Object requestVoiceVerifyCode(HashMap<String, String> maps)
            throws NetworkException, CodedException {
        // 网络状态 3 表示网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        } else {
            if (httpClient == null) {
                httpClient = new HttpClient();
            }
            String url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append(
                    "/teachservices/getvoiceverifycode.json").toString();
            HashMap<String, String> params = maps;
            String response = null;
            // In test mode no request is sent and the call succeeds.
            if (!OnlineEducationApplication.mApplication.mboTest) {
                if (httpClient == null) {
                    httpClient = new HttpClient();
                }
                response = httpClient.request(context, url, params,
                        RequestHeaders.getHeaders(context));
            } else {
                return null;
            }
            Gson gson = new Gson();
            // Gson returns null for a null response.
            BaseResponse result = gson.fromJson(response, BaseResponse.class);
            if (!"00000000".equals(result.getCode())) {
                throw new CodedException(result.getCode(), result.getDesc());
            }
            return null;
        }
    }

}
