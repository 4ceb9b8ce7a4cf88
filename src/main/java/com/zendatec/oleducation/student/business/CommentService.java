/*
 * Fetches one page of comments for a course and media item. getComments calls initCommentsRequest
 * to create the HttpClient and URL, builds the courseid, mediaid, shownum and pageno parameters,
 * and then checks connectivity. It takes a four-comment fake response from
 * buildTestCommentListJson when the application's mboTest flag is set and sends the request
 * otherwise. The result is decoded into ResponseCommentListInfo and returned whole once its code
 * matches "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取课程评论列表
 * 
 */
public class CommentService {
	/** 获取课程评论请求URL */
	private String requestUrl;

	/** 获取课程评论列表客户端 */
	private HttpClient httpClient = null;

	/** 上下文 */
	private Context context;

	/**
	 * 获取上下文
	 * 
	 * @param context
	 */
	public CommentService(Context context) {
		this.context = context;
	}

	/**
	 * 构造课程评论列表Json格式测试字符串
	 * 
	 * @return
	 */
	private String buildTestCommentListJson() {
		ResponseCommentListInfo commentListInfo = new ResponseCommentListInfo();
		commentListInfo.setCode("00000000");
		commentListInfo.setDesc("");
		// total is set to 4, matching the four comments added to the list below.
		commentListInfo.setTotal(4);
		List<Comment> list = new ArrayList<Comment>();
		// Comments for user ids 10001 to 10004 are added in this order, which is the order they
		// come back in after decoding.
		Comment comment = new Comment();
		comment.setUserid(10001);
		comment.setUsername("张三");
		comment.setScore(4);
		// All four comments share this createtime in epoch milliseconds and a score of 4.
		comment.setCreatetime(1423721893000L);
		comment.setContent("小伙子干得不错");

		Comment comment1 = new Comment();
		comment1.setUserid(10002);
		comment1.setUsername("李四");
		comment1.setScore(4);
		comment1.setCreatetime(1423721893000L);
		comment1.setContent("说的不错，很有价值");

		Comment comment2 = new Comment();
		comment2.setUserid(10003);
		comment2.setUsername("王五");
		comment2.setScore(4);
		comment2.setCreatetime(1423721893000L);
		comment2.setContent("知识点很全面，开拓思维");

		Comment comment3 = new Comment();
		comment3.setUserid(10004);
		comment3.setUsername("赵六");
		comment3.setScore(4);
		comment3.setCreatetime(1423721893000L);
		comment3.setContent("建议购买，看完整套课程");
		list.add(comment);
		list.add(comment1);
		list.add(comment2);
		list.add(comment3);
		commentListInfo.setCommentlist(list);
		Gson gson = new Gson();
		Log.d("debug", "评论列表测试数据：" + gson.toJson(commentListInfo));
		return gson.toJson(commentListInfo);
	}

	/**
	 * 初始化课程评论请求。
	 */
	private void initCommentsRequest() {
		// 初始化网络请求
		if (httpClient == null) {
			// Created on first use and reused by later calls on this instance.
			httpClient = new HttpClient();
		}
		// 请求URL
		String baseUrl = ApiConfig.openApiUrl;
		requestUrl = baseUrl + "/courseservices/comments.json";
	}

	/**
	 * 获取课程评论列表。
	 *
	 * @param courseId
	 *            课程ID
	 * @return 网络请求结果 - {@link ResponseCommentListInfo}。
	 * @throws NetworkException
	 *             网络请求错误异常
	 * @throws CodedException
	 *             后台返回代码错误异常
	 */
	public ResponseCommentListInfo getComments(int courseId, int mediaId, int pageNo)
			throws NetworkException, CodedException {
		// 初始化课程评论请求
		initCommentsRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("mediaid", String.valueOf(mediaId));
		// The page size is fixed at 10 and is not a parameter of getComments.
		params.put("shownum", String.valueOf(10));
		params.put("pageno", String.valueOf(pageNo));
		// 1、检查网络连接，状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 2、获取Json查询
		String requestResult = null;
		// 测试代码
		if (OnlineEducationApplication.mApplication.mboTest) {
			requestResult = buildTestCommentListJson();
		} else {
			// 生产代码
			requestResult = httpClient.request(context, requestUrl, params, RequestHeaders.getHeaders(context));
		}
		ResponseCommentListInfo response = new Gson().fromJson(requestResult,
				ResponseCommentListInfo.class);
		// 3、检查后台返回错误信息
		if (!"00000000".equals(response.getCode())) {
			// Any code other than "00000000", a missing one included, becomes a CodedException
			// with the server's code and desc.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
