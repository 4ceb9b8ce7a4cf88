/*
 * Owns one LayoutData queue and starts a fresh LayoutThread runner at low priority each time the
 * reader turns a page. setOnDownLayoutListener must be called before downLayout, because an
 * already downloaded page is reported to the listener straight away and the listeners are handed
 * to each new runner.
 */
package com.bridefen.android.online.down.layout;

import com.bridefen.android.online.down.resource.OnDownResListener;
import com.bridefen.android.online.models.Turn;

/***
 * 布局管理
 */
public class LayoutManager {
	private LayoutData layoutDate;
	private String path;
	private LayoutThread layoutThread;
	private OnDownLayoutListener onDownLayoutListener;
	private OnDownResListener onDownResListener;
	private Thread thread;
	public LayoutManager(String path, int pkgID) {
		this.path = path;
		if (layoutDate == null) {
			layoutDate = new LayoutData(pkgID, path);
		}
	}

	/** 下载指定Turn的页面 */
	public void downLayout(Turn turn) {
		// isDownload(Turn) also runs initDate, which rank needs before it can touch the queue.
		if (isDownload(turn)){
			onDownLayoutListener.finishDownLayout(turn.getPageID());
		}
		layoutDate.rank(turn);

		// The old runner is stopped and dropped so a single runner works on the newly ranked
		// queue; its thread is not interrupted, only told to leave its loop.
		if (layoutThread != null) {
			layoutThread.stop();
			layoutThread.stopSub();
			layoutThread = null;
		}
		if (layoutThread == null) {
			layoutThread = new LayoutThread(path, layoutDate,
					onDownLayoutListener,onDownResListener);
			thread = new Thread(layoutThread);
			thread.setPriority(2);
			thread.start();
		}else{
			layoutThread.start();
			if (thread!=null&&!thread.isAlive()){
				thread.run();
			}else{
				thread = new Thread(layoutThread);
				thread.setPriority(2);
				thread.start();
			}
		}
		layoutThread.setTurn(turn);
	}

	public void getPageLayout(Turn turn) {
	}

	public boolean isDownload(int pageID) {
		 return layoutDate.isFinish(pageID);
	}

	public boolean isDownload(Turn turn) {
		if (layoutDate==null){
			layoutDate = new LayoutData(turn.getContentID(), path);
		}
		layoutDate.initDate();
		return layoutDate.isFinish(turn.getPageID());
	}

	public void setOnDownLayoutListener(OnDownLayoutListener listener,OnDownResListener onDownResListener) {
		this.onDownLayoutListener = listener;
		this.onDownResListener=onDownResListener;
	}

	public void stopLayout(){
		if (thread!=null){
			layoutThread.stop();
			thread=null;
		}
	}
}
