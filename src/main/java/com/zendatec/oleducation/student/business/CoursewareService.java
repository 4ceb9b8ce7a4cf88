/*
 * Fetches one courseware's details by course and user id and parses the JSON into
 * ResponseCoursewareInfo. getCourseware calls initUrl, which creates the HttpClient on first use
 * and sets url. It then checks the network state and throws NetworkException when it is 3.
 * Otherwise it takes the JSON from the server, or from mockCoursewareJson when mboTest is set. A
 * reply code other than "00000000" becomes a CodedException. When a courseware is present, its
 * media items are numbered from 1 in list order before the response is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取课件
 */
public class CoursewareService {

	/**
	 * Created lazily by initUrl and shared by later calls on this instance.
	 */
	private HttpClient httpClient = null;
	private Context context;
	/**
	 * Reassigned on every initUrl call from ApiConfig.openApiUrl.
	 */
	private String url;

	public CoursewareService(Context context) {
		this.context = context;
	}
	/**
	 * 测试数据
	 */
	private String mockCoursewareJson(){
		// Builds a successful reply holding one courseware with a creation time and four media of
		// type 4. It is serialised so that it passes through the same parsing and numbering as a
		// server reply.
		ResponseCoursewareInfo response = new ResponseCoursewareInfo();
		response.setCode("00000000");
		response.setDesc("");
		Courseware course = new Courseware();
		course.setCourseid("10001");
		course.setName("android开发");
		course.setIconurl("");
		course.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		course.setCreatetime("2015-01-19 10:23:32");
		List<MediaInfo> mediaList = new ArrayList<MediaInfo>();
		
		MediaInfo media1 = new MediaInfo();
		media1.setMediaid(23240);
		media1.setName("android开发及实践(下)1");
		media1.setType(4);
		media1.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media1.setHit(8);
		
		MediaInfo media2 = new MediaInfo();
		media2.setMediaid(23241);
		media2.setName("android开发及实践(下)2");
		media2.setType(4);
		media2.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media2.setHit(8);
		
		MediaInfo media3 = new MediaInfo();
		media3.setMediaid(23242);
		media3.setName("android开发及实践(下)3");
		media3.setType(4);
		media3.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media3.setHit(8);
		
		MediaInfo media4 = new MediaInfo();
		media4.setMediaid(23243);
		media4.setName("android开发及实践(下)4");
		media4.setType(4);
		media4.setResourceurl("http://vf1.mtime.cn/Video/2012/04/23/mp4/120423212602431929.mp4");
		media4.setHit(8);
		
		mediaList.add(media1);
		mediaList.add(media2);
		mediaList.add(media3);
		mediaList.add(media4);
		
		course.setMedialist(mediaList);
		response.setCourseware(course);
		Gson gson = new Gson();
		String jsons = gson.toJson(response);
		Log.d("debug", "课件测试数据："+jsons);
		return jsons;
	}
	
	/**
	 * Called first in getCourseware so that url and httpClient are ready before the request.
	 */
	private void initUrl() {
		if (httpClient==null){
			httpClient = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/courseservices/interactcourse.json";
	}

	/**
	 * 通过推荐课件id获取课件详细信息接口
	 * @param userId 用户Id
	 * @param courseId 课程id
	 * @return 课件信息
	 * @throws NetworkException
	 */
	public ResponseCoursewareInfo getCourseware(int userId,int courseId) throws NetworkException, CodedException {
		// The parameter order here is userId then courseId, the reverse of
		// CourseDetailService.getCourse, so callers must pass arguments in this order.
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("userid", String.valueOf(userId));
		
		// The network state is read before the test-mode branch, so state 3 fails even for sample
		// data.
		int netType = HttpClient.getNetworkState(context);
		// 3: no network connection
		if (netType != 3) {
			String jsonString;
			// In test mode no request is sent and the sample JSON is parsed instead.
			if(OnlineEducationApplication.mApplication.mboTest){
				jsonString = mockCoursewareJson();
			}else{
				jsonString = httpClient.request(context, url, params,
						RequestHeaders.getHeaders(context));
			}
			
			Gson gson = new Gson();
			ResponseCoursewareInfo response = gson.fromJson(jsonString,
					ResponseCoursewareInfo.class);
			// A null or differing reply code raises CodedException with the reply's code and
			// description.
			if (!"00000000".equals(response.getCode())) {
                throw new CodedException(response.getCode(), response.getDesc());
            }
			// Without a courseware the response is returned as parsed, with nothing numbered.
			if (response.getCourseware() != null) {
				List<MediaInfo> medialist = response.getCourseware().getMedialist();
				// Sets sn to the position plus one: the third item in the list gets 3.
				for (int i=0 ; i<medialist.size(); i++) {
					medialist.get(i).setSn(i+1);
				}
				return response;
			}
			return response;
		}
		// Reached only when the network state is 3.
		throw new NetworkException(-1, "网络未连接");
	}

}
