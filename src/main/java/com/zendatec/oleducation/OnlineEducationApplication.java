/*
 * Acts as the process-wide application object. onCreate publishes the instance in the static
 * mApplication, points the reader's storage root at a folder named after the last package segment,
 * and initialises the shared hxSDKHelper. The class also caches the logged-in UserInfo, opens
 * downloaded books in the Reader activity after syncing download tasks with the bound online
 * service, and keeps two lists of activities that can be finished together. Credential, user-name
 * and logout calls are passed straight to hxSDKHelper.
 */
package com.zendatec.oleducation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.zendatec.oleducation.student.act.ClassifyListACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.act.MainACT;
import com.zendatec.oleducation.student.act.SearchACT;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.entity.ReceiverAddress;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.PrefsUtil;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.easemob.applib.ActivityListenerRegistry;
import com.bridefen.android.online.models.Task;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.online.service.AIDL_OnlineService;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.mainfile.Reader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OnlineEducationApplication extends CommonApplication {

	public static final boolean mboMSDK = false;

	public UserInfo user;

	/**
	 * Assigned in onCreate. Static readers such as AppChannel and updateTasks depend on it, so
	 * they must not run before the application is created.
	 */
	public static OnlineEducationApplication mApplication;

	/**
	 * Created when the class loads, but only initialised in onCreate, after mApplication is set.
	 */
	public static ActivityListenerRegistry hxSDKHelper = new ActivityListenerRegistry();

	/**
	 * Holds activities registered through addQuitActivity so that finishedQuitActivities can close
	 * them all at once. The list holds strong references until it is cleared.
	 */
	private List<Activity> quitActivityList = new LinkedList<Activity>();

	private List<Activity> quitCircleActivityList = new LinkedList<Activity>();

	private boolean isOpenMessageNotifiy = true;
	
	public static String currentUserNick = "";
	
	public List<ReceiverAddress> rece_list = new ArrayList<ReceiverAddress>();							//收货地址

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before hxSDKHelper.onInit, which receives mApplication and would otherwise get
		// null.
		mApplication = this;
		
		initReaderPath();
		DisplayHelper.init(this);
		
		hxSDKHelper.onInit(mApplication);
	}

	/**
	 * 初始化阅读器资源路径,以包名最后一段作为文件夹名
	 */
	private void initReaderPath() {
		String packageName = getPackageName();
		// split takes a regex, so the dot is escaped. For example, "com.zendatec.oleducation"
		// yields "oleducation", giving ROOT_HEAD as the external storage path followed by
		// /oleducation/.
		String[] splits = packageName.split("\\.");
		String lastName = splits[splits.length-1];
		CD.ROOT_HEAD = Environment.getExternalStorageDirectory() + File.separator + lastName + File.separator;
	}


	/**
	 * 获取设备手机IMEI码
	 * @return
	 */
	public String getImei() {
		// Returns whatever TelephonyManager.getDeviceId reports. AppChannel.deviceImei captures
		// this value once, when that class initialises.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	// 拿到上次阅读的时间
	public Date readStartTime;
	public int teacherChangeTime;
	public int answerChangeTime;
	// Service
	public AIDL_OnlineService onLineService;
	// 是否允许显示广告
	public boolean ShowAdOrNot;
	public String city_name;

	/**
	 * Lazily loads the user through UserInfoLoader and caches it in mApplication.user. A null
	 * result is not cached, so the next call tries the loader again.
	 */
	public UserInfo getUserInfo() {
		if(mApplication.user != null) {
			return mApplication.user;
		}else {
			UserInfo user = new UserInfoLoader(this).loadUserInfo(); 
			if(user != null) {
				mApplication.user = user;
			}
			return user;
		}
	}

	public int getUseId() {
		UserInfo user = getUserInfo();
		if(user != null) {
			return user.getUserid();
		}
		// 0 is what callers get when no user is logged in or stored.
		return 0;
	}

	/**
	 * 精品阅读界面跳转
	 * 
	 * @param book
	 * @param activity
	 */
	public void readeBook(CacheBook book, Activity activity, String from) {
		updateTasks(book);
		// 跳转到阅读器
		int file_name = book.getPkgId();
		// For example, a pkgId of 42 checks CD.ROOTSHELF + "42/content.opf". The book opens only
		// if that file has already been downloaded.
		String Path = CD.ROOTSHELF + file_name + "/" + "content.opf";
		File f2 = new File(Path);
		if (f2.exists()) {
			Intent intent = new Intent(activity, Reader.class);
			CacheBook newbook = CacheBookDao.findBook(activity, file_name);
			// The stored book record supplies a resource URL prefix, which is set in the static
			// NetWorking.resourceurlprefix before Reader starts, and the key passed in the bundle.
			NetWorking.resourceurlprefix = newbook.getResourceurlprefix();
			String key = newbook.getKey();
			Bundle bundle = new Bundle();
			bundle.putString("NAME", file_name + "");
			bundle.putString("key", key);
			bundle.putString("FROM", from);
			bundle.putString("CONTENTID", file_name + "");
			bundle.putBoolean("online", true);// 加载在线文件的标示
			bundle.putInt("next", 0);
			bundle.putString("rootPath", CD.ROOT);// 传递其他参数
			bundle.putString("shareTypes", null);// 传递其他参数
			intent.putExtras(bundle);
			// Request code 0 sends any result back to the calling activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		} else {
			Toast.makeText(activity, "数据交互错误，请重试!", Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 更新下载任务后移除所有任务
	 */
	public void updateTasks(CacheBook book) {
		try {
			// With a non-null book, one Task is sent whose content id and package id are both the
			// book's pkgId and whose path is CD.ROOTSHELF. When onLineService is not bound, the
			// remote calls are skipped.
			if (book != null) {
				List<Task> tasks = new ArrayList<Task>();
				Task task = new Task();
				task.setContentID(book.getPkgId());
				task.setPkgID(book.getPkgId());
				task.setPath(CD.ROOTSHELF);
				tasks.add(task);
				if(OnlineEducationApplication.mApplication.onLineService != null) {
					OnlineEducationApplication.mApplication.onLineService
							.updateTasks(tasks);
				}
			}
			// removeAllTasks runs whether or not a book was given. A RemoteException from either
			// call is only logged.
			if(OnlineEducationApplication.mApplication.onLineService != null) {
				OnlineEducationApplication.mApplication.onLineService
						.removeAllTasks();// 移除所有任务
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
							PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	// 注册网络的广播接受者
	private void registerReceiver() {
		// 动态的注册广播接受者
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	private ConnectionChangeReceiver myReceiver;
	
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public String getUserName() {
		return hxSDKHelper.getUserName();
	}

	public boolean isOpenMessageNotifiy() {
		// The field's true value serves as the default for the isOpenMessageNotifiy preference,
		// and this class never assigns it.
		return PrefsUtil.getBoolean2(this, "isOpenMessageNotifiy", isOpenMessageNotifiy);
	}

	public void logout(final boolean isGoToLogin, final EMCallBack callback) {
		hxSDKHelper.logout(isGoToLogin,callback);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public void setUserName(String userName) {
		hxSDKHelper.setUserName(userName);
	}

	public void addQuitCircleActivity(Activity activity) {
		this.quitCircleActivityList.add(activity);
	}

	public void addQuitActivity(Activity activity) {
		this.quitActivityList.add(activity);
	}

	/**
	 * Null entries are skipped. If a finish call throws, the catch also skips clear, so the list
	 * keeps its entries.
	 */
	public void finishedQuitActivities() { 
		try {
			// Activities are finished and then removed from the list, so the list keeps no
			// references to them.
			for (Activity activity : quitActivityList) {
				if (activity != null) {
					activity.finish();
				}
			}
			quitActivityList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like finishedQuitActivities, but on the list filled by addQuitCircleActivity.
	 */
	public void finishedQuitCircleActivities() {
		try {
			for (Activity activity : quitCircleActivityList) {
				if (activity != null) {
					activity.finish();
				}
			}
			quitCircleActivityList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isGetNet = true;

	@TargetApi(11)
	private void enableStrictMode() {
		if (Build.VERSION.SDK_INT >= 11) {
			StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog();
			StrictMode.VmPolicy.Builder vmPolicyBuilder = new   StrictMode.VmPolicy.Builder().detectAll().penaltyLog();
			vmPolicyBuilder.setClassInstanceLimit(MainACT.class, 1);
			vmPolicyBuilder.setClassInstanceLimit(ClassifyListACT.class, 1);
			vmPolicyBuilder.setClassInstanceLimit(DetailTeacherACT.class, 1);
			vmPolicyBuilder.setClassInstanceLimit(SearchACT.class, 1);
			vmPolicyBuilder.setClassInstanceLimit(DetailCourseACT.class, 1);
			StrictMode.setThreadPolicy(threadPolicyBuilder.build());
			StrictMode.setVmPolicy(vmPolicyBuilder.build());
		}
	}
	
	public boolean mboTest = false;
}
