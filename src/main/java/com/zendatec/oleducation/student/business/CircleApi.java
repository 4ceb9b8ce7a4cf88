/*
 * Wraps the circle service calls: joining or leaving a circle, checking circle permissions, giving
 * praise, paging through the user's circles and listing friends in a circle. The constructor
 * stores the context, creates one HttpClient and fills the endpoint URLs through initUrls. Every
 * public call then follows the same path: refuse with NetworkException when the network state is
 * 3, put the ids into a string map, post it with RequestHeaders headers, parse the JSON with Gson
 * into the reply type, and throw CodedException unless the code is "00000000". The client and URL
 * fields are shared by all calls and must be set before any request, which the constructor does.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.student.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.student.business.entity.PrasiseResponse;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

import java.util.HashMap;

public class CircleApi {

    private HttpClient requester;
    private Context context;

    /**
     * Because the URLs are built here rather than per call, they stay fixed to the
     * ApiConfig.openApiUrl in effect when this object is created.
     */
    public CircleApi(Context context) {
        this.context = context;

        if (requester == null) {
            requester = new HttpClient();
        }

        initUrls();
    }

    /**
     * These fields start null. initUrls fills each one only while it is empty, so a later call to
     * initUrls leaves values that are already set unchanged.
     */
    private String addNicenessUrl;
    private String queryNicenessUrl;
    private String applyCircleUrl;
    private String quitCircleUrl;
    private String checkAuthUrl;
    private String queryMyCirclesUrl;
    private String queryFriendListUrl;

    /**
     * 加入或退出圈子
     * @param isJoin 是加入 true， 退出 false
     */
    public BaseResponse joinOrQuitCircle(int userid, long circleid, boolean isJoin) throws NetworkException, CodedException {
        // 3: 网络未连接
        if (HttpClient.getNetworkState(context) == 3) {
            // The guard runs before the map is built, so an offline call does no work and reports
            // code -1 with a fixed message.
            throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("circleid", String.valueOf(circleid));

        // The same userid and circleid fields go to both endpoints and only the URL differs:
        // isJoin true posts to applyforcircle.json, false posts to quitcircle.json.
        String url = isJoin ? applyCircleUrl : quitCircleUrl;

        String json = requester.post(context, url, params, RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(json, BaseResponse.class);
        // Any code other than "00000000" is raised as a CodedException with the server's code and
        // desc, so a returned reply always carries that code.
        if (!response.getCode().equals("00000000")) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
        return response;
    }

    /**
     * 检查圈子权限
     */
    public CircleCheckAuth checkCircleAuth(int userid, long circleid) throws NetworkException, CodedException {
        // Uses the same connectivity guard as joinOrQuitCircle: state 3 aborts with
        // NetworkException(-1, ...) before anything is posted.
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("circleid", String.valueOf(circleid));

        // Posted to checkauth.json. The parsed CircleCheckAuth is returned whole, so the caller
        // reads the permission fields from it.
        String json = requester.post(context, checkAuthUrl, params, RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        CircleCheckAuth response = gson.fromJson(json, CircleCheckAuth.class);
        if (!response.getCode().equals("00000000")) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
        return response;
    }


    /**
     * 点赞
     * @param type 点赞类型
     * @param objectId 点赞对象id
     * @param doType 操作类型
     */
    public PrasiseResponse submitPraise(int userId, int type, long objectId, int doType) throws NetworkException, CodedException {
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        // The server field names differ from the parameter names: objectId goes out as objid and
        // doType as optype, while type keeps its name. For example, objectId 42 is sent as objid
        // "42".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        params.put("objid", String.valueOf(objectId));
        params.put("optype", String.valueOf(doType));

        String json = requester.post(context, addNicenessUrl, params, RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        // The praise reply is parsed into PrasiseResponse and checked against the same code as the
        // other calls.
        PrasiseResponse response = gson.fromJson(json, PrasiseResponse.class);
        if (!response.getCode().equals("00000000")) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
        return response;
    }

    /**
     * 获取我的圈子信息列表
     */
    public ResponseSocialityHome queryMyCircles(int userid, int shownum, int pageno) throws NetworkException, CodedException {
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        // shownum and pageno are sent as decimal strings without any range check, so zero or
        // negative values reach the server as they are.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("shownum", String.valueOf(shownum));
        params.put("pageno", String.valueOf(pageno));

        String json = requester.post(context, queryMyCirclesUrl, params, RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        // The reply is parsed into ResponseSocialityHome from the teacher entity package, then
        // goes through the same code check.
        ResponseSocialityHome response = gson.fromJson(json, ResponseSocialityHome.class);
        if (!"00000000".equals(response.getCode())) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
        return response;
    }

    /**
     * Each URL is the API root plus a fixed circleseservices path. TextUtils.isEmpty treats both
     * null and "" as unset, so only missing entries are filled.
     */
    public void initUrls() {
        if (TextUtils.isEmpty(addNicenessUrl)) {
            addNicenessUrl = ApiConfig.openApiUrl + "/circleseservices/addniceness.json";
        }

        if (TextUtils.isEmpty(queryNicenessUrl)) {
            queryNicenessUrl = ApiConfig.openApiUrl + "/circleseservices/queryniceness.json";
        }

        if (TextUtils.isEmpty(applyCircleUrl)) {
            applyCircleUrl = ApiConfig.openApiUrl + "/circleseservices/applyforcircle.json";
        }

        if (TextUtils.isEmpty(quitCircleUrl)) {
            quitCircleUrl = ApiConfig.openApiUrl + "/circleseservices/quitcircle.json";
        }

        if (TextUtils.isEmpty(checkAuthUrl)) {
            checkAuthUrl = ApiConfig.openApiUrl + "/circleseservices/checkauth.json";
        }

        if (TextUtils.isEmpty(queryMyCirclesUrl)) {
            queryMyCirclesUrl = ApiConfig.openApiUrl + "/circleseservices/querymycircles.json";
        }

        if (TextUtils.isEmpty(queryFriendListUrl)) {
            queryFriendListUrl = ApiConfig.openApiUrl + "/circleseservices/queryfriendlist.json";
        }
    }

    /**
     * 查询朋友列表
     */
    public CircleUserInfoList queryFriendList(int userId, long circleId) throws NetworkException, CodedException {
        // The guard runs in test mode too, so a disconnected device gets a NetworkException before
        // the fixed data is used.
        if (HttpClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
        }

        // The map is built in both modes, but it is posted only when mboTest is false.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("circleid", String.valueOf(circleId));

        // 测试模式下使用固定的本地数据
        String json = OnlineEducationApplication.mApplication.mboTest ? "{\"code\":\"00000000\",\"desc\":\"success\",\"friends\":[{\"userid\":1,\"username\":\"\u7ba1\u7406\u5458[Demo]\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":1163,\"username\":\"testuser01\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_2016011417015914527621026981163_1163_.jpg\",\"isonline\":false},{\"userid\":169,\"username\":\"testuser02\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/userserviceimpl_20150602094541temp_169_.jpg\",\"isonline\":false},{\"userid\":1159,\"username\":\"testuser03\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":194,\"username\":\"testuser04\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_201512221901221450781309704194_194_.jpg\",\"isonline\":false},{\"userid\":28,\"username\":\"testuser05\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_20151202144919iconfile_28_.jpeg\",\"isonline\":false},{\"userid\":1331,\"username\":\"testuser06\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":572,\"username\":\"testuser07\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_201511241356351448344532498572_572_.jpg\",\"isonline\":false},{\"userid\":731,\"username\":\"testuser08\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":1270,\"username\":\"testuser09\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_2016011215372914525842273091270_1270_.jpg\",\"isonline\":true},{\"userid\":711,\"username\":\"testuser10\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_201601131403361452664988074711_711_.jpg\",\"isonline\":false},{\"userid\":683,\"username\":\"testuser11\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_201509161600301442390386909683_683_.jpg\",\"isonline\":false},{\"userid\":179,\"username\":\"testuser12\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":721,\"username\":\"user8\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":723,\"username\":\"user9\",\"iconurl\":\"\",\"isonline\":false},{\"userid\":27,\"username\":\"testuser13\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_20151124133702iconfile_27_.jpeg\",\"isonline\":false},{\"userid\":1195,\"username\":\"testuser14\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_20151127091125iconfile_1195_.jpeg\",\"isonline\":false},{\"userid\":125,\"username\":\"testuser15\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_201511241523111448349743507125_125_.jpg\",\"isonline\":false},{\"userid\":556,\"username\":\"testuser16\",\"iconurl\":\"http://cdn.example/impDocument/teacherHeadImgs/uservo_20151221120135iconfile_556_.jpeg\",\"isonline\":false}]}" :
                requester.post(context, queryFriendListUrl, params, RequestHeaders.getHeaders(context));

        // The fixed string and a server reply go through the same parse and code check. The fixed
        // data carries code "00000000", so in test mode the check passes and its friend list is
        // returned.
        Gson gson = new Gson();
        CircleUserInfoList response = gson.fromJson(json, CircleUserInfoList.class);
        if (!"00000000".equals(response.getCode())) {
            throw new CodedException(response.getCode(), response.getDesc());
        }

        return response;
    }
}
