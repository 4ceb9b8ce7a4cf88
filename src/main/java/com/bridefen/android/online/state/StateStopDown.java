/*
 * Stop stage: notifies the listener, then halts the DownManager if one was created.
 */
package com.bridefen.android.online.state;

public class StateStopDown implements State {

	@Override
	public void Handle(StateManager state) {
		state.getOnLineListener().onStopDown(state.pkgID);
		if (state.downManager != null) {
			state.downManager.stopDownLoad();
		}
	}

	@Override
	public void Log() {
		System.out.println(" \n 下载停止状态...");
	}

}
