/*
 * Download stage that starts the DownManager on the current turn and acts as its listener. It
 * relays resource and XML completion and logon to the OnLineListener. It relies on StatePrepare
 * having set the DownManager on the StateManager. A finished book moves to StateFinishDown, and
 * most errors move to StateException.
 */
package com.bridefen.android.online.state;

import com.bridefen.android.online.down.OnDownListener;
import com.bridefen.android.online.models.Turn;

/**
 * 下载资源文件(布局优先)
 * 
 */
public class StateStartDown implements OnDownListener, State {
	private StateManager stateManager;

	@Override
	public void Handle(StateManager state) {
		stateManager = state;
		downLayout();
	}

	@Override
	public void Log() {
		System.out.println(" \n 开始下载布局文件源状态...");
	}

	@Override
	public void downFinisedBook() {
		stateManager.setState(new StateFinishDown());
		stateManager.Request();
	}

	@Override
	public void downFinishedRes(Turn turn) {
		if (stateManager != null) {
			stateManager.getOnLineListener().onFinishedResOfXml(stateManager.pkgID, turn);
		}
	}

	@Override
	public void downFinishedXml(int xmlID) {
		stateManager.getOnLineListener().onFinishedXml(stateManager.pkgID, xmlID);
	}

	@Override
	public void isLogon() {
		stateManager.getOnLineListener().isLogon();
	}

	// 下载布局文件
	public void downLayout() {
		stateManager.getOnLineListener().onStartDown(stateManager.pkgID);
		// If the turn's resources are already present, the listener is told at once; the layout
		// download still starts.
		if (stateManager.downManager.chackResource(stateManager.turn)) {
			stateManager.getOnLineListener().onFinishedResOfXml(stateManager.pkgID,
					stateManager.turn);
		}
		// 开始下载
		stateManager.downManager.setOnDownListener(this);
		stateManager.downManager.setTurn(stateManager.turn);
		stateManager.downManager.downLayout(stateManager.turn);
	}

	@Override
	public void exception(int errorCode, String errorXmlName) {
		// Code 400 goes to the listener without a state change. Codes 0, 2 and -2, or a null XML
		// name, are ignored.
		if (errorCode == 400) {
			stateManager.getOnLineListener().onException(stateManager.pkgID, errorCode,
					errorXmlName);
		} else {
			if (errorXmlName != null && errorCode != 2
					&& errorCode != -2
					&& errorCode != 0) {
				stateManager.setState(new StateException(errorCode, errorXmlName));
				stateManager.Request();
			}
		}
	}
}
