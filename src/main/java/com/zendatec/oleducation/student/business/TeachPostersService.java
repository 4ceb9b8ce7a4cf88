/*
 * Loads the teaching poster list for one location and returns only the list from the response.
 * getPosters checks connectivity first. It then takes JSON from buildMockPostersJson when test
 * mode is on, or from a request to the teach posters endpoint with the location parameter and the
 * headers from RequestHeaders. The HttpClient is made on the first live call and reused after
 * that. The JSON is parsed with Gson, and a non-success code becomes a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponsePostersInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeachPostersService {

	private Context context;
	
	/**
	 * Stays null until the first live request, because test mode never touches it.
	 */
	private HttpClient httpClient = null;
	public TeachPostersService(Context context) {
		this.context = context;
	}

	/**
	 * The URL is rebuilt from ApiConfig.openApiUrl on each call rather than stored.
	 */
	private String getPostersUrl() {
		return ApiConfig.openApiUrl + "/baseservices/teach/posters.json";
	}

	/**
	 * Returns the JSON of five mock posters, logging it first, so test mode follows the same parse
	 * and check path as a live reply. Types follow the index modulo 3, so indexes 0 to 4 get types
	 * 3, 1, 2, 3 and 1. Only the type 3 entries, indexes 0 and 3, get an htmlurl.
	 */
	private String buildMockPostersJson() {
		ResponsePostersInfo responsePostersInfo = new ResponsePostersInfo();
		responsePostersInfo.setCode("00000000");
		responsePostersInfo.setDesc("");
		List<PostersInfo> postersinfoList = new ArrayList<PostersInfo>();
		for (int i = 0; i < 5; i++) {
			PostersInfo postersInfo = new PostersInfo();
			postersInfo.setCid(i);
			postersInfo.setDesc("测试海报详情：" + i);
			postersInfo
					.setIconurl("http://c.hiphotos.baidu.com/image/pic/item/91ef76c6a7efce1b9fca75a2ac51f3deb58f65f0.jpg");
			postersInfo.setPosterid(i);
			postersInfo.setName("Name：" + i);
			if(i%3==0){
				postersInfo.setType("3");
				postersInfo.setHtmlurl("http://www.ithome.com/");
			}else if(i%3==1){
				postersInfo.setType("1");
			}else{
				postersInfo.setType("2");
			}
			postersinfoList.add(postersInfo);
		}
		responsePostersInfo.setPosterlist(postersinfoList);
		Gson gson = new Gson();
		String testjson = gson.toJson(responsePostersInfo);
		Log.d("GetPostersList", "PostersList Test：" + testjson);
		return testjson;
	}

	/**
	 * location is sent as decimal text, so 1 becomes "1".
	 */
	private HashMap<String, String> buildParams(int location) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("location", location + "");
		return params;
	}

	public List<PostersInfo> getPosters(int location) throws NetworkException,
			CodedException {
		String responseJson = null;
		Gson gson = new Gson();

		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// Runs before the test-mode branch, so mock posters are also refused while offline.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		if (OnlineEducationApplication.mApplication.mboTest) {
			responseJson = buildMockPostersJson();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			responseJson = httpClient.request(context, getPostersUrl(),
					buildParams(location), RequestHeaders.getHeaders(context));
		}

		ResponsePostersInfo responsePostersInfo = gson.fromJson(
				responseJson, ResponsePostersInfo.class);
		// A code other than the eight-zero success string throws with the server's code and
		// description, and no list is returned.
		if (!"00000000".equals(responsePostersInfo.getCode())) {
			throw new CodedException(responsePostersInfo.getCode(),
					responsePostersInfo.getDesc());
		}
		return responsePostersInfo.getPosterlist();
	}

}
