/*
 * Loads live courses from the livehome endpoint. getLiveCourses checks the connection. When
 * mboTest is set it uses a locally built reply; otherwise it sends pageSize under the key "state".
 * The JSON is parsed into ResponseLiveLists, and codes other than "00000000" throw CodedException.
 * The method returns the course list of the first recommended entry, or null when there is no
 * entry. The same pageSize value becomes the entry's state in the locally built reply.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseLiveLists;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.entity.OnLineRecInfo;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 谈课列表相关操作
 */
public class LiveListService {
    /**
     * Starts as null and is created by the first network request, then reused.
     */
    private HttpClient httpClient;
    private Context context;

    public LiveListService(Context context) {
        this.httpClient = null;
        this.context = context;
    }

    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiConfig.openApiUrl);
        builder.append("/onlineservices/livehome.json");
        return builder.toString();
    }

    /**
     * Builds one recommended entry whose state equals pageSize. It holds five courses with ids 100
     * to 104, room ids 3000 to 3004 and hits 1000 to 1004, with favourite set at the even indexes
     * 0, 2 and 4.
     */
    private String buildMockResponse(int pageSize) {
        ResponseLiveLists responseBaseResourcesModel = new ResponseLiveLists();

        List<OnLineRecInfo> responseCategories = new ArrayList<>();

        OnLineRecInfo info = new OnLineRecInfo();
        info.setState(pageSize);
        List<OnlineCourseInfo> liveTelecastInfos = new ArrayList<>();
        OnlineCourseInfo courseInfo;
        for (int i = 0; i < 5; i++) {
            courseInfo = new OnlineCourseInfo();
            courseInfo.setCourseid(100 + i);
            courseInfo.setFavourite(i % 2 == 0);
            courseInfo.setHit(1000 + i);
            courseInfo.setIconurl("http://pic1.ooopic.com/uploadfilepic/sheji/2009-05-05/OOOPIC_vip4_20090505079ae095187332ea.jpg");
            courseInfo.setName("移动互联网广告收入——深入详解课程" + i);
            courseInfo.setCategoryname("大数据");
            courseInfo.setRoomID(3000 + i);
            courseInfo.setUsername("李四");
            // Each course starts about now and ends two hours later. starttime is the current time
            // in milliseconds, and endtime is the calendar value after adding two hours. For
            // example, a start of T gives an end of about T + 7,200,000 ms.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            calendar.add(Calendar.HOUR, 2);
            Date startTime = calendar.getTime();
            courseInfo.setStarttime(System.currentTimeMillis() );
            courseInfo.setEndtime(startTime.getTime());
            liveTelecastInfos.add(courseInfo);
        }
        info.setLiveTelecastInfos(liveTelecastInfos);
        responseCategories.add(info);
        responseBaseResourcesModel.setCode("00000000");
        responseBaseResourcesModel.setRecommendedlist(responseCategories);
        Gson gson = new Gson();
        return gson.toJson(responseBaseResourcesModel);
    }

    /**
     * pageSize is sent as a decimal string under the key "state", which is the only parameter.
     */
    private HashMap<String, String> buildParams(int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("state", pageSize + "");
        return map;
    }
    /**
     * 获取直播课程列表
     */
    public List<OnlineCourseInfo> getLiveCourses(int pageSize)
            throws NetworkException, CodedException {
        // 3 表示没有网络连接
        if (HttpClient.getNetworkType(this.context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        String response = null;
        if (OnlineEducationApplication.mApplication.mboTest) {
            response = buildMockResponse(pageSize);
        } else {
            if (this.httpClient == null) {
                this.httpClient = new HttpClient();
            }
            String url = buildUrl();
            HashMap<String,String> params = buildParams(pageSize);
            response = this.httpClient.request(this.context, url,params, RequestHeaders.getHeaders(this.context));
        }
        ResponseLiveLists responseLiveLists=new Gson().fromJson(response, ResponseLiveLists.class);
        if (!"00000000".equals(responseLiveLists.getCode())) {
            throw new CodedException(responseLiveLists.getCode(), responseLiveLists.getDesc());
        }
        // Only the first recommendedlist entry is used. A missing or empty list returns null, so
        // callers must handle null.
        if (responseLiveLists != null && responseLiveLists.getRecommendedlist()!=null && responseLiveLists.getRecommendedlist().size()>0){
           return responseLiveLists.getRecommendedlist().get(0).getLiveTelecastInfos();
        }
        return null;


    }
}
