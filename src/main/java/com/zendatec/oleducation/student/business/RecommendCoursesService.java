/*
 * Loads recommended courses grouped by category and returns just the category list from the reply.
 * getRecommendCourses checks the network state first. When mboTest is set it uses
 * mockRecommendCoursesJson; otherwise it creates the HttpClient on demand and calls the server
 * with recommendUrl and emptyParams. Both paths go through the same Gson parse and result-code
 * check.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendCourses;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 推荐课程
 */
public class RecommendCoursesService {

    private Context context;
    // 网络请求
    private HttpClient requester = null;

    /**
     * Only the context is stored here; the client is created later, on the first real request.
     */
    public RecommendCoursesService(Context context) {
        this.context = context;
    }

    /**
     * 课程推荐的生成JSON数据
     */
    private String mockRecommendCoursesJson() {
        // The mock carries the success code with an empty desc, so it passes the check in
        // getRecommendCourses.
        ResponseRecommendCourses mockJson = new ResponseRecommendCourses();
        mockJson.setCode("00000000");
        mockJson.setDesc("");
        // 课程列表
        List<CategoryCourse> categorylist = new ArrayList<CategoryCourse>();
        // Five categories with six courses each make thirty courses. Names join j and i as text,
        // not by adding them: j=2, i=3 gives "精品推荐name:23". Course ids repeat 0 to 5 in every
        // category.
        for (int i = 0; i < 5; i++) {
            CategoryCourse courseCategory = new CategoryCourse();
            // 分类信息
            courseCategory.setCategoryid(i);
            courseCategory.setName("精品推荐" + i);
            ArrayList<CourseInfo> courseList = new ArrayList<CourseInfo>();
            for (int j = 0; j < 6; j++) {
                CourseInfo course = new CourseInfo();
                course.setCourseid(j);
                course.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
                // Every mock course has a null media list and the score "4" as a string.
                course.setMedialist(null);
                course.setName("精品推荐name:" + j + i);
                course.setRemark("精品课程简介..." + j + i);
                course.setScore("4");
                // 添加课程
                courseList.add(course);
            }
            courseCategory.setCourselist(courseList);
            // 添加课程组
            categorylist.add(courseCategory);
        }
        // 设置课程分组列表
        mockJson.setCategorylist(categorylist);


        String courseListStr = new Gson().toJson(mockJson);
        // 打印出转变成的json数据检查
        Log.d("GetRecommendCourses", "CourseList Test：" + courseListStr);
        return courseListStr;
    }

    /**
     * 推荐课程的URL
     */
    private String recommendUrl() {
        // Builds the address fresh on each call from ApiConfig.openApiUrl and a fixed path.
        return ApiConfig.openApiUrl + "/baseservices/recommendcourses.json";
    }

    /**
     * 无请求参数
     */
    private Map<String, String> emptyParams() {
        // Returns null rather than an empty map, and that null is passed straight to
        // requester.request.
        return null;
    }


    /**
     * 获取推荐课程（测试的时候使用的是模拟的数据）
     *
     * @return 推荐课程分组列表
     * @throws NetworkException
     * @throws com.zendatec.oleducation.student.error.CodedException
     */
    public List<CategoryCourse> getRecommendCourses() throws NetworkException,
            CodedException {
        String responseJson = "";

        // 判断网络状态，3：网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1,
                    "网络未连接");
        }

        // Test mode is only reached after the network check, so the mock also fails when the state
        // is 3.
        if (OnlineEducationApplication.mApplication.mboTest) {
            responseJson = mockRecommendCoursesJson();
        } else {
            // In mock mode requester stays null, because it is created only in this branch.
            if (requester == null) {
                requester = new HttpClient();
            }
            responseJson = requester.request(context, recommendUrl(), emptyParams(), RequestHeaders.getHeaders(context));
        }

        // A new Gson is built for each call.
        Gson gson = new Gson();
        ResponseRecommendCourses respBean = gson.fromJson(responseJson,
                ResponseRecommendCourses.class);
        String code = respBean.getCode();

        // 校验返回码
        if (!"00000000".equals(code)) {
            // On success the caller gets only getCategorylist, and the code and desc of the reply
            // are dropped.
            throw new CodedException(code, respBean.getDesc());
        }

        // 返回推荐课程分组列表
        return respBean.getCategorylist();
    }

}
