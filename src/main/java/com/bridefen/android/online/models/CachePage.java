/*
 * Holds the ordered sub-page names of one spine entry with a loaded flag per name, and picks the
 * next sub-page to fetch. addListItem appends a name as unloaded. getNextXml searches for an
 * unloaded name from the Turn's sub-page in its vertical direction and wraps around. save marks a
 * name loaded and recomputes finish from every flag, after which getUnLoadSize reports 0.
 */
package com.bridefen.android.online.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 
 *  Des:		整个页面缓存主数据结构
 *  Model:		共享
 */
public class CachePage implements Serializable{
	private static final long serialVersionUID = -4571847150590333202L;
	
	private boolean finish = false;
	
	/**
	 * The list index is the sub-page ID, while states is keyed by name, so duplicate names share
	 * one flag.
	 */
	private List<String> list = new ArrayList<String>();
	private Hashtable<String,Boolean> states = new Hashtable<String, Boolean>();
	
	
	/**
	 * 判断所有子页是否全部加载完毕
	 * @return
	 */
	private boolean isAllFinished(){
		Enumeration<Boolean> enumStr = this.states.elements();
		boolean isFinish = true;
		
		while(enumStr.hasMoreElements()){
			if (!enumStr.nextElement()) {
				isFinish = false;
			}
		}
		
		return isFinish;
	}
	
	/**
	 * 添加 子页信息
	 * @param xmlName
	 */
	public void addListItem(String xmlName){
		list.add(xmlName);
		states.put(xmlName, false);
	}
	
	
	/**
	 * 获取下一个子页
	 * @param turn
	 * @return	ResSender 结构
	 */
	public ResSender getNextXml(Turn turn){
		
		// A null Turn means search downward from sub-page 0.
		boolean isDown = true;
		int id = 0;
		
		if (turn != null) {
			isDown = turn.isDown();
			id = turn.getSubPageID();
		}
		
		String xmlName = null;
		ResSender sender = new ResSender();
		int size = this.list.size();
		
		// A single sub-page is returned whatever its flag, with subPageID -1, which getXmlName
		// maps back to index 0.
		if (list.size() == 1) {
			sender.setXmlName(list.get(0));
			sender.setSubPageID(-1);
		}else {
			
			if (isDown) {
				for (int i = id; i < size; i++) {
					if (!states.get(list.get(i))) {
						xmlName = list.get(i);
						sender.setXmlName(xmlName);
						sender.setSubPageID(i);
						break;
					}
				}
				
				// Wrap-around: with 4 sub-pages, id 2 and entries 2 and 3 loaded, this pass scans
				// 0..1 and picks 0; if all are loaded the sender keeps a null name.
				if (xmlName == null || "".equals(xmlName)) {
					for (int i = 0; i < id; i++) {
						if (!states.get(list.get(i))) {
							xmlName = list.get(i);
							sender.setXmlName(xmlName);
							sender.setSubPageID(i);
							break;
						}
					}
				}
			}else {
				for (int i = id; i >= 0; i--) {
					if (!states.get(list.get(i))) {
						xmlName = list.get(i);
						sender.setXmlName(xmlName);
						sender.setSubPageID(i);
						break;
					}
				}
				
				if (xmlName == null || "".equals(xmlName)) {
					// The upward pass already checked id down to 0, so this fallback can only find
					// entries at higher indexes.
					for (int i = id; i < size; i++) {
						if (!states.get(list.get(i))) {
							xmlName = list.get(i);
							sender.setXmlName(xmlName);
							sender.setSubPageID(i);
							break;
						}
					}
				}
			}
			
		}
		
		return sender;
	}
	
	
	/**
	 * 获取此叶面的子页大小
	 * @return
	 */
	public int getSize(){
		return list.size();
	}
	
	
	/**
	 * 获取此页面的未加载数量
	 * @return
	 */
	public int getUnLoadSize(){
		int size = 0;
		
		if (!finish) {
			for (Map.Entry<String, Boolean> entry : states.entrySet()) {
				if (!entry.getValue()) {
					size ++;
				}
			}
		}
		
		return size;
	}
	
	/**
	 * 获取此 Turn 对应子页名称
	 * @param turn
	 * @return
	 */
	public String getXmlName(Turn turn){
		String xmlName = null;
	
		// An ID at or past the end is clamped to the last entry, e.g. 3 entries and ID 5 give
		// index 2.
		if (list.size() == 1 || turn.getSubPageID() < 0) {
			xmlName = list.get(0);
		}else {
			xmlName = list.size() <= (turn.getSubPageID()+1) 
						? list.get(list.size()-1) : list.get(turn.getSubPageID());
		}
	
		return xmlName;
	}
	
	
	/**
	 * 保存页面加载信息
	 * @param sender
	 * @return
	 */
	public boolean save(ResSender sender){
		if (sender != null && sender.getXmlName() != null) {
			if (this.states.containsKey(sender.getXmlName())) {
				this.states.put(sender.getXmlName(), true);
			}
		}
		// finish is recomputed after every call, even when the sender is null or names an unknown
		// page.
		finish = isAllFinished();
		
		return finish;
	}
	
	
	public void setData(){};
	
	
}
