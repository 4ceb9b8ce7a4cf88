/*
 * Sends a request to change the teacher for a question and returns the parsed reply. changeTeacher
 * calls prepareRequest, which creates the HttpClient once and sets url. It fails with
 * NetworkException when there is no connection, sends the four ids with the common headers, parses
 * the JSON with Gson and throws CodedException for any code other than "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseChangeTeacher;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 更换老师service
 */
public class ChangeTeacherService {

    private Context context;
    /**
     * Created on the first request and reused by later calls on the same instance.
     */
    private HttpClient httpClient = null;
    private String url;

    public ChangeTeacherService(Context context) {
        this.context = context;
    }

    private void prepareRequest() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        // Rebuilt on every call, so it uses the current value of ApiConfig.openApiUrl.
        url = ApiConfig.openApiUrl + "/faqservices/changeteacher.json";
    }

    /**
     * Each id is sent as a decimal string, and teacherId goes under the key "teachid". For
     * example, (7, 42, 3, 1) gives userid=7, questionid=42, teachid=3 and selectteachtype=1.
     */
    private HashMap<String, String> buildChangeTeacherParams(int userId, int questionId, int teacherId, int selectteachtype) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId + "");
        params.put("questionid", questionId + "");
        params.put("teachid", teacherId + "");
        params.put("selectteachtype", selectteachtype + "");
        return params;
    }

    /**
     * 更换老师操作
     */
    public ResponseChangeTeacher changeTeacher(int userid, int questionid, int teacherid, int selectteachtype)
            throws NetworkException, CodedException {
        prepareRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("questionid", String.valueOf(questionid));
        params.put("teachid", String.valueOf(teacherid));
        params.put("selectteachtype", String.valueOf(selectteachtype));
        // 3 表示没有网络连接
        if (HttpClient.getNetworkType(this.context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        String response = httpClient.request(this.context , url.toString(), buildChangeTeacherParams(userid, questionid, teacherid, selectteachtype), RequestHeaders.getHeaders(this.context));
        ResponseChangeTeacher changeTeacherResponse = new Gson().fromJson(response, ResponseChangeTeacher.class);
        // Any code other than "00000000" becomes a CodedException that carries the server's code
        // and desc.
        if (!"00000000".equals(changeTeacherResponse.getCode())) {
            throw new CodedException(changeTeacherResponse.getCode(), changeTeacherResponse.getDesc());
        }
        return changeTeacherResponse;
    }

}
