/*
 * Drives one package's online download through a single StateManager, built from content ID,
 * package ID, path and listener, which receives page requests, refreshes and stops as state
 * changes followed by Request. Completion and percent queries ask the live DownManager first, then
 * the MainData manifest saved under the package folder.
 */
package com.bridefen.android.online;

import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.models.MainData;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.OnLineExeption;
import com.bridefen.android.online.state.State;
import com.bridefen.android.online.state.StateManager;
import com.bridefen.android.online.state.StatePrepare;
import com.bridefen.android.online.state.StateStartDown;
import com.bridefen.android.online.state.StateStopDown;

public class OnLineControl  {

	private StateManager stateManage;
	private Turn turnTemp;
	private int contentID;
	private int pkgID;
	private String path;
	private OnLineListener onLineListener;
	public OnLineControl(int contentID,int pkgID ,String path ,OnLineListener onLineListener)
	{
		this.contentID = contentID;
		this.pkgID = pkgID;
		this.path = path;
		this.onLineListener = onLineListener;
		init();
	}
	
	private void init()
	{
		if(stateManage == null)
		{
			stateManage = new StateManager(contentID, pkgID, path, onLineListener);
		}
	}
	
	public int getContentID()
	{
		return contentID;
	}
	
	public String getPath() {
		return path;
	}
	
	
	public int getPkgID() {
		return pkgID;
	}
	
	public State getState()
	{
		return (stateManage == null ? null : stateManage.getState());
	}
	
	public boolean isComplete()
	{
		if(stateManage != null && stateManage.downManager != null)
		{
			MainData main = stateManage.downManager.getMainData();
			if(main != null)
			{
				return main.isFinish();
			}
		}
		// With no live DownManager, or no MainData in it, the saved manifest decides; a missing or
		// unreadable file reads as not complete.
		MainData main = (MainData)OnLineFile.readerOnLinFileSD(path, pkgID, OnLineFile.KEY_CACHE_INFO);
		if(main != null)
			return main.isFinish();
		return false;
	}
	
	public void refreshPage(Turn turn)
	{
		// A turn with page ID -1 goes to the resource refresh in any state; other turns refresh
		// only while StateStartDown runs, and otherwise become a full page request.
		if(turn != null && turn.getPageID() == -1)
		{
			if(stateManage != null && stateManage.downManager != null)
			{
				stateManage.downManager.refresh(turn, path);
			}
		}
		else if(stateManage.getState() instanceof StateStartDown)
		{
			if(stateManage != null && stateManage.downManager != null)
			{
				stateManage.downManager.refresh(turn, path);
			}
		}
		else {
			requestPage(turn);
		}
		
	}
	
	public void requestPage(Turn turn)
	{
		// turnTemp holds a copy of the last requested turn: the first call only copies, while
		// later calls first give the previous turn to motionTrail on the new one and then
		// overwrite the copy.
		if(turnTemp == null)
		{
			turnTemp = new Turn();
			turnTemp.assignment(turn);
		}
		else
		{
			turn.motionTrail(turnTemp);
			turnTemp.assignment(turn);
		}
		stateManage.setTurn(turn);
		State state = stateManage.getState();
		// A running download just fetches the layout for the new turn; in any other state the
		// machine restarts from StatePrepare.
		if(state instanceof StateStartDown)
		{
			StateStartDown startDown = (StateStartDown)state;
			startDown.downLayout();
		}
		else {
			stateManage.setState(new StatePrepare());
			stateManage.Request();
		}
		
	}
	
	public String requestPercent(int pkgID)
	{
		if(stateManage != null && stateManage.downManager != null)
		{
			MainData main = stateManage.downManager.getMainData();
			if(main != null)
				return main.getPercent();
		}
		MainData main = (MainData)OnLineFile.readerOnLinFileSD(path, pkgID, OnLineFile.KEY_CACHE_INFO);
		if(main != null)
			return main.getPercent();
		return "0";
	}
	
	public String requestProgress(String xmlname)
	{
		String pro = "0";
		if(stateManage != null && stateManage.downManager != null)
		{
			pro = stateManage.downManager.getProgress(xmlname);
			// A null or "0" live value, or no DownManager at all, ends in "1", which is logged
			// through OnLineExeption before returning.
			if(pro != null && !pro.equals("0"))
			{
				return pro;
			}
		}
		OnLineExeption.onLineProgressOfPage("OnLineControl" + ":" + xmlname + 
				"-" + "1");
		return "1";
	}
	
	public void stopDownload()
	{
		stateManage.setState(new StateStopDown());
		stateManage.Request();
	}
}
