/*
 * Fetches a paged list of questions for a user and turns the JSON reply into a ResponseQuestions.
 * getQuestions calls initRequest to create the HttpClient once and set url, then stops if the
 * network state is 3. It then takes JSON from mockQuestionsJson when mboTest is set, or from the
 * server with the parameters from buildParams. The reply is parsed with Gson, and its result code
 * must match the success value, otherwise CodedException is thrown.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseQuestions;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.Image;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 提问列表
 */
public class QuestionListService {

    /**
     * Used for the network check, the request and the headers.
     */
    private Context context;
    /**
     * Lazily created by initRequest and shared by all later calls on this instance.
     */
    private HttpClient requester = null;
    /**
     * Set by initRequest on every call; it must be set before the request line runs.
     */
    private String url;

    public QuestionListService(Context context) {
        this.context = context;
    }

    /**
     * Builds two questions with fixed ids 1 and 2, the first with three images and the second with
     * two. Both are marked unanswered, and images carry only an icon url. It returns them as Gson
     * JSON with the success code, so the check in getQuestions passes.
     */
    private String mockQuestionsJson() {
        ResponseQuestions mockJson = new ResponseQuestions();
        mockJson.setCode("00000000");
        mockJson.setDesc("");

        // 提问列表
        List<Question> qLists = new ArrayList<Question>();

        // 添加问题1
        Question question1 = new Question();
        question1.setQuestionid(1);
        question1.setCourseid(1);
        question1.setCoursename("移动互联网广告收入--深入详解课程收入");
        question1.setCourseiconurl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
        question1.setUserid(1);
        question1.setUsername("赵钱孙李");
        question1.setQuestioncontent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
        question1.setCreatetime("2015-01-19 10:23:32");
        question1.setLastupdatetime("2888-01-19 10:23:32");
        question1.setIsanswer(false);
        // 添加图片
        List<Image> imageList1 = new ArrayList<Image>();
        Image image1 = new Image();
        image1.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
        imageList1.add(image1);
        Image image2 = new Image();
        image2.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
        imageList1.add(image2);
        Image image3 = new Image();
        image3.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
        imageList1.add(image3);

        question1.setImagelist(imageList1);

        // 添加问题2
        Question question2 = new Question();
        question2.setQuestionid(2);
        question2.setCourseid(2);
        question2.setCoursename("语文数学英语");
        question2.setCourseiconurl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
        question2.setUserid(2);
        question2.setUsername("赵钱孙李");
        question2.setQuestioncontent("为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？为什么？");
        question2.setCreatetime("2015-01-19 10:23:32");
        question2.setLastupdatetime("2888-01-19 10:23:32");
        question2.setIsanswer(false);
        // 问题2 图
        List<Image> list = new ArrayList<Image>();
        Image image11 = new Image();
        image11.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
        list.add(image11);
        Image image22 = new Image();
        image22.setIconurl("http://www.yooyoo360.com/photo/2009-1-1/20090112115930896.jpg");
        list.add(image22);

        question2.setImagelist(list);

        qLists.add(question1);
        qLists.add(question2);

        // 将提问列表设置好
        mockJson.setQuestionlist(qLists);

        // The serialised text is logged and then produced again for return; the two strings match
        // because the bean is not changed in between.
        Gson gson = new Gson();
        // 打印出转变成的json数据检查
        Log.d("debug", "课件测试数据：" + gson.toJson(mockJson));
        return gson.toJson(mockJson);
    }

    /**
     * Turns each int into its decimal string by concatenating it with an empty string, e.g. userid
     * 7, shownum 10, pageno 1 give "7", "10", "1". No range check is made, so zero or negative
     * values are sent as they are.
     */
    private HashMap<String, String> buildParams(int userid, int shownum,
                                                int pageno) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("shownum", shownum + "");
        params.put("pageno", pageno + "");
        return params;
    }

    private void initRequest() {
        if (requester == null) {
            requester = new HttpClient();
        }

        // The path is appended to the configured base each call.
        url = ApiConfig.openApiUrl + "/courseservices/questions.json";
    }

    /**
     * Returns the whole parsed bean. It throws NetworkException with code -1 when offline, before
     * any request or mock, and CodedException with the reply's code and desc on a mismatch.
     */
    public ResponseQuestions getQuestions(int userid, int shownum, int pageno)
            throws NetworkException, CodedException {
        String responseJson = "";

        initRequest();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("shownum", String.valueOf(shownum));
        params.put("pageno", String.valueOf(pageno));

        // 3：网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1,
                    "网络未连接");
        }

        // Test mode is checked after the network check, so the mock is only reached when the state
        // is not 3.
        if (OnlineEducationApplication.mApplication.mboTest) {
            responseJson = mockQuestionsJson();
        } else {
            // 请求提问列表
            responseJson = requester.request(context, url,
                    buildParams(userid, shownum, pageno),
                    RequestHeaders.getHeaders(context));
        }

        Gson gson = new Gson();
        ResponseQuestions respBean = gson.fromJson(responseJson,
                ResponseQuestions.class);
        String code = respBean.getCode();

        // Putting the constant first makes a null code fail the check instead of throwing
        // NullPointerException.
        if (!"00000000".equals(code)) {
            throw new CodedException(code, respBean.getDesc());
        }

        return respBean;
    }

}
