/*
 * Fetches one question with its answers and turns the JSON reply into a
 * ResponseQuestionInformationInfo. getQuestionInfo first calls initRequest, which creates the
 * HttpClient once and sets url. It then stops if the network state is 3. Otherwise it takes its
 * JSON from mockQuestionInfoJson when the application's mboTest flag is set, or from the server
 * when it is not. Both sources go through the same Gson parse and result-code check, so the mock
 * has to build a reply that passes that check.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.AnswerInfo;
import com.zendatec.oleducation.student.entity.Image;
import com.zendatec.oleducation.student.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 提问信息
 */
public class QuestionInfoService {
    /**
     * Kept for the network-state check, the request call and building the request headers;
     * getQuestionInfo uses it for all three.
     */
    private Context context;
    /**
     * Created only on the first initRequest call, then reused by every later call on the same
     * service instance.
     */
    private HttpClient requester = null;
    /**
     * Rewritten by initRequest on each call, so getQuestionInfo must call initRequest before
     * requester.request reads it.
     */
    private String url;

    public QuestionInfoService(Context context) {
        this.context = context;
    }

    /**
     * Builds an in-memory reply with one question and two answers, each answer holding four
     * images, and returns it as Gson JSON; it sets the same code that getQuestionInfo accepts, so
     * parsing the mock never throws CodedException.
     */
    private String mockQuestionInfoJson() {
        ResponseQuestionInformationInfo mockJson = new ResponseQuestionInformationInfo();
        mockJson.setCode("00000000");
        mockJson.setDesc("");


        // 消息问题
        QuestionInteractionInfo questionList = new QuestionInteractionInfo();
        questionList.setUsername("张老师");
        questionList.setUserid(1);
        questionList.setUsericonurl("http://p3.gexing.com/touxiang/20120809/1540/5023695271f44.jpg");
        questionList.setQuestionid(1);
        questionList.setQuestioncontent("为什么，咋么这， 困");
        questionList.setCreatetime("2019-01-10");
        questionList.setCoursename("语文课");
        questionList.setCourseid(1);
        questionList.setCourseiconurl("http://v1.qzone.cc/avatar/201303/18/19/58/51470174c778b620.jpg%21200x200.jpg");

        List<AnswerInfo> answerlist = new ArrayList<AnswerInfo>();
        AnswerInfo info1 = new AnswerInfo();
        AnswerInfo info2 = new AnswerInfo();

        // The two answers differ only in type (0 and 1), id and create time; their text is
        // identical.
        info1.setType(0);
        info2.setType(1);

        info1.setAnwserid(1);
        info2.setAnwserid(2);

        info1.setContent("这道题是这样的，假设路程为1，那么我们设时间为'X'，通过方程求解，就可以，可以参照下图。");
        info2.setContent("这道题是这样的，假设路程为1，那么我们设时间为'X'，通过方程求解，就可以，可以参照下图。");

        info1.setCreatetime("2010-10-10");
        info2.setCreatetime("2012-1-1");


        // These are two separate list objects, but both hold the same four Image instances, so
        // changing one Image changes it in both answers.
        List<Image> imagelist = new ArrayList<Image>();
        List<Image> imagelist2 = new ArrayList<Image>();

        Image image1 = new Image();
        Image image2 = new Image();
        Image image3 = new Image();
        Image image4 = new Image();

        image1.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
        image2.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
        image3.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
        image4.setImageurl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=4c2ddf0ea344ad342eea8f83e59220c2/0bd162d9f2d3572cccd1e13f8813632762d0c326.jpg");
        imagelist.add(image1);
        imagelist.add(image2);
        imagelist.add(image3);
        imagelist.add(image4);

        imagelist2.add(image1);
        imagelist2.add(image2);
        imagelist2.add(image3);
        imagelist2.add(image4);


        info1.setImagelist(imagelist);
        info2.setImagelist(imagelist2);


        // 添加答案
        answerlist.add(info1);
        answerlist.add(info2);

        questionList.setAnswerlist(answerlist);
        mockJson.setQuestion(questionList);


        // toJson runs twice, once for the log and once for the return value; both produce the same
        // string from the same unchanged bean.
        Gson gson = new Gson();
        // 打印出转变成的json数据检查
        Log.d("debug", "课程列表测试数据：" + gson.toJson(mockJson));
        return gson.toJson(mockJson);

    }

    /**
     * Idempotent for the client but not for url, which is rebuilt from ApiConfig.openApiUrl each
     * time, so a changed base address takes effect on the next call.
     */
    private void initRequest() {
        if (requester == null) {
            requester = new HttpClient();
        }

        url = ApiConfig.openApiUrl + "/courseservices/questionaswers.json";
    }

    /**
     * Returns the whole parsed bean; throws NetworkException with code -1 before any request when
     * offline, and CodedException carrying the server's code and desc when the code does not
     * match.
     */
    public ResponseQuestionInformationInfo getQuestionInfo(int questionid)
            throws NetworkException, CodedException {
        String responseJson = "";

        initRequest();

        // The id is sent as its decimal string, e.g. 42 becomes "42".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("questionid", String.valueOf(questionid));

        // 3：网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1,
                    "网络未连接");
        }

        // The mock branch is chosen only after the network check, so test mode still throws when
        // the state is 3.
        if (OnlineEducationApplication.mApplication.mboTest) {
            responseJson = mockQuestionInfoJson();
        } else {

            // 请求提问信息
            responseJson = requester.request(context, url, params,
                    RequestHeaders.getHeaders(context));
        }

        Gson gson = new Gson();
        ResponseQuestionInformationInfo respBean = gson.fromJson(responseJson,
                ResponseQuestionInformationInfo.class);
        String code = respBean.getCode();

        // Calling equals on the constant means a reply with no code (null) fails this check and
        // throws CodedException instead of a NullPointerException.
        if (!"00000000".equals(code)) {
            throw new CodedException(code, respBean.getDesc());
        }

        return respBean;
    }

}
