/*
 * Fetches the details of one course as JSON and parses it with Gson into ResponseCourseInfo. The
 * JSON comes from the server through HttpClient, or from mockCourseJson when the application's
 * mboTest flag is set. getCourse first calls initUrl, which creates the HttpClient on first use
 * and sets url, then sends the courseid and userid parameters. A reply whose code is not
 * "00000000" becomes a CodedException. Otherwise each media item of the course gets a 1-based
 * sequence number before the response is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情请求服务
 */
public class CourseDetailService {

	/**
	 * Created lazily by initUrl on the first request and then reused by every later call on this
	 * instance.
	 */
	private HttpClient httpClient = null;
	private Context context;
	/**
	 * Rebuilt from ApiConfig.openApiUrl on every initUrl call, so a changed base address applies
	 * from the next request on.
	 */
	private String url;

	public CourseDetailService(Context context) {
		this.context = context;
	}

	/**
	 * 测试数据
	 */
	private String mockCourseJson(){
		// Builds a successful response holding one course with four media items and serialises it,
		// so it goes through the same Gson parsing and code check as a server reply.
		ResponseCourseInfo response = new ResponseCourseInfo();
		response.setCode("00000000");
		response.setDesc("");
		
		CourseInfo course = new CourseInfo();
		course.setCourseid(10001);
		course.setName("android开发");
		course.setIconurl("");
		course.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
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
		
		course.setMedialist(mediaList);
		response.setCourse(course);
		Gson gson = new Gson();
		String jsons = gson.toJson(response);
		Log.d("debug", "课程测试数据："+jsons);
		return jsons;
	}
	
	private void initUrl() {
		if (httpClient==null){
			httpClient = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/courseservices/course.json";
	}

	/**
	 * 获取课程信息
	 * @param courseId 课程Id
	 * @param userId 用户Id
	 * @return 课程信息
	 * @throws CodedException
	 */
	public ResponseCourseInfo getCourse(int courseId,int userId) throws NetworkException, CodedException{
		// Must run before the request because it sets both httpClient and url.
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("userid", String.valueOf(userId));

		// the network state is queried but not checked here
		HttpClient.getNetworkState(context);
		String jsonString = "";
		// In test mode the JSON comes from mockCourseJson and no request is sent.
		if(OnlineEducationApplication.mApplication.mboTest){
			
			jsonString = mockCourseJson();
		}else{
			jsonString = httpClient.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseCourseInfo response = gson.fromJson(jsonString,
				ResponseCourseInfo.class);
		
		// Comparing from the literal side means a null code does not throw NullPointerException. A
		// null code, like any other mismatch, raises CodedException with the reply's code and
		// description.
		if (!"00000000".equals(response.getCode())) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
		// When the reply has no course, the response is returned as parsed and no numbering is
		// done.
		if (response.getCourse() != null) {				
			List<MediaInfo> medialist = response.getCourse().getMedialist();
			
			// Numbers the items by their position in the list: a list of four media gets sn values
			// 1, 2, 3 and 4 in that order.
			for (int i=0 ; i<medialist.size(); i++) {
				medialist.get(i).setSn(i+1);
			}
			return response;
		}
		return response;
	}

}
