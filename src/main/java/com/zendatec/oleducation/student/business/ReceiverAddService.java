/*
 * Requests a user's list of receiving addresses and returns it as a parsed ResponseReceiverAdd.
 * getReceiverAdds calls initRequest for the client and url, refuses to continue when the network
 * state is 3, and then sends the user id from buildParams. The Gson-parsed reply is returned only
 * when its code equals the success value; any other code raises CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class ReceiverAddService {

    private HttpClient requester = null;
    private Context context;
    private String url;

    public ReceiverAddService(Context context) {
        this.context = context;
    }

    /**
     * Creates the HttpClient once per instance and resets url on every call, so the base address
     * is read fresh each time.
     */
    private void initRequest() {
        if (requester == null) {
            requester = new HttpClient();
        }
        url = ApiConfig.openApiUrl + "/userservice/addresses.json";
    }

    /**
     * @param userid 用户ID
     */
    private HashMap<String, String> buildParams(int userid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        return params;
    }

    /**
     * Throws NetworkException with code -1 before any request when offline, and CodedException
     * with the reply's code and desc on a mismatch.
     */
    public ResponseReceiverAdd getReceiverAdds(int userid)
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
        // 请求收货地址列表
        responseJson = requester.request(context, url, buildParams(userid),
                RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        ResponseReceiverAdd respBean = gson.fromJson(responseJson,
                ResponseReceiverAdd.class);
        String code = respBean.getCode();
        // A null code fails this comparison too, because equals is called on the constant.
        if (!"00000000".equals(code)) {
            throw new CodedException(code, respBean.getDesc());
        }
        return respBean;
    }
}
