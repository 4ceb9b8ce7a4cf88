/*
 * Submits a teacher withdrawal to the pay service and hands back the parsed CashInfo.
 * requestWithdraw builds the endpoint URL and a fresh HttpClient on each call, then checks
 * connectivity. It sends the caller's parameters with the standard headers and converts a code
 * other than "00000000" into a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.CashInfo;

import java.util.HashMap;

/**
 * 提现
 * 
 * 
 */
public class WithdrawRequest {
    public WithdrawRequest() {
        super();
    }

    /**
     * 提现请求
     * 
     * @param activity
     * @param params
     * @return
     * @throws NetworkException
     * @throws CodedException
     */
    public CashInfo requestWithdraw(Activity activity, HashMap<String, String> params)
            throws NetworkException, CodedException {
        String url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/payservices/teach/withdraw.json").toString();
        // A new client is made per call, so no state is kept between withdrawals.
        HttpClient httpClient = new HttpClient();
        
        // 网络状态 3 表示网络未连接
        if(HttpClient.getNetworkState(activity) == 3){
            throw new NetworkException(-1, "网络未连接");
        }else {
            String response = null;
            response = httpClient.request(activity, url, params,
                    RequestHeaders.getHeaders(activity));
            Gson gson = new Gson();
            CashInfo result = gson.fromJson(response, CashInfo.class);
            if (!"00000000".equals(result.getCode())) {
                throw new CodedException(result.getCode(), result.getDesc());
            }
            return result;
        }
        
    }

}
