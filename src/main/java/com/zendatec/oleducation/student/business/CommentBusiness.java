/*
 * Reads a page of comments for a course and submits a new comment, either through the open API or,
 * under the application's mboTest flag, through canned JSON. Both public methods call initUrls
 * first, which creates the HttpClient once and rebuilds both endpoint URLs from
 * ApiConfig.openApiUrl every time. Responses are parsed with Gson and checked against the success
 * code, and a failure code is thrown as CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentBusiness {
	private Context context;
	private HttpClient client=null;
	private String liveCommentUrl;
	private String liveCommentsUrl;
	
	public CommentBusiness(Context context){
		this.context = context;
	}
	
	/**
	 * Minimal success body used by submitComment in test mode, carrying only the success code and
	 * an empty desc.
	 */
	private String getSuccessResponseJson(){
		BaseResponse response = new BaseResponse();
		response.setCode("00000000");
		response.setDesc("");
		return new Gson().toJson(response);
	}
	
	/**
	 * Builds ten fake comments with a total of 40. Because i and then 1 are appended as text,
	 * comment 3 ends in "31", not "4".
	 */
	private String getTestCommentsJson(){
		ResponseOnlineComments response = new ResponseOnlineComments();
		response.setCode("00000000");
		response.setDesc("");
		response.setTotal(40);
		List<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < 10; i++) {
			Comment comment = new Comment();
			comment.setContent( "移动互联网广告收入——深入详解课程" + "移动互联网广告收入——深入详解课程" + i + 1);
			list.add(comment);
		}
		response.setCommentlist(list);
		Gson gson = new Gson();
		return gson.toJson(response);
	}

	
	private void initUrls(){
		if (client == null) {
			client = new HttpClient();
		}
		// Both URLs are rebuilt on every call, so a change to ApiConfig.openApiUrl takes effect on
		// the next request.
		liveCommentUrl = ApiConfig.openApiUrl + "/onlineservices/livecomment.json";
		liveCommentsUrl = ApiConfig.openApiUrl + "/onlineservices/livecomments.json";
	}
	
	public ResponseOnlineComments queryComments(int courseid,int shownum,int pageno) throws NetworkException, CodedException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		String json;
		// The parameters are already built at this point, but nothing is sent when getNetworkType
		// returns 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getTestCommentsJson();
		} else {
		   json = client.request(context, liveCommentsUrl, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseOnlineComments mOnlineComments = gson.fromJson(json, ResponseOnlineComments.class);
		if ("00000000".equals(mOnlineComments.getCode())){
			return mOnlineComments;
		}else{
			throw new CodedException(mOnlineComments.getCode(), mOnlineComments.getDesc());
		}
	}
	
	public void submitComment(int courseId,int userId,int score,String content)throws NetworkException, CodedException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		// userid is sent only when it is positive, so a zero or negative id submits the comment
		// without it.
		if (userId > 0) {
			params.put("userid", String.valueOf(userId));
		}
		params.put("score", String.valueOf(5) );//默认给满分
		params.put("content", content);
		String json;
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getSuccessResponseJson();
		} else {
			json = client.request(context, liveCommentUrl, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(json, BaseResponse.class);
		// Returns normally only on the success code; anything else throws CodedException with the
		// server's code and desc.
		if ("00000000".equals(response.getCode())) {
			return;
		} else {
			throw new CodedException(response.getCode(), response.getDesc());
		}
	}

}
