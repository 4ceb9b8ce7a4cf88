/*
 * Runnable that drains a LayoutData queue: each pass takes the head position, downloads its
 * manifest item and child items through NetWorking, then removes the position and tells the
 * listener. suspendFlag keeps the outer loop alive, while suspendSubFlag, reset at the start of
 * every pass, lets stopSub abandon just the current page. A non-OK response or an empty queue
 * calls stop, which clears both flags.
 */
package com.bridefen.android.online.down.layout;

import android.util.Log;

import com.bridefen.android.online.down.resource.OnDownResListener;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.NetPath;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.online.net.NetWorking.OnDownLoadResListener;
import com.bridefen.android.online.net.OnLineExeption;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;

import java.net.HttpURLConnection;
import java.util.List;

/***
 * 布局下载线程
 */
public class LayoutThread implements Runnable  {
	private String TAG="LayoutThread";
	String path;
	LayoutData dataRank;
	private Turn turn;
	/**
	 * volatile because the response callback writes it; -1 means no page is claimed, so the loop
	 * does not wait on it.
	 */
	volatile int downloadingPageId=-1;
	/** 控制总循环开关 */
	private boolean suspendFlag = true;
	/**控制子循环开关*/
	boolean suspendSubFlag = true;
	private OnDownLayoutListener onDownLayoutListener;
	OnDownResListener onDownResListener;
	public LayoutThread(String path, LayoutData dataRank,
			OnDownLayoutListener onDownLayoutListener,OnDownResListener onDownResListener) {
		this.path = path;
		this.dataRank = dataRank;
		this.onDownLayoutListener = onDownLayoutListener;
		this.onDownResListener=onDownResListener;
	}



	@Override
	public void run() {
		while (suspendFlag) {
			suspendSubFlag = true;
			int downloadingID = dataRank.getNextID();
			if (downloadingID == -1) {
				stop();
				break;
			}
			// When the head is the page already claimed, the loop sleeps 100 ms and polls again
			// instead of starting a second download of it.
			if (downloadingPageId!=downloadingID){	
				downXml(downloadingID);
			}else{
				try{
					Thread.sleep(100);
				}catch(InterruptedException ie){}				
			}
		}
	}

	private void downXml(int downloadingID) {
		if (suspendSubFlag) {
			final ManifestItemDtd  dtd = dataRank.getNextPage(downloadingID);
			downloadingPageId = downloadingID;
			Log.d(TAG, "download layout name :" + dtd.getHref());
			down(dtd );
			if (suspendSubFlag) {
				List<ManifestItemDtd> ls = dtd.getChildItems();
				if (ls != null) {
					for (int i = 0; i < ls.size(); i++) {
						Log.d(TAG, "download sub layout name :" + ls.get(i).getHref());
						down(ls.get(i));
						// Checked after each child so stopSub or a failed response ends the page
						// early; the position then stays queued and is not reported finished.
						if (!suspendSubFlag) {
							return;
						}
					}
				}
				if (suspendSubFlag) {
					dataRank.removeID(downloadingID);
					onDownLayoutListener.finishDownLayout(downloadingID);
				}
			}
		}
	}
	private void down(final ManifestItemDtd dtd){
				NetWorking.getOnLineRes(onDownResListener, path, dataRank.pkgID, dtd.getHref(), dtd
						.getHref(), new OnDownLoadResListener() {
					
					@Override
					public void onResponse(NetPath np) {
						// Runs first so a failed status stops the runner before the thumbnail is
						// requested or the href recorded.
						exception(np.getNetReturnID(), dtd.getHref());
						if (suspendSubFlag){
							String thumbnail=dtd.getThumbnail();
							if (thumbnail!=null && !thumbnail.equals("")){
								NetWorking.getOnLineRes(onDownResListener, path, dataRank.pkgID, thumbnail, dtd
										.getHref(), null);
							}
							if (np.getNetReturnID() == OnLineExeption.NETWORKS_RETURN_OK) {
								dataRank.saveXML(dtd.getHref());
								// Releasing the claim lets the loop download this position again
								// if it is still at the head.
								downloadingPageId=-1;
							}
							if (!suspendSubFlag){
							
							}
						}						
					}
				});	
	}
		
	

	/***
	 * 总开关，设置为start
	 */
	public void start() {
		suspendFlag = true;
	}

	/** 总开关、子开关设置为stop */
	public void stop() {
		suspendSubFlag = false;
		suspendFlag = false;
	}

	/** 子开关开关设置为stop */
	public void stopSub() {
		suspendSubFlag = false;
	}

	public void setTurn(Turn turn) {
		this.turn = turn;
	}

	public Turn getTurn() {
		return turn;
	}
		
	final void exception(int statusCode, String href) {
		if (statusCode != HttpURLConnection.HTTP_OK) {
			OnLineExeption.onLineErrorLog("LayoutThread:" + href + "-"
					+ statusCode);
			onDownLayoutListener.ExceptionLayout(statusCode, href);
			stop();
		}
	}

}
