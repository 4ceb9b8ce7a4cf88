/*
 * Final stage: reports completion of the manager's package to its listener.
 */
package com.bridefen.android.online.state;

public class StateFinishDown implements State {

	@Override
	public void Handle(StateManager state) {
		state.getOnLineListener().onComplete(state.pkgID);
	}

	@Override
	public void Log() {
		System.out.println(" \n 下载资源完成状态...");
	}

}
