/*
 * Serializable holder of a path-to-flag map and an ordered list of resource paths; the getters
 * return the fields themselves, so callers' changes alter this object's state.
 */
package com.bridefen.android.online.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MainMemento implements Serializable {

	private static final long serialVersionUID = 399073666389676598L;
	//Model
	private Map<String, Boolean> framework = new HashMap<String, Boolean>();
	
	//View
	private Vector<String> resAll = new Vector<String>();
	
	public void addFrameworkItem(String path, boolean fileName) {
		this.framework.put(path, fileName);
	}
	
	public void addResItem(String path) {
		this.resAll.add(path);
	}
	
	public Vector<String> getResAll() {
		return resAll;
	}
	
	/**
	 * 返回Map对象（模版文件map）
	 * @return
	 */
	public Map<String, Boolean> getFramework() {
		return framework;
	}
}
