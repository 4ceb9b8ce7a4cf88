/*
 * Schedules downloads of content packages for a bound reader. It holds one OnLineControl per
 * package ID, remembers which package IDs have finished, and forwards the controls' events to one
 * registered AIDL callback. setCallBack sets the reader's package (pkgID) and moves or adds its
 * control to the head of the list; page, refresh and progress requests are routed to that control.
 * When a control reports completion, onComplete records it and downloadNext picks the next
 * package: the one being downloaded if unfinished, then the reader's package, then the first
 * unfinished control in list order. Per-package events for other packages are not forwarded, and
 * login status and error text come from a separately registered net callback.
 */
package com.bridefen.android.online.service;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.online.OnLineControl;
import com.bridefen.android.online.OnLineListener;
import com.bridefen.android.online.models.Task;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.AIDL_OnlineNetCallBack;
import com.bridefen.android.online.net.OnLineExeption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OnlineMainConsole implements OnLineListener {
	
	private static final String TAG = "OnlineMainConsole";
	/**
	 * One control per package. Index 0 is the head, where updateTasks puts new tasks and
	 * isDownloadding puts the reader's package; downloadNext falls back to this order.
	 */
	private Vector<OnLineControl> vectorControls;
	private AIDL_OnlineCallBack callBack;
	/**
	 * Package the registered reader is on. Only events with this ID reach callBack, and page
	 * requests go to its control; zero after deleteTask removes it.
	 */
	private int pkgID ;
	/**
	 * Package whose download was started last. It is set to zero after an exception or a deletion,
	 * which makes getTesksSize report 0.
	 */
	private int downloaddingPkgID;
	/**
	 * contentID and path are read only when isDownloadding must create a control for the reader's
	 * package.
	 */
	private int contentID;
	private String path;
	/**
	 * IDs of finished packages, kept without duplicates. It is created lazily, so null means none
	 * has finished yet.
	 */
	private Vector<Integer> completeds;
	private AIDL_OnlineNetCallBack netCallBack;
	
	public OnlineMainConsole() {
		if (null == vectorControls) {
			vectorControls = new Vector<OnLineControl>();
		}
	}

	/**
	 * Stops and forgets every control and completion record; pkgID and downloaddingPkgID keep
	 * their values.
	 */
	public void removeAllTasks() {
		this.stopDownloadMain();
		if (completeds != null) {
			completeds.removeAllElements();
		}
		if (vectorControls != null) {
			vectorControls.removeAllElements();
		}
	}

	/**
	 * Counts unfinished controls, so 5 controls with 2 completed gives 3, but only while a
	 * download is marked active (downloaddingPkgID > 0). Otherwise, or if completions outnumber
	 * the controls, it returns 0.
	 */
	public int getTesksSize() {
		if (vectorControls != null && completeds != null) {
			int a = vectorControls.size() - completeds.size();
			if (a >= 0 && downloaddingPkgID > 0) {
				return vectorControls.size() - completeds.size();
			} else {
				return 0;
			}
		}
		if (vectorControls != null && downloaddingPkgID > 0) {
			return vectorControls.size();
		}
		return 0;
	}

	/**
	 * Adds controls for tasks whose package ID is not already present and records every control
	 * that reports itself complete. It stops all downloads first and does not start a new one
	 * itself.
	 */
	public void updateTasks(List<Task> tasks) {
		stopDownloadMain();
		List<Task> alienTasks = null;
		int len = tasks.size();
		for (int i = 0; i < len; i++) {
			boolean isContain = false;
			for (OnLineControl olc : vectorControls) {
				if (null != olc && tasks.get(i).getPkgID() == olc.getPkgID()) {
					isContain = true;
					break;
				}
			}
			if (!isContain) {
				if (alienTasks == null) {
					alienTasks = new ArrayList<Task>();
				}
				alienTasks.add(tasks.get(i));
			}
		}
		if (alienTasks != null) {
			// Walking the new tasks backwards while inserting at index 0 keeps their given order
			// at the head: new A, B become A, B, then the old controls.
			for (int i = alienTasks.size() - 1; i >= 0; i--) {
				Task temp = alienTasks.get(i);
				vectorControls.add(0, new OnLineControl(temp.getContentID(), temp.getPkgID(), temp.getPath(),
						this));
			}
		}
		// Rescans all controls, old and new, so any control already reporting isComplete is
		// counted as finished and skipped by downloadNext.
		for (OnLineControl olc : vectorControls) {
			if (null != olc && olc.isComplete()) {
				if (null == completeds) {
					completeds = new Vector<Integer>();
				}
				if (!completeds.contains(olc.getPkgID())) {
					completeds.add(olc.getPkgID());
				}
			}
		}
	}

	/**
	 * Starts one download by requesting page 0, subpage 0, and returns after the first start.
	 * Priority goes to the package already marked as downloading if unfinished, then the reader's
	 * package, then the first unfinished control in list order. If all are finished, nothing
	 * starts and downloaddingPkgID keeps its old value.
	 */
	private void downloadNext() {
		// 如果存在二级下载线程
		if (downloaddingPkgID != 0
				&& (completeds == null || !completeds.contains(downloaddingPkgID))) {
			for (OnLineControl olc : vectorControls) {
				if (null != olc && downloaddingPkgID == olc.getPkgID()) {
					downloaddingPkgID = olc.getPkgID();
					Log.d(TAG, "正在下载：" + downloaddingPkgID);
					Turn t = new Turn();
					t.setContentID(olc.getContentID());
					t.setPkgID(olc.getPkgID());
					t.setPageID(0);
					t.setSubPageID(0);
					olc.requestPage(t);
					return;
				}
			}
		}
		if (pkgID != 0
				&& (completeds == null || !completeds.contains(pkgID))) {
			for (OnLineControl olc : vectorControls) {
				if (null != olc && pkgID == olc.getPkgID()) {
					downloaddingPkgID = olc.getPkgID();
					Log.d(TAG, "正在阅读下载：" + downloaddingPkgID);
					Turn t = new Turn();
					t.setContentID(olc.getContentID());
					t.setPkgID(olc.getPkgID());
					t.setPageID(0);
					t.setSubPageID(0);
					olc.requestPage(t);
					return;
				}
			}
		}
		for (OnLineControl olc : vectorControls) {
			if (null != olc
					&& (completeds == null || !completeds.contains(olc
							.getPkgID()))) {
				downloaddingPkgID = olc.getPkgID();
				Log.d(TAG, "顺序下载：" + downloaddingPkgID);
				Turn t = new Turn();
				t.setContentID(olc.getContentID());
				t.setPkgID(olc.getPkgID());
				t.setPageID(0);
				t.setSubPageID(0);
				olc.requestPage(t);
				break;
			}
		}
	}

	public void stopDownloadMain() {
		for (OnLineControl olc : vectorControls) {
			if (null != olc) {
				olc.stopDownload();
			}
		}
	}

	/**
	 * Stops only the first control with this package ID.
	 */
	public void stopDownloadMain(int pkgID) {
		for (OnLineControl olc : vectorControls) {
			if (pkgID == olc.getPkgID()) {
				olc.stopDownload();
				break;
			}
		}
	}

	/**
	 * Registers the reader and makes its package the current download. If that package is not yet
	 * complete, its control is moved or added to the head of the list; no page is requested here.
	 */
	public void setCallBack(AIDL_OnlineCallBack onLineOnlineCallBack,
			String path, int pkgID, int contentID) {
		this.callBack = onLineOnlineCallBack;
		this.pkgID = pkgID;
		this.path = path;
		this.contentID = contentID;
		this.downloaddingPkgID = pkgID;
		boolean isInComplete = false;
		if (completeds != null) {
			for (int i : completeds) {
				if (i == pkgID) {
					isInComplete = true;
					break;
				}
			}
		}
		if (!isInComplete) {
			isDownloadding(this.pkgID);
		}
	}

	/**
	 * An existing control causes every download to be stopped before it moves to index 0.
	 * Otherwise a new control is built from the contentID and path just stored by setCallBack.
	 */
	private void isDownloadding(int pkgID) {
		boolean isDownload = false;
		OnLineControl temp = null;
		for (OnLineControl olc : vectorControls) {
			if (pkgID == olc.getPkgID()) {
				isDownload = true;
				this.stopDownloadMain();
				temp = olc;
				break;
			}
		}
		if (isDownload) {
			vectorControls.remove(temp);
			vectorControls.add(0, temp);
		} else {
			vectorControls.add(0, new OnLineControl(contentID, pkgID, path, this));
		}
	}

	/**
	 * Routes by the reader's pkgID field, not by anything in the turn; with no matching control
	 * the turn is dropped, and requestPageMain does the same.
	 */
	public void refreshPageMain(Turn turn) {
		for (OnLineControl olc : vectorControls) {
			if (pkgID == olc.getPkgID()) {
				olc.refreshPage(turn);
				break;
			}
		}
	}

	public void requestPageMain(Turn turn) {
		for (OnLineControl olc : vectorControls) {
			if (pkgID == olc.getPkgID()) {
				olc.requestPage(turn);
				break;
			}
		}
	}

	/**
	 * Answers "id;percent", with percent "0" when no control matches. If the package currently
	 * downloading is already recorded as complete, it answers with that package's ID and 100
	 * instead: downloading 7 finished and asked for 3 gives "7;100".
	 */
	@SuppressLint("UseValueOf")
	public String requestPercent(int pkgID) {
		String result = new Integer(pkgID).toString();
		String r = "0";
		if (completeds == null || !completeds.contains(downloaddingPkgID)) {
			for (OnLineControl olc : vectorControls) {
				if (null != olc && pkgID == olc.getPkgID()) {
					r = olc.requestPercent(pkgID);
					break;
				}
			}
		} else {
			result = new Integer(downloaddingPkgID).toString();
			r = "100";
		}
		result += ";" + r;
		return result;
	}

	/**
	 * Gives the same "id;percent" answer for the current download, with percent 0 when no control
	 * matches its ID.
	 */
	@SuppressLint("UseValueOf")
	public String requestPercentOrder() {
		String result = new Integer(downloaddingPkgID).toString();
		String r = "0";
		if (completeds == null || !completeds.contains(downloaddingPkgID)) {
			for (OnLineControl olc : vectorControls) {
				if (null != olc && downloaddingPkgID == olc.getPkgID()) {
					r = olc.requestPercent(downloaddingPkgID);
					break;
				}
			}
		} else {
			r = "100";
		}
		result += ";" + r;
		return result;
	}

	/**
	 * The loop does not stop at the first match, so the last matching control's progress wins; "1"
	 * is returned when none match.
	 */
	public String requestProgressMain(int pkgID, String ChapterID) {
		String p = "1";
		for (OnLineControl olc : vectorControls) {
			if (pkgID == olc.getPkgID()) {
				p = olc.requestProgress(ChapterID);
			}
		}
		OnLineExeption.onLineProgressOfPage("OnLineControl:" + ChapterID + "-"
				+ p);
		return ChapterID + ";" + p;
	}

	/**
	 * Returns the net callback's login status, or -1 when none is registered or onLogon throws.
	 * Any status other than 200 is also passed to the reader callback.
	 */
	@Override
	public int isLogon() {
		int result = -1;
		try {
			if (netCallBack != null) {
				result = netCallBack.onLogon();
			} else {
				result = -1;
			}
			if (result != 200) {
				if (callBack != null) {
					callBack.onException(result, null);
				}
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onLogon()");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onComplete(int pkgID) {
		Log.d(TAG, "onComplete 下载完成：" + pkgID);
		// A RemoteException from callBack.onComplete skips both the bookkeeping below and
		// downloadNext.
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onComplete();
			}
			if (completeds == null) {
				completeds = new Vector<Integer>();
			}
			if (!completeds.contains(pkgID)) {
				completeds.add(pkgID);
			}
			// Blocks the calling thread for 1.5 s after the completion is recorded and before the
			// next download starts.
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				Log.d(TAG, "sleep complete for progress . . . ");
			}
			downloadNext();
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onComplete()");
			e.printStackTrace();
		}
	}

	@Override
	public void onException(int pkgID, int xid, String rid) {
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onException(xid, rid);
			}
			// Marks no download as active, so getTesksSize reports 0 and downloadNext skips its
			// first choice; a RemoteException above leaves the field unchanged.
			downloaddingPkgID = 0;
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onException()");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishedResOfXml(int pkgID, Turn turn) {
		try {
			if (this.pkgID == pkgID) {
				// Forwards only turns that carry an XML name.
				if (callBack != null && turn != null && turn.getXmlName()!= null) {
					callBack.onFinishedResOfXml(turn);
				}
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onFinishedResOfXml()");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishedXml(int pkgID, int contentID) {
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onFinishedXml(pkgID, contentID);
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onFinishedXml()");
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepare(int pkgID) {
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onPrepare();
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onPrepare()");
			e.printStackTrace();
		}
	}

	@Override
	public void onStartDown(int pkgID) {
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onStartDown();
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onStartDown()");
			e.printStackTrace();
		}
	}

	@Override
	public void onStopDown(int pkgID) {
		try {
			if (this.pkgID == pkgID && callBack != null) {
				callBack.onStopDown();
			}
		} catch (RemoteException e) {
			OnLineExeption
					.onLineErrorLog("OnlineMainConsole - RemoteException - onStopDown()");
			e.printStackTrace();
		}
	}

	/**
	 * The first registered net callback is kept and later ones are ignored.
	 */
	public void registerNet(AIDL_OnlineNetCallBack onlineNetCallBack) {
		if (netCallBack == null) {
			netCallBack = onlineNetCallBack;
		}
	}

	/**
	 * Looks up the text for an error ID through the net callback, or null without one, and also
	 * reports the ID to the reader callback.
	 */
	@Override
	public String onExceptionExplain(int eid) {
		String explain = null;
		try {
			if (netCallBack != null) {
				explain = netCallBack.onExceptionExplain(eid);
			} else {
				explain = null;
			}
			if (callBack != null) {
				callBack.onException(eid, null);
			}
		} catch (RemoteException e) {
			OnLineExeption.onLineErrorLog("OnlineMainConsole - RemoteException - onExceptionExplain()");
			e.printStackTrace();
		}
		return explain;
	}

	/**
	 * Removes a package entirely. It stops the package, drops its control and completion entry,
	 * and clears whichever of the current-download and reader markers point at it. Then it starts
	 * the next download.
	 */
	public void deleteTask(int pkgID) {
		this.stopDownloadMain(pkgID);
		if (vectorControls != null) {
			for (OnLineControl olc : vectorControls) {
				if (olc.getPkgID() == pkgID) {
					// Removing inside the for-each works only because the loop breaks right after;
					// continuing would make Vector's iterator throw
					// ConcurrentModificationException.
					vectorControls.remove(olc);
					break;
				}
			}
		}
		if (completeds != null) {
			Iterator<Integer> itor = completeds.iterator();
			while (itor.hasNext()) {
				if (itor.next() == pkgID) {
					itor.remove();
				}
			}
		}
		if (downloaddingPkgID == pkgID) {
			downloaddingPkgID = 0;
		}
		if (this.pkgID == pkgID) {
			this.pkgID = 0;
		}
		downloadNext();
	}

	/**
	 * Drops only the reader callback. Downloads keep running, but their events are no longer
	 * forwarded.
	 */
	public void closeReader(int pkgID) {
		callBack = null;
	}
}
