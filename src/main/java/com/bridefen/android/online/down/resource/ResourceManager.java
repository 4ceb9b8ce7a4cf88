/*
 * Front end for resource downloading of one package. It shares one ResData between a ResThread for
 * requested pages and a RefreshThread for page refreshes, and routes progress queries to whichever
 * exists, preferring the ResThread. setOnDownResListener should be called before downResource or
 * refresh, since both pass the listener to the threads they create.
 */
package com.bridefen.android.online.down.resource;

import android.util.Log;

import com.bridefen.android.online.models.ResSender;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.OnLineExeption;

/**
 * 资源管理
 * 
 */
public class ResourceManager {
	private ResThread resThread;
	private RefreshThread refreshThread;
	private ResData resData;
	private String path;
	private Thread thread;
	private OnDownResListener onDownResListener;
	
	public ResourceManager(String path,int pkgID,String onLineKey) {
		this.path = path;
		resData = new ResData(path,pkgID,onLineKey);
	}
	public void downResource(final ResSender sender) {
		ResSender resSender = sender;
		// A page already finished on disk is not requested; the worker then starts with no request
		// and asks the listener for one.
		if( resSender != null && isDownload(resSender.getXmlName())){
			Log.d("ResourceManage", "跳转下载到："+resSender.getXmlName());
			resSender = null;
		}
		
		// Any previous worker is stopped so it leaves its loop, and a new worker and thread
		// replace it.
		if(resThread != null){
			resThread.stop();
			resThread = null;
		}
		if(resThread == null){
			resThread = new ResThread(path,resData,onDownResListener);
			resThread.setData(resSender);
			thread =new Thread(resThread);
			// Thread priority 2 is below the normal priority of 5.
			thread.setPriority(2);
			thread.start();
		}else{
			resThread.setData(resSender);
			resThread.start();
			if(thread != null && !thread.isAlive()){
				thread.run();	
			}else{
				thread =new Thread(resThread);
				thread.setPriority(2);
				thread.start();
			}
		}
	}
	
	public String getProgress(String xmlName){
		String progress;
		if(resThread != null){
			progress=resThread.getProgress(xmlName);
			OnLineExeption.onLineProgressOfPage("ResourceManager-res:"+xmlName+"-"+progress);
		}else if(refreshThread != null){
			progress=refreshThread.getProgress(xmlName);
			OnLineExeption.onLineProgressOfPage("ResourceManager-refresh:"+xmlName+"-"+progress);
		}else{
			progress = String.valueOf(0);
		}
		return progress;
	}
	
	public boolean isDownload(String xmlName) {
		return resData.isFinish(xmlName);
	}

	public void refresh(Turn turn,String path) {
		if(refreshThread == null){
			refreshThread = new RefreshThread(path, turn,onDownResListener,resData);
			Thread t = new Thread(refreshThread);
			t.start();
		}else{
			// The previous refresh is stopped before a new one starts for the given turn and path.
			refreshThread.stop();
			refreshThread = null;
			refreshThread = new RefreshThread(path, turn,onDownResListener,resData);
			Thread t = new Thread(refreshThread);
			t.start();
		}
	}
	
	public void setOnDownResListener(OnDownResListener onDownResListener) {
		this.onDownResListener = onDownResListener;
	}
	
	public void stopRes() {
		if(resThread != null){
			resThread.stop();
			// Only the thread reference is dropped; resThread stays set, so getProgress still asks
			// it.
			thread = null;
		}	
	}
}
