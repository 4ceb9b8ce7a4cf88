/*
 * Serializable snapshot of layout download progress, saved by LayoutData after each finished page.
 * Getters return the live collections, which LayoutData edits in place.
 */
package com.bridefen.android.online.down.layout;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class LayoutMemento implements Serializable {
	/**
	 * Fixed so saved snapshots keep deserializing; changing it makes stored files unreadable as
	 * this class.
	 */
	private static final long serialVersionUID = 4858822966643893540L;
	/**未下载*/
	private Vector<Integer> unList;
	/**是否下载完成*/
	private boolean finish=false;
	/**记录已下载的页面块ID*/
	private Vector<Integer> finishPageList;
	/**记录已下载的页面块item*/
	private Vector<String> doList;
	/**页面块ID和item对应的map*/
	private HashMap<Integer,String> map;
	
	/**
	 * Every collection starts empty, so a new memento has nothing queued until LayoutData fills it
	 * from the spine.
	 */
	@SuppressLint("UseSparseArrays")
	public LayoutMemento(){
		unList=new Vector<Integer>();
		finishPageList=new Vector<Integer>();
		map=new HashMap<Integer,String>();
		doList=new Vector<String>();
	}
	public void addDoListItem(String s){
		doList.add(s);
	}
	public void addFinishPageItem(int id){
		// Ignores ids already recorded, so repeated removeID calls for one page leave a single
		// entry.
		if (-1==finishPageList.indexOf(id)){
			finishPageList.add(id);
		}
	}
	public Vector<String> getDoList() {
		return doList;
	}

	public Vector<Integer> getFinishPageList() {
		return finishPageList;
	}

	public HashMap<Integer, String> getMap() {
		return map;
	}

	public Vector<Integer> getUnList() {
		return unList;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public void setMap(HashMap<Integer, String> map) {
		this.map = map;
	}

	public void setUnList(Vector<Integer> unList) {
		this.unList = unList;
	}
}
