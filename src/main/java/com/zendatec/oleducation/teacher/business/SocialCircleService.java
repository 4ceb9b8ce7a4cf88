/*
 * Loads the teacher's social circle list page by page. queryCircleHome first requires a network
 * and creates the shared HttpClient on first use. It then gets JSON either from the server, with
 * the URL from getCircleListUrl and parameters from buildParams, or, when the application's
 * mboTest flag is set, from the fixed string in buildTestData. Either way, Gson parses it into
 * ResponseSocialityHome, which is accepted only when the code is "00000000"; otherwise
 * CodedException carries the reply's code and description.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

import java.util.HashMap;

/**
 * 老师查询社交圈列表
 * 
 */
public class SocialCircleService {
	/**
	 * Null until the first query creates it, then reused for later queries.
	 */
	private HttpClient httpClient = null;
	private Context context;

	public SocialCircleService(Context context) {
		this.context = context;
	}

	/**
	 * 获取查询社交圈列表的URL
	 */
	private String getCircleListUrl() {
		// Built on every call from the current ApiConfig.openApiUrl, so the base address is not
		// cached.
		StringBuilder builder = new StringBuilder();
		builder.append(ApiConfig.openApiUrl).append(
				"/circleseservices/teach/criclelist.json");
		return builder.toString();
	}

	/**
	 * 构建请求参数
	 */
	private HashMap<String, String> buildParams(int showNum, int pageNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id is read from the application object at call time rather than passed in by
		// the caller.
		map.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
		// Both counts become decimal text; for example, showNum 20 and pageNo 1 are sent as "20"
		// and "1".
		map.put("shownum", showNum + "");
		map.put("pageno", pageNo + "");
		return map;
	}

	/**
	 * 老师查询社交圈列表
	 * 
	 * @param shownum
	 *            每页条数
	 * @param pageno
	 *            页码
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseSocialityHome queryCircleHome(int shownum, int pageno) throws NetworkException, CodedException {
		// 判断网络
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}

		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		String resposeJson = null;
		if(OnlineEducationApplication.mApplication.mboTest){
			resposeJson=buildTestData();
		}else{
			resposeJson = httpClient.request(context, getCircleListUrl(), buildParams(shownum, pageno) , RequestHeaders.getHeaders(context));
		}
		

		// 解析json
		ResponseSocialityHome data = new Gson().fromJson(resposeJson,ResponseSocialityHome.class);
		// 业务处理是否别正常
		if (!"00000000".equals(data.getCode())) {
			throw new CodedException(data.getCode(), data.getDesc());
		} else {
			return data;
		}
	}
	/**
	 * Returns a fixed reply with the success code, a total of 4 and four circle entries, shaped
	 * like the server's JSON so the caller's parse and code check treat it as a real reply. It
	 * ignores shownum and pageno, so every page gets the same four entries.
	 */
	private String buildTestData(){
		return "{\"code\":\"00000000\",\"desc\":\"success\",\"total\":4,\"circleinfolist\":[{\"circleid\":\"158864219771503068\",\"creator\":\"王小明\",\"name\":\"75号房间：王小明老师教你学数学\",\"objname\":\"75号房间：王小明老师教你学数学\",\"hit\":17,\"desc\":\"首先欢迎您使用本产品。该社交圈为75号房间：王小明老师教你学数学，完毕...\",\"imageurl1\":\"http://cdn.example/impDocument/livecoursevo_201603011527281.png\",\"imageurl2\":\"http://cdn.example/impDocument/livecoursevo_20160204103418wkiaivoqc7grhid6aafqvjenx0g998.jpg\",\"totalusercount\":1,\"maxusercount\":500,\"isclickpraise\":2,\"category\":\"小学英语\",\"type\":\"直播圈\",\"notice\":\"这里是75号房间：王小明老师教你学数学直播圈，主要方便大家讨论和交流。欢迎大家的加入...\",\"noticetime\":1454553258000},{\"circleid\":\"126595795708281348\",\"creator\":\"管理员[示例学院]\",\"name\":\"星河专用直播\",\"objname\":\"星河会议直播专用\",\"hit\":35,\"desc\":\"首先欢迎您使用本产品。该社交圈为星河专用直播，完毕...\",\"imageurl1\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_2016010815482011.jpg\",\"imageurl2\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_2016010815482022.png\",\"totalusercount\":19,\"maxusercount\":500,\"isclickpraise\":0,\"category\":\"计算机应用\",\"type\":\"直播圈\",\"notice\":\"这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...这里是星河专用直播直播圈，主要方便大家讨论和交流。欢迎大家的加入...\",\"noticetime\":1452248540000},{\"circleid\":\"148920396798755248\",\"creator\":\"李华\",\"name\":\"李华老师教你学物理\",\"objname\":\"李华老师教你学物理\",\"hit\":17,\"desc\":\"欢迎使用本产品。这里是李华老师教你学物理公众圈……\",\"imageurl1\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_201601081527123.jpg\",\"imageurl2\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_20160108152712-15.png\",\"totalusercount\":102,\"maxusercount\":500,\"isclickpraise\":0,\"category\":\"公众圈\",\"type\":\"公众圈\",\"notice\":\"这里是李华老师教你学物理公众圈，主要方便大家讨论和交流。欢迎大家的加入...\",\"noticetime\":1452248528000},{\"circleid\":\"148947744688439896\",\"creator\":\"赵静\",\"name\":\"高中数学\",\"objname\":\"高中数学\",\"hit\":17,\"desc\":\"欢迎使用本产品，这里是高中数学公众圈……\",\"imageurl1\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_201601081713191.jpg\",\"imageurl2\":\"http://cdn.example/impDocument/circleImgs/snscirclepo_20160108171319233.jpg\",\"totalusercount\":76,\"maxusercount\":500,\"isclickpraise\":0,\"category\":\"公众圈\",\"type\":\"公众圈\",\"notice\":\"这里是高中物理数学公众圈，欢迎大家讨论和交流……\",\"noticetime\":1452244399000}]}";
	}
}
