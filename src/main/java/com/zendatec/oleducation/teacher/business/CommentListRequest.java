/*
 * Fetches one page of comments for a dmm content item. loadComments builds the query map and
 * refuses to run without a network. It then either sends the query with HttpClient or, when the
 * application's mboTest flag is set, uses a JSON string built locally by mockCommentList. Either
 * string is parsed by Gson into ResponseCommentListInfo, and any code other than "00000000"
 * becomes a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取评论列表
 */
public class CommentListRequest {

	private String url;

	private Context context;

	/**
	 * Null until the first initUrl call, then reused by every later call on this instance.
	 */
	private HttpClient sender = null;

	public CommentListRequest(Context context) {
		this.context = context;
	}

	/**
	 * Runs at the start of each load, so the url is rebuilt from ApiConfig.openApiUrl every time
	 * and picks up a changed base address on the next call.
	 */
	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/courseservices/dmmcomments.json";
	}

	/**
	 * Returns the same JSON shape the server sends, with a success code and a total of 4 that
	 * matches the four comments added below, so loadComments parses it like a real reply.
	 */
	private String mockCommentList() {
		ResponseCommentListInfo responseCommentListInfo = new ResponseCommentListInfo();
		responseCommentListInfo.setCode("00000000");
		responseCommentListInfo.setDesc("");
		responseCommentListInfo.setTotal(4);

		List<Comment> commentlist = new ArrayList<Comment>();
		Comment comment = new Comment();
		comment.setUserid(10001);
		comment.setUsername("张三");
		comment.setScore(4);
		// The L suffix makes the product long: 1423721893 seconds times 1000 gives 1423721893000
		// milliseconds, which would overflow int.
		comment.setCreatetime(1423721893*1000L);
		comment.setContent("小伙子干得不错");

		Comment comment1 = new Comment();
		comment1.setUserid(10002);
		comment1.setUsername("李四");
		comment1.setScore(4);
		comment1.setCreatetime(1423721893*1000L);
		comment1.setContent("说的不错，很有价值");

		Comment comment2 = new Comment();
		comment2.setUserid(10003);
		comment2.setUsername("王五");
		comment2.setScore(4);
		comment2.setCreatetime(1423721893*1000L);
		comment2.setContent("知识点很全面，开拓思维");

		Comment comment3 = new Comment();
		comment3.setUserid(10004);
		comment3.setUsername("赵六");
		comment3.setScore(4);
		comment3.setCreatetime(1423721893*1000L);
		comment3.setContent("建议购买，看完整套课程");

		commentlist.add(comment);
		commentlist.add(comment1);
		commentlist.add(comment2);
		commentlist.add(comment3);
		responseCommentListInfo.setCommentlist(commentlist);

		Gson gson = new Gson();
		Log.d("debug", "评论列表测试数据：" + gson.toJson(responseCommentListInfo));
		return gson.toJson(responseCommentListInfo);
	}
	
	public ResponseCommentListInfo loadComments(int contentid, int dmmid,int pageno )
			throws NetworkException, CodedException {
		initUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dmmid", String.valueOf(dmmid));
		params.put("contentid",
				String.valueOf(contentid));
		// Page size is fixed at 10 per request; callers choose only the page.
		params.put("shownum",
				String.valueOf(10));
		params.put("pageno", String.valueOf(pageno));

		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseStr = "";
		// The mock branch still needs a connected network, because the check above runs first.
		if (OnlineEducationApplication.mApplication.mboTest) {
			responseStr = mockCommentList();
		} else {
			responseStr = sender.send(context, url, params,
					RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();

		ResponseCommentListInfo responseCmntListInfo = gson.fromJson(
				responseStr, ResponseCommentListInfo.class);
		// The result is returned only with the success code; otherwise the server's code and desc
		// travel in the exception.
		if (!"00000000".equals(responseCmntListInfo.getCode())) {
			throw new CodedException(responseCmntListInfo.getCode(),
					responseCmntListInfo.getDesc());
		}
		return responseCmntListInfo;
	}
}
