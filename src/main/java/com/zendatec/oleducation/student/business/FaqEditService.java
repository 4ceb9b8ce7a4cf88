/*
 * Queries the editable status for a user id and a question id. getCheckEditResult calls
 * initEditableRequest to create the HttpClient and the queryeditable URL, then checks
 * connectivity. It sends userid and faqid from buildEditableParams and decodes the reply into
 * ResponseGetCheckEditResult. The reply is returned whole when its code is "00000000", and
 * CodedException is raised otherwise.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseGetCheckEditResult;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 问答广场（问题及答复）子系统业务层接口，处理是否可编辑相关业务逻辑。
 * 
 */
public class FaqEditService {

	/** 上下文 */
	private Context context;

	/** 网络请求客户端 */
	private HttpClient httpClient = null;

	/** 网络请求URL */
	private String requestUrl;

	/**
	 * Only stores the context; the client and URL are set up on each call to getCheckEditResult.
	 */
	public FaqEditService(Context context) {
		this.context = context;
	}

	/**
	 * 初始化是否可编辑请求相关对象
	 */
	private void initEditableRequest() {
		// 初始化网络请求
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		// 请求URL
		String baseUrl = ApiConfig.openApiUrl;
		requestUrl = baseUrl + "/faqservices/queryeditable.json";
	}

	/**
	 * 构造是否可编辑请求网络参数集合
	 * 
	 * @param userId
	 *            用户ID
	 * @param faqId
	 *            问题询问标识
	 * @return
	 */
	private HashMap<String, String> buildEditableParams(int userId, int faqId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Ints become text through string concatenation, e.g. userId 7 gives "7".
		map.put("userid", userId + "");
		map.put("faqid", faqId + "");
		return map;
	}

	public ResponseGetCheckEditResult getCheckEditResult(int userId, int faqId) throws NetworkException,
			CodedException {
		// 初始化请求相关对象
		initEditableRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("faqid", String.valueOf(faqId));
		// 1、检查网络连接，状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 2. 请求网络
		String requestResult = httpClient.request(context, requestUrl, buildEditableParams(userId, faqId),
				RequestHeaders.getHeaders(context));
		ResponseGetCheckEditResult response = new Gson().fromJson(requestResult, ResponseGetCheckEditResult.class);
		// 3. 检查请求结果
		if (!"00000000".equals(response.getCode())) {
			// A null code also reaches this throw, since equals on the literal returns false for
			// null.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
