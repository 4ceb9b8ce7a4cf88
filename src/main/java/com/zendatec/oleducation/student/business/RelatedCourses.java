/*
 * Fetches the courses related to a given course, each with its list of media items. The data comes
 * from the relatedcourses endpoint, or from a locally built response when the application's
 * mboTest flag is set. getRelatedCourses calls prepareRequest, which creates the HttpClient once
 * and refreshes url, then sends courseid as the only parameter after a connectivity check and
 * parses the chosen JSON with Gson. A code other than "00000000" becomes a CodedException;
 * otherwise only the course list is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseRelatedCoursesInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelatedCourses {

	private Context context;
	private String url;
	// 网络上传组件
	private HttpClient httpClient = null;

	public RelatedCourses(Context context) {
		this.context = context;
	}

	/**
	 * Builds four courses with ids 10001 to 10004 and four video media items with ids 23240 to
	 * 23243, all with type 1 and hit count 8.
	 */
	private String buildMockData() {
		ResponseRelatedCoursesInfo resp = new ResponseRelatedCoursesInfo();
		resp.setCode("00000000");
		resp.setDesc("");

		List<CourseInfo> courselist = new ArrayList<CourseInfo>();
		List<MediaInfo> medialist = new ArrayList<MediaInfo>();
		MediaInfo media = new MediaInfo();
		media.setMediaid(23240);
		media.setName("android开发及实践(下)1");
		media.setType(1);
		media.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media.setHit(8);
		
		MediaInfo media1 = new MediaInfo();
		media1.setMediaid(23241);
		media1.setName("android开发及实践(下)2");
		media1.setType(1);
		media1.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media1.setHit(8);
		
		MediaInfo media2 = new MediaInfo();
		media2.setMediaid(23242);
		media2.setName("android开发及实践(下)3");
		media2.setType(1);
		media2.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media2.setHit(8);
		
		MediaInfo media3 = new MediaInfo();
		media3.setMediaid(23243);
		media3.setName("android开发及实践(下)4");
		media3.setType(1);
		media3.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media3.setHit(8);
		
		medialist.add(media);
		medialist.add(media1);
		medialist.add(media2);
		medialist.add(media3);
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setCourseid(10001);
		courseInfo.setName("职场情绪与压力管理");
		courseInfo.setIconurl("");
		courseInfo.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		// All four courses are given the same medialist object. Gson writes it out once per
		// course, so after the round trip through JSON each parsed course holds its own copy of
		// the four items, sixteen media objects in total.
		courseInfo.setMedialist(medialist);
		CourseInfo courseInfo1 = new CourseInfo();
		courseInfo1.setCourseid(10002);
		courseInfo1.setName("赢在卓越领导技巧提升训练营");
		courseInfo1.setIconurl("");
		courseInfo1.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo1.setMedialist(medialist);
		CourseInfo courseInfo2 = new CourseInfo();
		courseInfo2.setCourseid(10003);
		courseInfo2.setName("员工职业素养培训方案");
		courseInfo2.setIconurl("");
		courseInfo2.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo2.setMedialist(medialist);
		CourseInfo courseInfo3 = new CourseInfo();
		courseInfo3.setCourseid(10004);
		courseInfo3.setName("整合营销传播");
		courseInfo3.setIconurl("");
		courseInfo3.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo3.setMedialist(medialist);
 
		courselist.add(courseInfo);
		courselist.add(courseInfo1);
		courselist.add(courseInfo2);
		courselist.add(courseInfo3);
		
		resp.setCourselist(courselist);
		Gson gson = new Gson();
		String json = gson.toJson(resp);
		Log.d("debug", "相关课程测试数据：" + json);

		// The response is serialized again for the return value, giving the same string as the
		// logged one.
		return gson.toJson(resp);
	}

	private void prepareRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/courseservices/relatedcourses.json").toString();
	}

	/**
	 * 获取相关课程
	 * 
	 * @param courseid
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public List<CourseInfo> getRelatedCourses(int courseid) throws NetworkException, CodedException {
		prepareRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		// A network type of 3 throws NetworkException with code -1 before either branch runs, so
		// test mode also needs this check to pass.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockData();
		} else {
			response = httpClient.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		// Parsing the local JSON here means test data goes through the same field mapping as a
		// server reply.
		ResponseRelatedCoursesInfo resp = gson.fromJson(response, ResponseRelatedCoursesInfo.class);

		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp.getCourselist();
	}
}
