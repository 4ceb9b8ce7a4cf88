/*
 * Refreshes one page's resources in the background. run creates the package folder, requests the
 * page layout, and on success requests each resource listed in the page's memento. Each successful
 * response marks that resource done and saves the memento. When the shared counter reaches the
 * list size, the memento is marked finished and the listener gets finishedHidden for a page whose
 * page and subpage IDs are both -1, otherwise finishedRefresh. Every non-OK return is reported,
 * and any code other than 400 stops further requests.
 */
package com.bridefen.android.online.down.resource;

import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.NetPath;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.online.net.NetWorking.OnDownLoadResListener;
import com.bridefen.android.online.net.OnLineExeption;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RefreshThread implements Runnable {
	boolean suspendRes = true;
	private ResMemento resMemento ;
	/**
	 * Counts successful resource responses; it is reset to 0 before a batch and compared with the
	 * list size, so a page listing 5 resources finishes on the fifth success.
	 */
	private final AtomicInteger resDone = new AtomicInteger();
	private String path;
	Turn turn;
	ResData resData;
	OnDownResListener onDownResListener;
	
	public RefreshThread(String path,Turn turn,OnDownResListener onDownResListener,ResData resData) {
		this.turn=turn;
		this.path=path;
		this.resData = resData;
		this.onDownResListener = onDownResListener;
	}

	private void downLayout(final String basePath){
		NetWorking.getOnLineRes(onDownResListener,basePath,resData.getPkgID(),
				turn.getXmlName(), turn.getXmlName() ,new OnDownLoadResListener() {
			@Override
			public void onResponse(NetPath np) {
				exception(np.getNetReturnID(),turn.getXmlName());
				// A stop between the layout request and its response skips the resource batch.
				if(suspendRes){
					if((Boolean)np.getNetReturnObj())
						downRes(basePath);
					}
				}
			});
	}
	
	final void downRes(final String basePath) {
		resMemento = resData.getResMemento(turn.getXmlName());
		final List<String> lists = resMemento.getLists();
		if(lists != null){
			int size = lists.size();
			resDone.set(0);
			// The loop checks suspendRes before each request, so stop() ends the issuing of
			// further ones.
			for(int i=0;i<size && suspendRes;i++){
				String str =lists.get(i);
				downRes(str, basePath, resMemento, turn.getXmlName(), size, i);
			}
		}
		
	}
	
	private void downRes(final String res,final String basePath,
			final ResMemento memento,final String xmlName,final int size,final int localition) {
		NetWorking.getOnLineRes(onDownResListener,basePath,resData.getPkgID(),
				res, xmlName, new OnDownLoadResListener() {
			@Override
			public void onResponse(NetPath np) {
				exception(np.getNetReturnID(),turn.getXmlName());
				boolean allDone = false;
				if((Boolean)np.getNetReturnObj()){
					memento.getStates().put(res, true);
					resData.saveMemento(memento);
					allDone = resDone.incrementAndGet() == size;
				}
				// every resource of the page has downloaded
				if(allDone){
					memento.setFinish(true);
					resData.saveMemento(memento);
					if(turn.getPageID() == -1 && turn.getSubPageID()==-1){
						onDownResListener.finishedHidden(turn);
					}else{
						onDownResListener.finishedRefresh(turn);
					}
				}
			}
			
		});
	}
	
	final void exception(int id,String layoutName){
		if(id != OnLineExeption.NETWORKS_RETURN_OK){
			OnLineExeption.onLineErrorLog("RefreshThread:"+layoutName+"-"+id);
			onDownResListener.ExceptionRes(id,layoutName);
			// A 400 code is reported but lets the refresh continue; every other failure stops it.
			if(id != 400){
				stop();
			}
		}
	}
	
	public String getProgress(String xmlName){
		if(resMemento != null){
			// Progress is known only for this thread's page; any other name gets "0".
			if(xmlName.equals(turn.getXmlName())){
				return resMemento.getProgress(xmlName);
			}else{
				return String.valueOf(0);
			}
		}else{
			return String.valueOf(0);
		}
	}
	
	@Override
	public void run() {
		if(turn.getPkgID() != -1){
			String newPath = path+turn.getPkgID()+"/";
			File file = new File(newPath);
			if(!file.exists()){
				file.mkdirs();
			}
			downLayout(path);
		}
	}

	public void stop() {
		suspendRes = false;
	}
}
