/*
 * Serializable record of one page's resource download. It holds the resource names and a table
 * from each name to whether it has downloaded, and is saved to storage so progress survives
 * between runs.
 */
package com.bridefen.android.online.down.resource;

import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.net.OnLineExeption;

import java.io.File;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 下载资源类(用于保存下载状态)
 * 
 */
public class ResMemento implements Serializable {
	private static final long serialVersionUID = -7696553179685360001L;
	private String pageName;
	private boolean finish=false;
	private List<String> lists = new ArrayList<String>();
	/**
	 * Keys are the resource names given to setDate, and each starts as false.
	 */
	private Hashtable<String, Boolean> states = new Hashtable<String, Boolean>();
	
	public static boolean isFinishRes(String path,int pkgID,String xmlName){
		// The saved record is read only if a file exists at path/pkgID/online/xmlName; a missing
		// file or a null record counts as unfinished.
		String newPath =path+pkgID+"/"+"online"+"/"+xmlName;
		boolean b=false;
		if(new File(newPath).exists()){
			ResMemento resMemento=(ResMemento) OnLineFile.readerOnLinFileSD(path,pkgID,xmlName);
			if(resMemento == null){
				b=false;
			}else{
				b=resMemento.isFinish();
			}
		}else{
			b=false;
		}
		return b;
		
	}
	
	public List<String> getLists() {
		return lists;
	}

	public String getPageName() {
		return pageName;
	}

	public String getProgress(String xmlName){
		if(xmlName != null && pageName!= null && !xmlName.equals(pageName)){
			return String.valueOf(0);
		}
		int length = states.size();
		if(length != 0){
			int i=0;
			Iterator<String> it = states.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				boolean value = states.get(key);
				if(value)
					i++;
			}
			// When every entry is true the result is "99", as it is for an empty table.
			if(i>=length){
				return String.valueOf(99);
			}else{
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMaximumFractionDigits(0);
				OnLineExeption.onLineProgressOfPage("ResMemento:"+pageName+"-"+i+"&"+length);
				// Percentage with no decimals in the default locale; for example, 3 of 8 done
				// gives 37.5, which is shown as "38".
				String str = numberFormat.format((float)i/(float)length*100);
				if(str == null || "".equals(str)){
					return String.valueOf(0);
				}else{
					return str;
				}
			}
		}else{
			return String.valueOf(99);
		}
		
	}

	public Hashtable<String, Boolean> getStates() {
		return states;
	}

	public boolean isFinish() {
		// Recomputes finish from the table: it is true only if every entry is true, while an empty
		// table leaves the stored flag as it was.
		Iterator<String> it = states.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			boolean value = states.get(key);
			if(value)
				finish = true;
			else{
				finish = false;
				break;
			}
		}
		return finish;
	}

	public boolean isFinishItem(String str) {
		// The name must be a key of the table, since a missing key's null cannot unbox to boolean.
		return states.get(str);
	}

	/**
	 * Stores the list as given and adds a false entry for each name; a duplicate name keeps a
	 * single table entry.
	 */
	public void setDate(List<String> lists) {
		this.lists = lists;
		if(lists !=null){
			int size = lists.size();
			for(int i=0;i<size;i++){
				states.put(lists.get(i),false);
			}
		}
		
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
