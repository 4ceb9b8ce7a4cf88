/*
 * Wraps the circle friendship endpoints of the open API. Each public method checks connectivity,
 * turns its arguments into a string form map, and posts it with the shared HttpClient and
 * RequestHeaders.getHeaders. It then maps the JSON with Gson onto an entity class. A code other
 * than "00000000" becomes a CodedException carrying the server's code and desc; otherwise the
 * entity is returned, or nothing for the two operations. Endpoint URLs are built once in the
 * constructor from ApiConfig.openApiUrl, so a later ApiConfig.setBaseUrl call does not reach an
 * existing instance.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.CircleFriendsList;
import com.zendatec.oleducation.student.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.student.business.entity.ResponseUserInfo;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;
import java.util.Map;

public class CircleFriendsManager {
	private Context context;
    private HttpClient client;
    /**
     * Full endpoint URLs, each formed as ApiConfig.openApiUrl plus a /circleseservices path; all
     * of them stay null until initUrl runs.
     */
    private String queryFriendshipRequestListUrl,operateFriendshipUrl,queryMyFriendsUrl,
    queryFriendInfoOfCircleUrl,applyFriendshipUrl,queryFriendInfoUrl;
	
	public CircleFriendsManager(Context context){
		this.context = context;
		if (client == null) {
			client = new HttpClient();
		}
		// initUrl must run here, before any request method, because each of them passes its URL
		// field straight to client.request.
		initUrl();
	}
	private void initUrl() {
		applyFriendshipUrl=ApiConfig.openApiUrl + "/circleseservices/applyforfriendship.json";
		queryFriendshipRequestListUrl=ApiConfig.openApiUrl + "/circleseservices/queryfriendshiprequestlist.json";
    	operateFriendshipUrl=ApiConfig.openApiUrl + "/circleseservices/operatefriendship.json";
    	queryMyFriendsUrl=ApiConfig.openApiUrl + "/circleseservices/querymyfriends.json";
    	queryFriendInfoUrl=ApiConfig.openApiUrl + "/circleseservices/queryfriendinfo.json";
    	queryFriendInfoOfCircleUrl=ApiConfig.openApiUrl + "/circleseservices/queryfriendinfoofcircle.json";
	}
    
    /**
     * 1.查询好友申请列表，以分页形式返回
     * @return CircleFriendshipRequestList
     */
    public CircleFriendshipRequestList getFriendshipRequestList(int userId,int showNum,int pageNo) throws NetworkException, CodedException {
    	// 3 means no network is available
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// shownum and pageno are sent as given, e.g. showNum 10 and pageNo 2 become the strings
		// "10" and "2"; no range check is made here.
		Map<String,String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));
		String jsonString = client.request(context, queryFriendshipRequestListUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		CircleFriendshipRequestList result = gson.fromJson(jsonString, CircleFriendshipRequestList.class);
		// The success test compares against the literal code string; any other code raises
		// CodedException with the server's desc.
		if (!result.getCode().equals("00000000")) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
		return result;
    }
    
    /**
     * 2.查询某个好友的信息
     * @return UserInfo
     */
    public UserInfo getFriendInfo(int userId,int friendId) throws NetworkException, CodedException {
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String,String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));
		params.put("friendid", String.valueOf(friendId));
		String jsonString = client.request(context, queryFriendInfoUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		// The friend data sits nested in the response wrapper; only getUserinfo() is returned, so
		// on success the caller never sees code or desc.
		ResponseUserInfo result = gson.fromJson(jsonString, ResponseUserInfo.class);
		if (!result.getCode().equals("00000000")) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
		return result.getUserinfo();
    }
    
    
      /**
       * 3.操作好友申请
       */
      public void operateFriendship(int userId,int friendId,int optrole,int optype) throws NetworkException, CodedException {
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String,String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));//用户ID
		params.put("friendid", String.valueOf(friendId));//对方ID
		// optrole and optype are passed through unchecked; this class gives them no meaning of its
		// own.
		params.put("optrole", String.valueOf(optrole));
		params.put("optype", String.valueOf(optype));
		String jsonString = client.request(context, operateFriendshipUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		// Only the code is checked; the parsed BaseResponse is dropped, so success returns nothing
		// and failure surfaces only as CodedException.
		BaseResponse result = gson.fromJson(jsonString, BaseResponse.class);
		if (!result.getCode().equals("00000000")) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
    }
    
      
      /**
       * 4.申请好友
       */
      public void applyForFriendship(int userId,int friendId,String msg,int from) throws NetworkException, CodedException {
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String,String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));
		params.put("friendid", String.valueOf(friendId));
		// msg is put without String.valueOf, so a null msg stays a null map value rather than the
		// text "null".
		params.put("msg", msg);
		params.put("from", String.valueOf(from)); 
		String jsonString = client.request(context, applyFriendshipUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		BaseResponse result = gson.fromJson(jsonString, BaseResponse.class);
		if (!result.getCode().equals("00000000")) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
    }
      
      /**
       * 5.查询自己好友列表，分页返回---同学圈 
       * @return CircleFriendsList
       */
      public CircleFriendsList getMyFriends(int userId,int showNum,int pageNo) throws NetworkException, CodedException {
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String,String> params = new HashMap<>();
		params.put("userid", String.valueOf(userId));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));

		// Same paging parameters as getFriendshipRequestList, but sent to the my-friends endpoint
		// and mapped onto CircleFriendsList.
		String jsonString = client.request(context, queryMyFriendsUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		CircleFriendsList result = gson.fromJson(jsonString, CircleFriendsList.class);
		if (!result.getCode().equals("00000000")) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
		return result;
    }
    
}
