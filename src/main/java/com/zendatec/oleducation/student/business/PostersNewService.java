/*
 * Loads the poster list for one location and returns just the list, not the wrapping response.
 * getPostersNew checks connectivity first. It then takes JSON from buildMockPostersJson in test
 * mode, or from a request with the location parameter and the headers from RequestHeaders. The
 * HttpClient is created on the first live call only. The JSON is parsed with Gson, and any
 * non-success code becomes a CodedException.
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

public class PostersNewService {
	private Context context;

	/**
	 * Created only when a live request is needed, so it stays null while only test mode is used.
	 */
	private HttpClient httpClient = null;

	public PostersNewService(Context context) {
		this.context = context;
	}

	/**
	 * The URL is rebuilt from ApiConfig.openApiUrl on every call instead of being stored.
	 */
	private String getPostersNewUrl() {
		return ApiConfig.openApiUrl + "/baseservices/postersnew.json";
	}

	/**
	 * Builds five mock posters with ids 0 to 4 and returns their JSON after logging it. Types
	 * follow the index modulo 4, so indexes 0 to 4 get types 3, 1, 2, 4 and 3. Only the type 3
	 * entries, indexes 0 and 4, get an htmlurl.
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
					.setIconurl("http://pic20.nipic.com/20120415/9557731_164118300121_2.jpg");
			postersInfo.setPosterid(i);
			postersInfo.setName("直播海报" + i);
			if (i % 4 == 0) {
				postersInfo.setType("3");
				postersInfo.setHtmlurl("http://www.ithome.com/");
			} else if (i % 4 == 1) {
				postersInfo.setType("1");
			} else if (i % 4 == 2) {
				postersInfo.setType("2");
			} else {
				postersInfo.setType("4");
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
	 * location is the only value sent, as decimal text, so 2 becomes "2".
	 */
	private HashMap<String, String> buildParams(int location) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("location", location + "");
		return params;
	}

	public List<PostersInfo> getPostersNew(int location)
			throws NetworkException, CodedException {
		String responseJson = null;
		Gson gson = new Gson();

		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// The offline check comes before the test-mode branch, so mock data also needs a
		// connection.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		if (OnlineEducationApplication.mApplication.mboTest) {
			responseJson = buildMockPostersJson();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			responseJson = httpClient.request(context, getPostersNewUrl(),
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
		// Only the list is returned; the code and description serve solely for the check above.
		return responsePostersInfo.getPosterlist();
	}
}
