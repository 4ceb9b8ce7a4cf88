/*
 * Tracks active downloads in a SparseArray keyed by course ID, one DownloadInfo each, and mirrors
 * them into DownloadTaskStore. addTask and resumeTask build xUtils download requests whose
 * DownloadRequestCallback saves progress. When a request ends, that callback calls
 * resumeWaitingTasks to start queued entries. The storage directories are static and are reset by
 * every constructor call.
 */
package com.zendatec.oleducation.student.down;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;
import com.zendatec.oleducation.student.util.FileUtils;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.util.List;

public class DownloadManager {
	
	/**视频存储路径*/
	private static String videoDir;
	/**课件存储路径*/
	private static String coursewareDir;
	SparseArray<DownloadInfo> tasks;
	DownloadTaskStore taskDao;
	
	
	public DownloadManager(String packageName, Context context) {
		tasks = new SparseArray<DownloadInfo>();
		String[] names = packageName.split("\\.");
		// For package "com.example.app" the last segment "app" gives external storage +
		// "/app/video/".
		videoDir = Environment.getExternalStorageDirectory()+File.separator+names[names.length-1]+File.separator+"video"+File.separator;
		coursewareDir = Environment.getExternalStorageDirectory()+File.separator+names[names.length-1]+File.separator+"courseware"+File.separator;
		this.taskDao = new DownloadTaskStore(context);
	}
	

	
	/***创建下载请求***/
	private HttpHandler<File> createHandler(TaskInfo task, DownloadCallback callback) {
		RequestParams params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		HttpUtils utils = new HttpUtils();
		// Each request gets its own HttpUtils with a pool of three threads.
		utils.configRequestThreadPoolSize(3);
			
		// The extension is whatever follows the URL's last dot; ".../b.mp4" yields "mp4".
		String[] tempNameSplit = task.getUrl().split("\\.");
		// Type 4 is saved as coursewareDir/courseID/name.ext, and every other type as
		// videoDir/name.ext; for example, name "L1" with an mp4 URL becomes videoDir + "L1.mp4".
		if(task.getType() == 4){// 课件
			task.setFilePath(coursewareDir + task.getCourseID() + File.separator + task.getName() + "." + tempNameSplit[tempNameSplit.length - 1]);
		}else{// 视频|| 音频
			task.setFilePath(videoDir + task.getName() + "." + tempNameSplit[tempNameSplit.length - 1]);
		}
		LogUtils2.getWarnLevel("下载视频Url:",task.getUrl());
		LogUtils2.getWarnLevel("下载保存地址:",task.getFilePath());
		return utils.download(task.getUrl(), task.getFilePath(), params,
							  task.isAutoResume(), task.isAutoRename(), 
							  new DownloadRequestCallback(this, callback,task));
	}

	/**
	 * resumeTask neither adds nor removes entries, so indexing by position stays valid through the
	 * loop.
	 */
	final void resumeWaitingTasks() {
		for (int i = 0; i < tasks.size(); i++) {
			DownloadInfo info = tasks.valueAt(i);
			TaskInfo task = info.getTask();
			HttpHandler.State state = task.getHttpHandlerState(task.getState());
			if (state == HttpHandler.State.WAITING) {
				resumeTask(task.getCourseID());
			}
		};
	}

	/*保存所有任务*/
	public void cancelAll() {
		for (int i = 0; i < tasks.size(); i++) {
			DownloadInfo info = tasks.valueAt(i);
			if (info != null) {
				HttpHandler<File> handler = info.getHandler();
				if (handler != null && !handler.isCancelled()) {
					handler.cancel();
				} else {
					info.getTask().setState(HttpHandler.State.CANCELLED);
				}
			}
		};
		taskDao.saveTasks(tasks);
	}
	
