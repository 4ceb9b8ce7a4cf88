/*
 * Fetches the teacher-side category tree, optionally below one category, and returns it as a list
 * of CategoriesInfo nodes. requestCategories first checks connectivity. In test mode it parses a
 * built-in empty-success JSON; otherwise it calls the categories endpoint through an HttpClient
 * that is created lazily and kept on the instance. Either reply goes through Gson into
 * CategoriesList, and any code other than "00000000" becomes a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.teacher.business.entity.CategoriesList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取所有分类请求
 * 
 */
public class CategoriesRequest {
    /**
     * Passed to the connectivity check, the HTTP call and the header builder on every request.
     */
    private Context context;

    public CategoriesRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * Runs synchronously and either throws or returns a list. A categoryid of 0 or less sends no
     * categoryid parameter: 0 gives an empty map, while 12 gives categoryid=12. The list returned
     * is whatever the categorylist key held, so it can be null when the key is missing.
     */
    public List<CategoriesInfo> requestCategories(int categoryid)
            throws NetworkException, CodedException {
        // 网络状态 3 表示网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        } else {
            String response = null;
            // In test mode no request is sent; a success with an empty category list is parsed.
            if (OnlineEducationApplication.mApplication.mboTest) {
                response = "{\"code\":\"00000000\",\"desc\":\"success\",\"categorylist\":[]}";
            } else {
                String url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl))
                        .append("/faqservices/teach/categories.json").toString();
                response = null;
                // Created on the first non-test request and reused by later calls on the same
                // instance.
                if (httpClient == null) {
                    httpClient = new HttpClient();
                }
                Map<String, String> map = new HashMap<String, String>();
                if (categoryid > 0) {
                    map.put("categoryid", String.valueOf(categoryid));
                }
                response = httpClient.request(context, url, map, RequestHeaders.getHeaders(context));
            }
            Gson gson = new Gson();
            CategoriesList result = gson.fromJson(response, CategoriesList.class);
            // Comparing from the literal side means a null code also fails the check instead of
            // throwing NullPointerException, and it is reported as a CodedException carrying null.
            if (!"00000000".equals(result.getCode())) {
                throw new CodedException(result.getCode(), result.getDesc());
            }
            return result.getCategorylist();
        }
    }

    /**
     * Shared across calls even though it is declared after the method; it stays null until the
     * first non-test request.
     */
    private HttpClient httpClient = null;
}
