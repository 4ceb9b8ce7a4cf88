/*
 * Long-running worker that downloads the resources of whichever page is currently requested. run
 * loops until stopped, taking a request from setData or from the listener's nextPageRes, and waits
 * 1 second when there is none. It starts a page only when its page ID differs from the one in
 * progress and its layout file exists under path/pkgID. downRes then requests each resource of an
 * unfinished page memento, marking entries true as responses succeed. Once the memento is
 * finished, the listener is told and the request is cleared so the next one can be fetched.
 */
package com.bridefen.android.online.down.resource;

import android.util.Log;

import com.bridefen.android.online.models.ResSender;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.NetPath;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.online.net.NetWorking.OnDownLoadResListener;
import com.bridefen.android.online.net.OnLineExeption;

import java.io.File;
import java.util.List;

/**
 * 下载资源类
 * 
 */
public class ResThread implements Runnable  {
	private static final String TAG = "ResThread";
	ResMemento resMemento=null;
	private ResSender resSender;
	private String path;
	/**
	 * ID of the page being downloaded; Integer.MAX_VALUE means none, which lets the same page be
	 * started again after it completes.
	 */
	private volatile int downloadingPageId=Integer.MAX_VALUE;
	private boolean suspendFlag = true;// 控制线程的执行  
	/**
	 * Cleared by setData or stop to end the current page's request loop, and reset to true at the
	 * top of each run pass.
	 */
	private boolean suspendRes = true;
	ResData resData;
	OnDownResListener onDownResListener;
	
	public ResThread(String path,ResData resData,OnDownResListener onDownResListener) {
		this.resData =resData;
		this.path=path;
		this.onDownResListener = onDownResListener;
	}
	
	private void down(final String res,final String xmlName,final OnDownLoadResListener listener) {
		Log.d(TAG,"down res name ："+res);
		NetWorking.getOnLineRes(onDownResListener,path,resData.getPkgID(),
				res,xmlName,new OnDownLoadResListener() {
			@Override
			public void onResponse(NetPath netPath) {
				if(netPath.getNetReturnID() != OnLineExeption.NETWORKS_RETURN_OK){
					OnLineExeption.onLineErrorLog("ResThread:xml"+xmlName+" - res:"+res+"-netCode:"+netPath.getNetReturnID());
					onDownResListener.ExceptionRes(netPath.getNetReturnID(),xmlName);
					// A 400 code is reported without stopping the worker; other failures end both
					// loops.
					if(netPath.getNetReturnID() != 400){
						stop();
					}
				}
				if(listener != null){
					listener.onResponse(netPath);
				}
				
			}
		});
	}
	
	private void downRes(final String xmlName){
		if(xmlName != null && !"".equals(xmlName)){
			// Pages whose page and subpage IDs are both -1 are hidden, and their layout file
			// itself is requested first.
			if(resSender != null && resSender.getPageID() == -1 && resSender.getSubPageID()==-1){
				Log.d("ResThread", "down hidden page layoutname ："+xmlName);
				down(xmlName,xmlName,null);
			}
			resMemento = resData.getResMemento(xmlName);
			// A memento that is already finished skips downloading and goes straight to notifying
			// the listener.
			if(resMemento != null && !resMemento.isFinish()){
				List<String> list =resMemento.getLists();	
				if(list != null){
					int length = list.size();
					for(int i=0;i<length;i++){
						if(!suspendRes){
							Log.d("ResThread", "exit a loop layoutname ："+xmlName);
							return;
						}
						final String res = list.get(i);
						down(res,xmlName, new OnDownLoadResListener() {
							@Override
							public void onResponse(NetPath netPath) {
								if(netPath.getNetReturnID() == OnLineExeption.NETWORKS_RETURN_OK){
									Log.d("ResThread", "exit a loop layoutname ："+xmlName);
									resMemento.getStates().put(res, true);
									resData.saveMemento(resMemento);
									// isFinish is recomputed from the table, so only the response
									// that makes every entry true completes the page.
									if(resMemento.isFinish()){
										setResIsTrue(xmlName);
									}
								}else if(netPath.getNetReturnID() == 400){
									resMemento.getStates().put(res, false);
								}
								
								else{
									resMemento.getStates().put(res, false);
								}
								
							}
						});
						if(!suspendRes){
							Log.d("ResThread", "exit a loop layoutname ："+xmlName);
							return;
						}	
					}
					}else{
						// A memento with no list counts as finished at once.
						setResIsTrue(xmlName);
					}
			}else{
				isHidden(xmlName);
				downloadingPageId = Integer.MAX_VALUE;
			}
		}	
	}
	
	private void isHidden(String xmlName){
		if(resSender != null && resSender.getPageID() == -1 && resSender.getSubPageID()==-1){
			Turn tun = new Turn(); 
			tun.setXmlName(xmlName);
			onDownResListener.finishedHidden(tun);
		}else{
			onDownResListener.finishDownRes(resSender);
		}
		// Clearing the request makes the next run pass ask the listener for another page.
		resSender=null;
	}
	
	public String getProgress(String xmlName){
		if(resSender !=null && resSender.getXmlName() != null){
			if(xmlName.equals(resSender.getXmlName())){
				if(resMemento != null){
					return resMemento.getProgress(xmlName);
				}else{
					return String.valueOf(0);
				}
			}else{
				return String.valueOf(0);
			}
		}else{
			return String.valueOf(0);
		}
	}
	
	public ResSender getResSender(){
		return resSender;
	}
	@Override
	public synchronized void run() {
		while(suspendFlag){
			suspendRes = true;
			if(resSender == null){
				resSender=onDownResListener.nextPageRes();
			}
			if(resSender == null){	
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.d(TAG, "sleep download res 1 second . . . ");
				}
				continue;
			}
			// When the request's page is already in progress or its layout is not yet on disk, the
			// loop polls every 200 ms.
			if(resSender != null && downloadingPageId != resSender.getPageID() 
					&& new File(path+resData.getPkgID()+"/"+ resSender.getXmlName()).exists()){
				downloadingPageId = resSender.getPageID();
				downRes(resSender.getXmlName());
			}else{
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					Log.d(TAG, "sleep download res 1 second . . . ");
				}
			}
		}
	}
	
	public void setData(ResSender sender) {
		// Clearing suspendRes ends the previous page's request loop before the new request
		// replaces it.
		suspendRes = false;
		if(sender !=null)
			Log.d(TAG, "request down - LayoutName : "+sender.getXmlName());
		resSender = sender;	
	}

	public void setResIsTrue(String xmlName){
		 resMemento.setFinish(true);
		 resData.saveMemento(resMemento);
		 isHidden(xmlName);
	     downloadingPageId = Integer.MAX_VALUE;
		
	}
	
	public void start(){
		suspendFlag = true;
	}
	
	public void stop() {
		suspendFlag = false;
		suspendRes = false;
	}
}