	// 暂停任务
	public void pauseTask(int courseID) {
		DownloadInfo info = tasks.get(courseID);
		if (info != null) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null && !handler.isCancelled()) {
				handler.cancel();
			} else {
				info.getTask().setState(HttpHandler.State.CANCELLED);
			}
			taskDao.saveOrUpdateTask(info.getTask());
		}
	}
	
	// 删除任务以及文件
	public void deleteTask(Context context, TaskInfo task) {
		if(2 == task.getType()){// 删除音频
			taskDao.removeTask(task);
			FileUtils.deleteFile(videoDir + task.getName() + "." + "mp3");
		}else if(1 == task.getType()){// 删除视频
			taskDao.removeTask(task);
			FileUtils.deleteFile(videoDir + task.getName() + "." + "mp4");
		}else if(4 == task.getType()){// 删除课件
			if(DownloadTaskStore.isExtract(context, task.getCourseID())){
				taskDao.removeTask(task);
				OnLineFile.cleanCacheByPkgID(task.getCourseID());
				FileUtils.deleteDirectory(CD.ROOTSHELF + task.getCourseID());
				if(new File(CD.ROOTSHELF + task.getCourseID()).exists()){
					new File(CD.ROOTSHELF + task.getCourseID()).delete();
				}
			}else{
				if(DownloadTaskStore.hasTask(context, task.getCourseID())){// 判断下载任务是否存在
					removeTask(task.getCourseID());// 如果存在先停止下载
					taskDao.removeTask(task);
					FileUtils.deleteDirectory(coursewareDir + task.getCourseID() + File.separator);
				}
			}
		}
	}
	// 添加任务
	public void addTask(TaskInfo task) {
		DownloadInfo downloadInfo = tasks.get(task.getCourseID());
		if (downloadInfo == null) {
			downloadInfo = new DownloadInfo();
			downloadInfo.setTask(task);
			HttpHandler<File> handler = createHandler(task, downloadInfo.getCallback());
			downloadInfo.setHandler(handler);
			downloadInfo.getTask().setState(handler.getState());
			tasks.append(task.getCourseID(), downloadInfo);
			taskDao.saveTask(task);
		} else {
			Log.d("DownloadManger",task.getName()+": Is Already downloading... ");
		}
	}
	
	// 获取下载任务集合
	public SparseArray<DownloadInfo> getTasks() {
		return tasks;
	}
	
	// 恢复任务
	public void resumeTask(int courseID) {
		DownloadInfo downloadInfo = tasks.get(courseID);
		if (downloadInfo != null) {
			if (downloadInfo.getHandler() == null) {
				downloadInfo.setHandler(createHandler(downloadInfo.getTask(), downloadInfo.getCallback()));
			} else {
				if (!downloadInfo.getHandler().isCancelled()) {
					// 如果下载任务没有取消则Stop再开始
					downloadInfo.getHandler().cancel();
				}
				downloadInfo.setHandler(createHandler(downloadInfo.getTask(), downloadInfo.getCallback()));
			}
			downloadInfo.getTask().setState(downloadInfo.getHandler().getState());
			taskDao.saveOrUpdateTask(downloadInfo.getTask());
		}
	}
	
	// 获取任务列表
	public List<TaskInfo> getTaskList() {
		return taskDao.getFinishedTasks();
	}
	
	// 移除未完成任务
	public void removeTask(int courseID) {
		DownloadInfo downloadInfo = tasks.get(courseID);
		if (downloadInfo != null) {
			HttpHandler<?> handler = downloadInfo.getHandler();
			if (handler != null && !handler.isCancelled()) {
				handler.cancel();
			}
			tasks.remove(courseID);
			taskDao.removeTask(downloadInfo.getTask());
		}
	}
	
	// 恢复未完成的任务
	public void restoreTasks() {
		if(tasks == null || tasks.size() <= 0){
			List<TaskInfo> list = taskDao.getUnfinishedTasks();
			if (list != null &&list.size() > 0) {
				for(int i = 0 ; i < list.size(); i++){
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setTask(list.get(i));
					tasks.append(list.get(i).getCourseID(), downloadInfo);
				}
			}
		}
	}
}
