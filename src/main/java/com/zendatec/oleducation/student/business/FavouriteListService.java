/*
 * Fetches one page of a user's favourites from the open API and returns it as a FavouriteList.
 * getFavouriteList first checks connectivity, then calls prepareRequest to set up the shared
 * client and URL. It then either posts the four paging parameters or, when the application's
 * mboTest flag is set, parses buildMockResponse instead of calling the network. A NetworkException
 * is thrown when there is no connection, and a CodedException when the response code is not
 * "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: FavouriteListService.java
 * @Package com.zendatec.oleducation.student.business
 * @Description: 收藏列表业务
 */
public class FavouriteListService {

	/**
	 * Created on first use by prepareRequest and reused by later calls on this instance.
	 */
	private HttpClient client;
	private String url;
	private Context context;

	public FavouriteListService(Context context) {

		this.context = context;
	}

	private void prepareRequest() {

		if (client == null) {
			client = new HttpClient();
		}
		// Rebuilt on every call, so a change to ApiConfig.openApiUrl is picked up by the next
		// request.
		url = ApiConfig.openApiUrl + "/onlineservices/favouritelist.json";
	}

	private String buildMockResponse() {

		FavouriteList list = new FavouriteList();
		// This code is not "00000000", so in test mode getFavouriteList ends by throwing a
		// CodedException with an empty description.
		list.setCode("00000001");
		list.setDesc("");
		return new Gson().toJson(list);

	}

	public FavouriteList getFavouriteList(int userid, int type, int shownum,
			int pageno) throws NetworkException, CodedException {

		// State 3 is treated as no connection, as the thrown message says; the check runs before
		// any request or mock is built.
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		prepareRequest();
		String json = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("type", String.valueOf(type));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockResponse();
		} else {
			json = client.request(context, url, params,
					RequestHeaders.getHeaders(context));
		}
		FavouriteList favouritelist = new Gson().fromJson(json,
				FavouriteList.class);
		// A null code also fails here, because equals is called on the success literal rather than
		// on the code.
		if (!"00000000".equals(favouritelist.getCode())) {
			throw new CodedException(favouritelist.getCode(),
					favouritelist.getDesc());
		}
		return favouritelist;
	}
}
