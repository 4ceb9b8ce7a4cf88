/*
 * Fetches a page of coursewares as JSON and parses it into ResponseCoursewareClassify. Unlike the
 * course list, the caller chooses the page size through shownum. getCoursewareClassify calls
 * initUrl first to create the HttpClient and set url. It then checks the network state, throwing
 * NetworkException when that state is 3. Otherwise it takes JSON from the server with the map
 * built by buildParams, or from mockClassifyJson when mboTest is set, and rejects with
 * CodedException any reply code other than "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐课件列表
 */
public class CoursewareClassifyService {

	/**
	 * Created on the first initUrl call and reused afterwards.
	 */
	private HttpClient httpClient = null;
	private Context context;
	private String url;

	public CoursewareClassifyService(Context context) {
		this.context = context;
	}
	/**
	 * 测试数据
	 */
	private String mockClassifyJson(){
		// Builds a successful reply with five coursewares. Each name and teacher name is wrapped
		// in the loop index, so the first is "0自定义课件0".
		ResponseCoursewareClassify response = new ResponseCoursewareClassify();
		response.setCode("00000000");
		response.setDesc("");
		
		List<Courseware> courseList = new ArrayList<Courseware>();
		for (int i = 0; i < 5; i++) {
			Courseware courseware = new Courseware();
			courseware.setName(i+"自定义课件"+i);
			courseware.setUsername(i+"自定义讲师"+i);
			courseware.setIconurl("http://www.huabian.com/uploadfile/2015/0604/20150604090919770.jpg");
			courseList.add(courseware);
		}
		
		response.setCourselist(courseList);
		
		Gson gson = new Gson();
		String jsons = gson.toJson(response);
		Log.d("debug", "课件测试数据："+jsons);
		return jsons;
	}
	
	/**
	 * @param type
	 *            查询类型
	 * @param cid
	 *            栏目ID
	 * @param shownum
	 *            页面展示数量
	 * @param pageno
	 *            页码
	 * @return 构造后的参数
	 */
	private HashMap<String, String> buildParams(int type, int cid, int shownum,
			int pageno) {
		// Turns all four arguments into strings; for example shownum 20 and pageno 2 become "20"
		// and "2".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));

		return params;
	}

	/**
	 * Must run before the request because it supplies url and the client.
	 */
	private void initUrl() {
		if (httpClient==null){
			httpClient = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/courseservices/dmmcourses.json";
	}

	/**
	 * @param type
	 *            查询类型
	 * @param cid
	 *            栏目ID
	 * @param shownum
	 *            页面展示数量
	 * @param pageno
	 *            页码
	 * @return 推荐课件列表
	 * @throws NetworkException
	 */
	public ResponseCoursewareClassify getCoursewareClassify(int type, int cid,
			int shownum, int pageno) throws NetworkException, CodedException {
		initUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		
		// Checked before the test-mode branch, so state 3 fails even when sample data would be
		// used.
		int netType = HttpClient.getNetworkState(context);
		// 3: no network connection
		if (netType != 3) {
			String jsonString;
			if(OnlineEducationApplication.mApplication.mboTest){
				jsonString = mockClassifyJson();
			}else{
				// The request parameters come fresh from buildParams with the same four arguments.
				jsonString = httpClient.request(context, url,
						buildParams(type, cid, shownum, pageno),
						RequestHeaders.getHeaders(context));
			}
			Gson gson = new Gson();
			ResponseCoursewareClassify response = gson.fromJson(
					jsonString, ResponseCoursewareClassify.class);
			// A null or differing code raises CodedException with the reply's code and
			// description.
			if (!"00000000".equals(response.getCode())) {
                throw new CodedException(response.getCode(), response.getDesc());
            }
			return response;
		}
		// Thrown only when the network state is 3.
		throw new NetworkException(-1, "网络未连接");
	}

}
