/*
 * Coordinates a package's two downloads, page layout XML through LayoutManager and page resources
 * through ResourceManager, with MainData recording finished resources, and registers itself as
 * listener of both. A finished layout for the current turn is reported and that page's resources
 * are queued; finished resources are saved to MainData and reported as a Turn. ResourceManager
 * pulls its next job through nextPageRes, which ends the book when MainData has none left.
 * setOnDownListener must come before any callback, and setTurn sets the page all of this follows.
 */
package com.bridefen.android.online.down;

import android.util.Log;

import com.bridefen.android.online.down.layout.LayoutManager;
import com.bridefen.android.online.down.layout.OnDownLayoutListener;
import com.bridefen.android.online.down.resource.OnDownResListener;
import com.bridefen.android.online.down.resource.ResourceManager;
import com.bridefen.android.online.models.MainData;
import com.bridefen.android.online.models.Opf;
import com.bridefen.android.online.models.ResSender;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.OnLineExeption;

public class DownManager implements OnDownLayoutListener , OnDownResListener{
	
	private static final String TAG = "DownManager";
	
	private OnDownListener onDownListener;
	private LayoutManager layoutManage;
	private ResourceManager resourceManage;
	private MainData mainData;
	private Turn turn;
	
	public DownManager(int contentID , int pkgID ,String path ,Opf opf , String resVersion)
	{
		layoutManage = new LayoutManager(path, pkgID);
		layoutManage.setOnDownLayoutListener(this ,this);
		resourceManage = new ResourceManager(path, pkgID, resVersion);
		resourceManage.setOnDownResListener(this);
		mainData = new MainData();
		mainData.initData(path, pkgID, opf);
	}
	
	private void downResource(Turn turn)
	{
		// Resources are queued only if the turn's layout is on disk; otherwise nothing happens.
		boolean isDown =layoutManage.isDownload(turn);
		
		if(isDown)
		{
			ResSender  res = mainData.getResXml(turn);
			resourceManage.downResource(res);
		}
	}
	
	@Override
	public void ExceptionLayout(int error, String message) {
		onDownListener.exception(error,message);
		// The error always reaches the listener, but both managers stop only when a message comes
		// with it.
		if(message != null)
			stopDownLoad();
	}
	
	@Override
	public void ExceptionRes(int error, String message) {
		onDownListener.exception(error,message);
		if(message != null)
			stopDownLoad();
	}
	
	public boolean chackResource(Turn turn)
	{
		if(turn != null && turn.getXmlName() != null && !"".equals(turn.getXmlName()))
		{
			return resourceManage.isDownload(turn.getXmlName());
		}
		else {
			return resourceManage.isDownload(mainData.getResXml(turn).getXmlName());
		}
		
	}
	
	public boolean checkLayout(Turn turn)
	{
		return layoutManage.isDownload(turn);
	}
	
	public void downLayout(Turn turn)
	{
		Log.d(TAG, "request page ：" + turn.getPageID()+"--"+turn.getSubPageID());
		layoutManage.downLayout(turn);
	}
	
	@Override
	public void finishDownLayout(int turn) {
		// A completion for any page but the current turn is ignored, so only the page now followed
		// gets its resources queued.
		if(this.turn != null && this.turn.getPageID() == turn)
		{
			onDownListener.downFinishedXml(turn);
			downResource(this.turn);
			Log.d(TAG, "goto down page ：" + this.turn.getPageID()+"--"+this.turn.getSubPageID());
		}
	}
	
	@Override
	public void finishDownRes(ResSender resSender) {
		// MainData records the sender before the null check; the listener then gets a new Turn
		// copying its page, sub-page and XML name.
		mainData.sava(resSender);
		if(onDownListener != null && resSender != null)
		{
			Turn turn = new Turn();
			turn.setPageID(resSender.getPageID());
			turn.setSubPageID(resSender.getSubPageID());
			turn.setXmlName(resSender.getXmlName());
			onDownListener.downFinishedRes(turn);
		}
	}
	
	@Override
	public void finishedHidden(Turn turn) {
		mainData.saveHidden(turn.getXmlName());
		onDownListener.downFinishedRes(turn);
	}
	
	@Override
	public void finishedRefresh(Turn turn)
	{
		onDownListener.downFinishedRes(turn);
	}
	public MainData getMainData() {
		return mainData;
	}
	
	public String getProgress(String xmlName)
	{
		String pro = "0";
		if(resourceManage!= null)
		{
			if(resourceManage.isDownload(xmlName))
			{
				pro = String.valueOf(100);
			}
			else {
				pro = resourceManage.getProgress(xmlName);
			}
		}
		OnLineExeption.onLineProgressOfPage("DownManager" + ":" + xmlName + 
				"-" + pro);
		return pro;
	}
	
	@Override
	public void isLogon() {
		onDownListener.isLogon();
	}
	
	@Override
	public ResSender nextPageRes() {
		ResSender res = null;
		// No next entry means the book is done: resources stop, MainData is marked finished, the
		// listener is told and null is returned.
		ResSender temp = mainData.getNextXml(turn);
		if(temp == null)
		{
			//图书加载完毕
			resourceManage.stopRes();
			mainData.setFinish(true);
			onDownListener.downFinisedBook();
		}
		else 
		{
			// An entry with page and sub-page both -1 is handed out at once; any other waits for
			// its page layout, and until then null is returned.
			if(temp.getPageID() == -1 && temp.getSubPageID() == -1)
			{
				res = temp;
			}
			else if(layoutManage.isDownload(temp.getPageID()))
			{
				res = temp;
			}
		}
		return res;
	}
	
	public void refresh(Turn turn , String path)
	{
		resourceManage.refresh(turn,path);
	}
	
	public void setOnDownListener(OnDownListener onDownListener) {
		this.onDownListener = onDownListener;
	}
	
	public void setTurn(Turn turn) {
		this.turn = turn;
	}
	
	public void stopDownLoad()
	{
		Log.d(TAG, "DownManager stop...");
		layoutManage.stopLayout();
		resourceManage.stopRes();
	}
}
