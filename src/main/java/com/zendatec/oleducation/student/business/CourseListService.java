/*
 * Fetches one page of courses, ten per page, and parses the JSON into ResponseCoursesInfo.
 * getCourseList calls initUrl, which creates the HttpClient on first use and sets url, and then
 * builds the type, cid, shownum and pageno parameters. It checks the network state before anything
 * else. When that state is 3 it throws NetworkException, and this happens in test mode too.
 * Otherwise it takes the JSON from the server, or from mockCourseListJson when mboTest is set. It
 * raises CodedException for any reply code other than "00000000" and returns the parsed response
 * unchanged.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取课程列表
 */
public class CourseListService {

	/**
	 * Created lazily in initUrl and kept for later calls on this instance.
	 */
	private HttpClient httpClient = null;
	private Context context;
	/**
	 * Set by initUrl before each request from ApiConfig.openApiUrl.
	 */
	private String url;

	public CourseListService(Context context) {
		this.context = context;
	}
	/**
	 * 测试数据
	 */
	private String mockCourseListJson(){
		// Builds a successful reply with total 4 and four courses. All four courses share one list
		// object holding the same four media items.
		ResponseCoursesInfo response = new ResponseCoursesInfo();
		response.setCode("00000000");
		response.setDesc("");
		response.setTotal(4);
		List<CourseInfo> courseList = new ArrayList<CourseInfo>();
		List<MediaInfo> mediaList = new ArrayList<MediaInfo>();
		
		MediaInfo media1 = new MediaInfo();
		media1.setMediaid(23240);
		media1.setName("android开发及实践(下)1");
		media1.setType(1);
		media1.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media1.setHit(8);
		
		MediaInfo media2 = new MediaInfo();
		media2.setMediaid(23241);
		media2.setName("android开发及实践(下)2");
		media2.setType(1);
		media2.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media2.setHit(8);
		
		MediaInfo media3 = new MediaInfo();
		media3.setMediaid(23242);
		media3.setName("android开发及实践(下)3");
		media3.setType(1);
		media3.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media3.setHit(8);
		
		MediaInfo media4 = new MediaInfo();
		media4.setMediaid(23243);
		media4.setName("android开发及实践(下)4");
		media4.setType(1);
		media4.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media4.setHit(8);
		
		mediaList.add(media1);
		mediaList.add(media2);
		mediaList.add(media3);
		mediaList.add(media4);
		CourseInfo course1 = new CourseInfo();
		course1.setCourseid(10001);
		course1.setName("职场情绪与压力管理");
		course1.setIconurl("");
		course1.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		course1.setMedialist(mediaList);
		
		CourseInfo course2 = new CourseInfo();
		course2.setCourseid(10002);
		course2.setName("赢在卓越领导技巧提升训练营");
		course2.setIconurl("");
		course2.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		course2.setMedialist(mediaList);
		
		CourseInfo course3 = new CourseInfo();
		course3.setCourseid(10003);
		course3.setName("员工职业素养培训方案");
		course3.setIconurl("");
		course3.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		course3.setMedialist(mediaList);
		
		CourseInfo course4 = new CourseInfo();
		course4.setCourseid(10004);
		course4.setName("整合营销传播");
		course4.setIconurl("");
		course4.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		course4.setMedialist(mediaList);
		
		courseList.add(course1);
		courseList.add(course2);
		courseList.add(course3);
		courseList.add(course4);
		response.setCourselist(courseList);
		Gson gson = new Gson();
		String jsons = gson.toJson(response);
		Log.d("debug", "课程列表测试数据："+jsons);
		return jsons;
	}
	
	/**
	 * Called at the start of each getCourseList, so url is always set before httpClient.request
	 * uses it.
	 */
	private void initUrl() {
		if (httpClient==null){
			httpClient = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/courseservices/courses.json";
	}

	/**
	 * 获取课程列表或查询课程列表，每页10条
	 * 
	 * @param type
	 *            查询类型
	 * @param cid
	 *            栏目ID
	 * @param pageno
	 *            页码
	 * @return 课程列表
	 * @throws NetworkException
	 */
	public ResponseCoursesInfo getCourseList(int type, int cid,
			int pageno) throws NetworkException, CodedException {
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		// The page size is fixed here, so callers choose only the page number, not how many rows
		// come back.
		params.put("shownum", String.valueOf(10));
		params.put("pageno", String.valueOf(pageno));
		// The state is read before the test-mode branch, so a state of 3 stops even a request for
		// sample data.
		int netType = HttpClient.getNetworkState(context);
		// 3: no network connection
		if (netType != 3) {
			String jsonString;
			// With mboTest set, the sample JSON replaces the network call but is still parsed and
			// checked below.
			if(OnlineEducationApplication.mApplication.mboTest){
				jsonString = mockCourseListJson();
			}else{
				jsonString = httpClient.request(context, url, params,
						RequestHeaders.getHeaders(context));
			}
			Gson gson = new Gson();
			ResponseCoursesInfo response = gson.fromJson(jsonString,
					ResponseCoursesInfo.class);
			// Any code other than the literal, including null, raises CodedException with the
			// reply's own code and description.
			if (!"00000000".equals(response.getCode())) {
                throw new CodedException(response.getCode(), response.getDesc());
            }
			return response;
		}
		// Reached only when the network state equals 3; the code -1 marks this local failure.
		throw new NetworkException(-1, "网络未连接");
	}

}
