/*
 * Requests a paged list of teachers filtered by student, classification and a get type, and
 * returns it as a parsed ResponseRaiseTeacher. getRaiseTeachers calls initRequest, checks the
 * network state, then sends all six values from buildParams to the server, with no mock branch.
 * The parsed reply must carry the success code, otherwise CodedException is thrown with the
 * reply's code and desc.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RaiseTeacherService {

    private HttpClient requester = null;
    private Context context;
    private String url;

    public RaiseTeacherService(Context context) {
        this.context = context;
    }

    /**
     * The client is created on the first call only; url is rebuilt each time from the configured
     * base.
     */
    private void initRequest() {
        if (requester == null) {
            requester = new HttpClient();
        }
        url = ApiConfig.openApiUrl + "/faqservices/faqteacherlist.json";
    }

    /**
     * All six ints are sent as decimal strings with no range check, e.g. classifyid 3, shownum 20,
     * pageno 2 give "3", "20", "2"; zero and negative values go out unchanged.
     */
    private HashMap<String, String> buildParams(int userid, int studentid,
                                                int classifyid, int gettype, int shownum, int pageno) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("studentid", studentid + "");
        params.put("classifyid", classifyid + "");
        params.put("gettype", gettype + "");
        params.put("shownum", shownum + "");
        params.put("pageno", pageno + "");
        return params;
    }

    /**
     * Throws NetworkException with code -1 when the state is 3, before buildParams or the request
     * runs.
     */
    public ResponseRaiseTeacher getRaiseTeachers(int userid, int studentid,
                                                 int classifyid, int gettype, int shownum, int pageno)
            throws NetworkException, CodedException {
        String responseJson = "";
        initRequest();
        // 3：网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1,
                    "网络未连接");
        }
        responseJson = requester.request(context, url,
                buildParams(userid, studentid, classifyid, gettype, shownum, pageno),
                RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        ResponseRaiseTeacher respBean = gson.fromJson(responseJson,
                ResponseRaiseTeacher.class);
        String code = respBean.getCode();
        // Putting the constant on the left means a reply without a code also throws CodedException
        // rather than NullPointerException.
        if (!"00000000".equals(code)) {
            throw new CodedException(code, respBean.getDesc());
        }
        return respBean;
    }
}
