/*
 * Wraps the teacher account endpoints: registration, SMS password reset, user existence check, SMS
 * code request and email password reset. Every public method follows the same path. It refuses
 * when HttpClient reports network state 3, builds a string map of form parameters, and posts it
 * through the shared HttpClient with RequestHeaders. It then parses the JSON with Gson and turns
 * any code other than "00000000" into a CodedException. When the application's mboTest flag is
 * set, the private mock builders supply the JSON instead of the network, so the same parsing path
 * runs without a server.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseUser;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.RegisterInfo;
import com.zendatec.oleducation.teacher.business.entity.ResponseSmsVerifycode;
import com.zendatec.oleducation.teacher.business.entity.TeacherUserState;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AccountService {

	/**
	 * One HttpClient is created per service instance and reused by every call made through that
	 * instance.
	 */
	private HttpClient helper = null;
	private Context context;

	public AccountService(Context context) {
		super();
		this.context = context;
		if (helper == null) {
			helper = new HttpClient();
		}
	}

	//测试返回用户信息（老师端）
	private String mockUserResponse(){
		// Serializes a ResponseUser with Gson, so the canned reply goes through the same fromJson
		// step as a real one.
		ResponseUser user = new ResponseUser();
		user.setCode("3000100");
		user.setDesc("");
		user.setUserid(1);
		user.setUsername("测试返回用户名");
		Gson gson = new Gson();
		return gson.toJson(user);
	}
	//测试返回用户状态（老师端）
	private String mockStateResponse(){
		// Shared canned reply for resetPasswordBySms, checkUser, getSmsVerifyCode and
		// resetPasswordByEmail. Its code is "00000000", so those calls pass the success check in
		// test mode and each caller reads whatever fields its own response type maps.
		TeacherUserState s = new TeacherUserState();
		s.setCode("00000000");
		s.setDesc("");
		s.setUserstate(2);
		s.setNickname("测试昵称");
		Gson gson = new Gson();
		return gson.toJson(s);
	}
	
	// 用户注册
	public int register(String schoolName, String password,
			String authCode, int flag, String type) throws  NetworkException, CodedException {

		// Checked before any request work is done; the thrown NetworkException carries code -1.
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl
				+ "/teachservices/registerwithsms.json";
		Gson gson  = new Gson();
		String registerInfo = null;
		HashMap<String, String> requestParams = new HashMap<String, String>();
		try {
			requestParams.put("loginname", schoolName);
			// The password is sent as the Sha1Utils.sha1Hex digest of the typed text, the same
			// hashing used by LoginService and PasswordService, so all three must stay in step.
			requestParams.put("password",Sha1Utils.sha1Hex(password));
			requestParams.put("smsverifycode", authCode);
			// flag goes out through String.valueOf, for example 2 becomes "2", while type is sent
			// unchanged under "categoryid".
			requestParams.put("usertype", String.valueOf(flag));
			requestParams.put("categoryid", type);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(OnlineEducationApplication.mApplication.mboTest){
			registerInfo = mockUserResponse();
		}else {
			registerInfo = helper.request(context, url,requestParams,
					RequestHeaders.getHeaders(context));
		}
		
		// Gson maps the reply onto RegisterInfo by field name; only a "00000000" code lets the
		// user id through to the caller.
		RegisterInfo info = gson.fromJson(registerInfo, RegisterInfo.class);
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}
		return info.getUserid();

	}

	// 找回密码，根据短信验证码重设密码。
	public UserInfo resetPasswordBySms(String username, String password,
			String authCode) throws NetworkException, CodedException {

		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl
				+ "/teachservices/resetpwdwithsms.json";
		Gson gson = new Gson();
		String passwordInfo = null;
		HashMap<String, String> requestParams = new HashMap<String, String>();
		try {
			requestParams.put("phone", username);
			// Same digest rule as register: the new password travels only as its SHA-1 hex string
			// under "newpwd", with the phone number under "phone".
			requestParams.put("newpwd", Sha1Utils.sha1Hex(password));
			requestParams.put("smsverifycode", authCode);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if(OnlineEducationApplication.mApplication.mboTest){
			passwordInfo = mockStateResponse();
		}else {
			passwordInfo = helper.request(context, url, requestParams,
					RequestHeaders.getHeaders(context));
		}
		// The whole UserInfo is returned, so the caller gets the code, the desc and any user
		// fields the reply carries.
		UserInfo info = gson.fromJson(passwordInfo, UserInfo.class);
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}
		return info;

	}

	// 检测用户是否存在
	public TeacherUserState checkUser(String username)
			throws NetworkException, CodedException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl
				+ "/teachservices/checkuser.json";
		String response = null;
		Map<String, String> params = new HashMap<String, String>();
		// Only the login name is sent; the caller reads the returned state only after the code
		// check below has passed.
		params.put("loginname", username);
		if(OnlineEducationApplication.mApplication.mboTest){
			response = mockStateResponse();
		}else {
			response = helper.request(context, url, params,
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		TeacherUserState userInfo = gson.fromJson(response, TeacherUserState.class);
		if (!"00000000".equals(userInfo.getCode())) {
			throw new CodedException(userInfo.getCode(), userInfo.getDesc());
		}
		return userInfo;
	}

	/**
	 * 获取验证码
	 * 
	 * @param username
	 *            手机号
	 * @return 验证码
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public String getSmsVerifyCode(String username, int type) throws NetworkException, CodedException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl+ "/teachservices/getsmsverifycode.json";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("phone", username);
		// type is turned into text by concatenation, for example 1 becomes "1"; what each value
		// selects is decided by the server.
		requestParams.put("type", type + "");
		String response = null;
		if(OnlineEducationApplication.mApplication.mboTest){
			response = mockStateResponse();
		}else {
			response = helper.request(context, url, requestParams,
					RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		ResponseSmsVerifycode smsverifycode = gson.fromJson(response, ResponseSmsVerifycode.class);
		if (!"00000000".equals(smsverifycode.getCode())) {
			throw new CodedException(smsverifycode.getCode(), smsverifycode.getDesc());
		}
		// Returns the reply's smsverifycode field, not its status or desc.
		return smsverifycode.getSmsverifycode();
	}

	//根据邮箱重设密码
	public void resetPasswordByEmail(String email, String question,
			String answer) throws NetworkException, CodedException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl+"/teachservices/resetpwdwithemail.json";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("loginname", email);
		// question and answer are optional. TextUtils.isEmpty is true for both null and "", so
		// either case leaves the key out of the request instead of sending an empty value.
		if (!TextUtils.isEmpty(question)) {
			requestParams.put("question", question);
		}
		if (!TextUtils.isEmpty(answer)) {
			requestParams.put("answer", answer);
		}
		String response = null;
		if(OnlineEducationApplication.mApplication.mboTest){
			response = mockStateResponse();
		}else{
			response = helper.request(context, url, requestParams,
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		// Only the status matters here. Nothing is returned, so success is signalled by returning
		// without a CodedException.
		BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
		if (!"00000000".equals(baseResponse.getCode())) {
			throw new CodedException(baseResponse.getCode(), baseResponse.getDesc());
		}
	}
	
}
