/*
 * Fetches hot search keywords as a ResponseSearchInfo holding teacher and course lists plus a
 * total. getHotKeywords runs prepareRequest, which creates the client once and sets url, and then
 * checks the connection. It uses a locally built reply when mboTest is set; otherwise it sends an
 * empty parameter map with the common headers. The reply is parsed with Gson, and any code other
 * than "00000000" throws CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索service
 */
public class SearchService {

    private Context context;
    /**
     * Created by the first prepareRequest call and reused after that.
     */
    private HttpClient httpClient = null;
    /**
     * Set again by prepareRequest on every getHotKeywords call.
     */
    private String url;

    public SearchService(Context context) {
        this.context = context;
    }

    /**
     * Builds a reply with total 10, five teachers with user ids 0 to 4, and six courses with ids 0
     * to 5, score "4" and no media list. The total is set on its own and does not follow the list
     * sizes.
     */
    private String buildMockResponse() {
        ResponseSearchInfo responseSearchInfo = new ResponseSearchInfo();
        responseSearchInfo.setCode("00000000");
        responseSearchInfo.setDesc("");
        responseSearchInfo.setTotal(10);

        List<TeacherInfo> teacherInfoList = new ArrayList<>();
        TeacherInfo teacherInfo;
        for (int i = 0; i < 5; i++) {
            teacherInfo = new TeacherInfo();
            teacherInfo.setUserdesc("教师详情..." + i);
            teacherInfo.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
            teacherInfo.setKeyword("文学讲师");
            teacherInfo.setUserid(i);
            teacherInfo.setUsername("张三");
            teacherInfoList.add(teacherInfo);
        }

        List<CourseInfo> courseInfoList = new ArrayList<>();
        CourseInfo courseInfo;
        for (int i = 0; i < 6; i++) {
            courseInfo = new CourseInfo();
            courseInfo.setCourseid(i);
            courseInfo.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
            courseInfo.setMedialist(null);
            courseInfo.setName("市场营销培训");
            courseInfo.setRemark("精品课程简介..." + i);
            courseInfo.setScore("4");
            courseInfoList.add(courseInfo);
        }

        responseSearchInfo.setUserlist(teacherInfoList);
        responseSearchInfo.setCourselist(courseInfoList);

        Gson gson = new Gson();
        // The reply is serialised once for the debug log and again for the return value.
        Log.d("debug","搜索信息：" + gson.toJson(responseSearchInfo));
        return gson.toJson(responseSearchInfo);
    }

    private void prepareRequest() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        url = ApiConfig.openApiUrl + "/courseservices/hotkeywords.json";
    }

    public ResponseSearchInfo getHotKeywords()
            throws NetworkException, CodedException {
        prepareRequest();
        // The map is empty, so the request carries only headers and no parameters.
        HashMap<String, String> params = new HashMap<>();
        // 3 表示没有网络连接
        if (HttpClient.getNetworkType(this.context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        String response = null;
        if (OnlineEducationApplication.mApplication.mboTest) {
            response = buildMockResponse();
        } else {
            response = httpClient.request(this.context, url.toString(), params, RequestHeaders.getHeaders(this.context));
        }
        ResponseSearchInfo hotKeywordsResponse = new Gson().fromJson(response, ResponseSearchInfo.class);
        // A CodedException carries the server's code and desc back to the caller.
        if (!"00000000".equals(hotKeywordsResponse.getCode())) {
            throw new CodedException(hotKeywordsResponse.getCode(), hotKeywordsResponse.getDesc());
        }
        // The whole reply is returned, so callers receive the teacher list, the course list and
        // the total together.
        return hotKeywordsResponse;
    }

}
