/*
 * Fetches app update information from the applastupdateinfo endpoint and returns the App entity
 * held in the ResponseApp reply. Both public methods first call initUrl, which creates the
 * HttpClient lazily and sets the url field. They then check the network state, post an empty
 * parameter map and apply the "00000000" code check. They differ only in headers: getLastVersion
 * uses the default RequestHeaders, while getAppVersion asks for headers for app code "2".
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseApp;
import com.zendatec.oleducation.teacher.entity.App;

import java.util.HashMap;

//检查app版本更新
public class AppUpdateService {
	private String url;
	/**
	 * Kept as a field and overwritten by each real request before it is parsed.
	 */
	private String response;
	private HttpClient helper = null;
	private Context context;

	public AppUpdateService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Must run before each request; it creates the client on first use and sets url.
	 */
	private void initUrl() {
		if (helper == null) {
			helper = new HttpClient();
		}
		url = ApiConfig.openApiUrl+"/baseservices/applastupdateinfo.json";
	}

	/**
	 * for teacher
	 * 
	 * 读取最新版本号信息
	 * 
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public App getLastVersion() throws NetworkException, CodedException {
		initUrl();
		HashMap<String, String> map = new HashMap<String, String>();
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		if(OnlineEducationApplication.mApplication.mboTest){
			// In test mode only a short toast is shown and no request is sent.
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
		}else {
			response = helper.request(context, url, map,
					RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();
		ResponseApp appInfo = gson.fromJson(response, ResponseApp.class);
		if (!"00000000".equals(appInfo.getCode())) {
			throw new CodedException(appInfo.getCode(), appInfo.getDesc());
		}
		return appInfo.getApp();
	}

	/**
	 * for teacher
	 * 
	 * 读取最新版本号信息
	 * 
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public App getAppVersion(String verId) throws NetworkException, CodedException {
		initUrl();
		HashMap<String, String> map = new HashMap<String, String>();
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		if(OnlineEducationApplication.mApplication.mboTest){
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
		}else {
			// The "2" argument selects headers built for app code 2 instead of the default set
			// used by getLastVersion.
			response = helper.request(context, url, map,
					RequestHeaders.getHeadersForAppCode(context, "2"));
		}

		Gson gson = new Gson();
		ResponseApp appInfo = gson.fromJson(response, ResponseApp.class);
		if (!"00000000".equals(appInfo.getCode())) {
			throw new CodedException(appInfo.getCode(), appInfo.getDesc());
		}
		return appInfo.getApp();
	}
}
