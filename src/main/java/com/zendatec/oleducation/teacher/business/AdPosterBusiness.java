/*
 * Loads the poster list shown to teachers and, when the ad server answers, puts one ad at the
 * front of that list. fetchPosters checks the network, then either builds mock posters (when the
 * application's mboTest flag is set) or requests the posters endpoint, and checks the reply's
 * success code. It then calls fetchAd, which posts device and app details from buildAdParams to an
 * ad host read from the test_ip preferences. Both requests share one lazily created HttpClient.
 * The Context given to the constructor serves network checks, preferences, device data and the app
 * label.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gstd.utils.device.DeviceInfoUtils;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponsePostersInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.teacher.business.entity.AdResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class AdPosterBusiness {

	private Context context;
	/**
	 * Created on first use by fetchAd or fetchPosters and reused for later requests.
	 */
	private HttpClient httpClient = null;

	public AdPosterBusiness(Context context) {
		this.context = context;
	}

	/**
	 * The poster request carries the current user's id from the application singleton and the
	 * requested location, both as decimal strings.
	 */
	private HashMap<String, String> buildPosterParams(int location) {
		HashMap<String, String> res = new HashMap<String, String>();

		String strUserId = String.valueOf(OnlineEducationApplication.mApplication.getUseId());
		res.put("userid", strUserId);
		res.put("location", String.valueOf(location));
		return res;
	}

	private String posterUrl() {
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
		stringBuilder.append("/baseservices/teach/posters.json");
		return stringBuilder.toString();
	}

	/**
	 * Builds a JSON reply in the same shape the posters endpoint returns, so fetchPosters parses
	 * mock and real data the same way. Five posters get ids 0 to 4, and their type cycles by i %
	 * 3: i = 0..4 give types 3, 1, 2, 3, 1. Only the type 3 posters carry an html url.
	 */
	private String buildMockPosters() {
		ResponsePostersInfo info = new ResponsePostersInfo();
		info.setCode("00000000");
		info.setDesc("");

		List<PostersInfo> postersList = new ArrayList<PostersInfo>();

		for (int i = 0; i < 5; i++) {
			PostersInfo poster = new PostersInfo();
			poster.setCid(i);
			poster.setDesc("测试海报详情：" + i);
			poster.setIconurl("http://c.hiphotos.baidu.com/image/pic/item/91ef76c6a7efce1b9fca75a2ac51f3deb58f65f0.jpg");
			poster.setPosterid(i);
			poster.setName("Name：" + i);
			if (i % 3 == 0) {
				poster.setType("3");
				poster.setHtmlurl("http://www.ithome.com/");
			} else if (i % 3 == 1) {
				poster.setType("1");
			} else {
				poster.setType("2");
			}

			postersList.add(poster);
		}

		info.setPosterlist(postersList);

		Gson gson = new Gson();

		String result = gson.toJson(info);

		Log.d("PostersListOperation", "PostersList Test：" + result);

		return result;
	}

	/**
	 * Collects the ad request fields: fixed app identifiers, the local IP, a timestamp formatted
	 * as yyyyMMddHHmmssSSS, the default time zone's short name, a bid id, the OS version, IMEI,
	 * MAC address, the model with spaces removed and the display size.
	 */
	private HashMap<String, String> buildAdParams() {
		HashMap<String, String> adParams = new HashMap<String, String>();
		adParams.put("version", "1.0.0");
		// 获取IP地址
		String ipAddress = NetworkUtils.getLocalIpAddress(context);
		adParams.put("ip", ipAddress);
		adParams.put("userAgent", "enjoyclass");

		adParams.put("aid", "android_id");

		// bid的取值：slotId+当前毫秒时间戳+1
		long currentTimeMills = System.currentTimeMillis();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		adParams.put("currentTime", simpleDateFormat.format(new Date()));

		// 当前时区
		String timeZone = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);

		adParams.put("timeZone", timeZone);

		// slotId 广告位ID
		adParams.put("slotId", "oleducation_adPosition_1");
		adParams.put("bid",
				"oleducation_adPosition_1" + Long.toString(currentTimeMills) + 1);
		adParams.put("adSlotType", "0");
		adParams.put("appId", "YOUR_AD_APP_ID");
		adParams.put("packageName", "com.zendatec.oleducation");
		adParams.put("appName", getAppName());
		adParams.put("platform", "2");
		adParams.put("osVersion", Build.VERSION.RELEASE);
		// 设备参数
		adParams.put("imei", DeviceInfoUtils.getInstance().getImei(context));
		// 设备MAC地址
		adParams.put("wma", NetworkUtils.getMacAddress(context));
		adParams.put("model", Build.MODEL.replace(" ", ""));
		adParams.put("brand", Build.MODEL.replace(" ", ""));
		// 屏幕宽高
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width and height come from the default display at the moment the parameters are built.
		adParams.put("screenWidth", String.valueOf(windowManager
				.getDefaultDisplay().getWidth()));
		adParams.put("screenHeight", String.valueOf(windowManager
				.getDefaultDisplay().getHeight()));

		return adParams;
	}

	/**
	 * Returns the parsed ad, or null in three cases: when there is no network, when the request
	 * throws NetworkException (which is printed and swallowed here), or when the reply's status is
	 * not 200.
	 */
	public AdResponseBean fetchAd() {
		AdResponseBean result = null;

		int networkstatus = HttpClient.getNetworkStatus(context);
		if (networkstatus == HttpClient.NETWORK_NONE) {
			// 网络未连接时不请求广告
		} else {
			if (null == httpClient) {
				httpClient = new HttpClient();
			}
			try {
				String respString = null;
				// A test server set through the app's test_ip setting also answers the ad call.
				String adHost = context.getSharedPreferences("test_ip", Context.MODE_PRIVATE)
						.getString("KEY_IP", "http://203.0.113.10:9080");
				// Passes no request headers, unlike the posters request.
				respString = httpClient.requestRaw(context,
						adHost + "/ADXManager/adx/adCall/process", buildAdParams(),
						null);

				GsonBuilder gsonb = new GsonBuilder();
				// While this ad reply is parsed, String values go through NullSafeStringAdapter.
				gsonb.registerTypeAdapter(String.class, new NullSafeStringAdapter(this));

				Gson gson = gsonb.create();
				result = gson.fromJson(respString, AdResponseBean.class);
				// A non-200 status discards the parsed reply, so fetchPosters adds no ad.
				if (result != null && result.getStatus() != 200) {
					result = null;
				}

			} catch (NetworkException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Returns the posters for a location, with an ad first when one is available. It throws
	 * NetworkException when offline and CodedException when the poster reply's code is not the
	 * success code. In both of those cases no ad request is made.
	 */
	public List<PostersInfo> fetchPosters(int location) throws NetworkException, CodedException {
		ResponsePostersInfo posterInfos = null;

		int networkstatus = HttpClient.getNetworkStatus(context);
		String result = "";
		if (networkstatus == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		} else {
			// With the test flag set no poster request is made, but fetchAd below still contacts
			// the ad host.
			if (OnlineEducationApplication.mApplication.mboTest) {
				result = buildMockPosters();

			} else {
				if (null == httpClient) {
					httpClient = new HttpClient();
				}

				result = httpClient.request(context, posterUrl(),
						buildPosterParams(location),
						RequestHeaders.getHeaders(context));
			}
			Gson gson = new Gson();
			posterInfos = gson.fromJson(result, ResponsePostersInfo.class);
			if (!"00000000".equals(posterInfos.getCode())) {
				throw new CodedException(posterInfos.getCode(),
						posterInfos.getDesc());
			}

		}
		// The ad becomes a type 3 poster whose html url is the ad's target url and whose icon is
		// its creative url. Inserting it at index 0 places it ahead of every server poster.
		AdResponseBean responseBeans = fetchAd();
		if (responseBeans != null) {
			PostersInfo posterInfo = new PostersInfo();
			posterInfo.setHtmlurl(responseBeans.getResult().getTargetUrl());
			posterInfo.setType("3");
			posterInfo.setIconurl(responseBeans.getResult().getCreativeUrl());
			posterInfos.getPosterlist().add(0, posterInfo);
		}

		return posterInfos.getPosterlist();

	}

	/**
	 * Reads the app label from the package manager, using this app's own package name.
	 */
	public String getAppName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
}
