/*
 * Holds what one package download shares across its stages: IDs, storage path, anti-piracy key,
 * parsed OPF, page target and DownManager. The current State is set with setState and run by
 * Request, which passes this manager to Handle. Stages advance by setting the next state and
 * calling Request again. setState must come before the first Request, since state starts null.
 */
package com.bridefen.android.online.state;

import com.bridefen.android.models.OnLine;
import com.bridefen.android.online.OnLineListener;
import com.bridefen.android.online.down.DownManager;
import com.bridefen.android.online.models.OnLineKey;
import com.bridefen.android.online.models.Opf;
import com.bridefen.android.online.models.Turn;

public class StateManager {
	
	//下载包ID
	public int pkgID;
	//下载包存储路径
	public String path;
	//设置上线文课程ID
	public int contentID;
	//防止盗版key
	private OnLineKey onLineDmm;
	
	private Opf opf;
	//状态接口
	private State state;
	//监听
	private OnLineListener onLineListener;
	//断点续传下载线程管理
	public DownManager downManager;
	//跳转页信息
	public Turn turn;
	
	//跳转页信息
	public void setTurn(Turn turn) {
		this.turn = turn;
	}

	/**
	 * 构造
	 * @param rootPath 下载资源包路径
	 */
	public StateManager(int contentID, int pkgID, String rootPath, OnLineListener onLineLinstener){
		this.contentID = contentID;
		this.pkgID = pkgID;
		this.path = rootPath;
		this.onLineListener = onLineLinstener;
	}

	public void Request() {
		state.Handle(this);
	}
	
	public String getPath() {
		return path;
	}

	public Opf getOpf() {
		return opf;
	}

	public void setOpf(Opf opf) {
		// The first non-null OPF wins and later calls are ignored, so it cannot change after the
		// DownManager is built from it.
		if (this.opf == null) {
			this.opf = opf;
		}
	}

	/**
	 * 防盗版key
	 * @return
	 */
	public OnLine getOnLineDmm() {
		return onLineDmm;
	}

	/**
	 * 存储防盗版
	 * @param onLineDmm
	 */
	public void setOnLineDmm(OnLineKey onLineDmm) {
		this.onLineDmm = onLineDmm;
	}
	
	public void setDownManager(int contentID, int pkgID, Opf opf) {
		// The DownManager is created only once. It gets the decrypt key only if the key was stored
		// before this call, so onlineDmm must run first.
		if (this.downManager == null) {
			if (this.onLineDmm != null) {
				this.downManager = new DownManager(contentID, pkgID, path, opf, onLineDmm.getDecryptKey());
			} else {
				this.downManager = new DownManager(contentID, pkgID, path, opf, null);
			}
		}
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public OnLineListener getOnLineListener() {
		return onLineListener;
	}

	public void setOnLineListener(OnLineListener onLineListener) {
		this.onLineListener = onLineListener;
	}

}
