/*
 * Tracks which offline hidden pages are loaded, as page name to loaded flag. setData seeds names
 * as false. setHiddenState records a state and sets finish once no false entry remains. After
 * that, getUnLoadSize reports 0.
 */
package com.bridefen.android.online.models;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * 
 *  Des:		离线隐藏页 数据类
 *  Model:		共享
 */
public class CacheHidden implements Serializable{
	private static final long serialVersionUID = 5268574735409659147L;
	
	private boolean finish = false;
	
	//Boolean : 隐藏页加载是否完成
	private Hashtable<String,Boolean> hiddens = new Hashtable<String, Boolean>();
	
	
	/**
	 * 获隐藏页加载信息集合（包括加载完成和未加载完成的）
	 * @return
	 */
	public Hashtable<String, Boolean> getHiddens() {
		return hiddens;
	}
	
	
	/**
	 * 获得下一个离线隐藏页
	 * @return
	 */
	public String getNextHidden(){
		String hiddenXmlName = null;
		
		// Hashtable iteration order is unspecified, so this returns whichever unloaded name comes
		// first, not the first one added; null means none remain.
		for (Map.Entry<String, Boolean> entry : hiddens.entrySet()) {
			if (!entry.getValue()) {
				hiddenXmlName = entry.getKey();
				break;
			}
		}
		
		return hiddenXmlName;
	}
	
	
	/**
	 * 获得未加载隐藏页数量
	 * @return
	 */
	public int getUnLoadSize(){
		int size = 0;
		
		if (!isFinish()) {
			for (Map.Entry<String, Boolean> entry : hiddens.entrySet()) {
				if (!entry.getValue()) {
					size ++;
				}
			}
		}
		
		return size;
	}
	
	
	public boolean isFinish() {
		return finish;
	}
	

	/**
	 * 设置页面信息
	 * @param map
	 */
	public void setData(Map<String, String> map){
		// Only the keys are used; a name already present is reset to false.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			hiddens.put(entry.getKey(), false);
		}
	}
	
	
	/**
	 * 设置离线隐藏页 加载状态
	 * @param xmlName	隐藏页命
	 * @param stat	加载状态
	 */
	public void setHiddenState(String xmlName,boolean stat){
		hiddens.put(xmlName, stat);
		
		// For example, with two pages, marking the second true after the first sets finish.
		if (getNextHidden() == null) {
			finish = true;
		}
	}
	
	
}
