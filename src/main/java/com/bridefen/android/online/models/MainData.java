/*
 * Keeps the loading progress of one online book, either restored from a copy that OnLineFile reads
 * under the name "manifest" or built from an Opf. Each spine index gets a CachePage keyed by the
 * index as a string, plus a homePages flag keyed by the integer index. Hidden pages go to a
 * CacheHidden. getNextXml walks homePages from the Turn's page, lets the CachePage choose the
 * sub-page, and falls back to hidden pages. sava, saveHidden and setFinish record progress and
 * write the whole object back. initData must run first.
 */
package com.bridefen.android.online.models;

import android.annotation.SuppressLint;

import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 
 *  Des:		在线电子书独立数据处理类
 *  Model:		独立
 */
public class MainData implements Serializable{
	private static final long serialVersionUID = 5705966678267153448L;

	//中间件包ID（contentID）
	private int pkgID;
	private String path;
	
	private boolean finish = false;
	
	//manifest主页数据总表
	private Hashtable<Integer,Boolean>  homePages = new Hashtable<Integer, Boolean>();
	
	//manifest分页数据总表
	private Hashtable<String,CachePage> pages = new Hashtable<String,CachePage>();
	
	//离线隐藏页 数据 缓存类
	private CacheHidden cacheHidden = new CacheHidden();


	/**
	 * 设置 首页 以及分页信息
	 * @param opf
	 */
	private void setData(Opf opf){
		// Spine ids and manifest items are expected at matching positions; a null id list creates
		// no pages.
		List<String> pageNames = opf.getOpfDtd().getSpine().getIdRef();

		if (pageNames != null) {
			int len = pageNames.size();

			for (int i = 0; i < len; i++) {
				checkSpine(opf, i, pageNames.get(i));
			}
		}

		// Keys of the hidden map are hrefs, as filled by Opf when it filters the manifest.
		cacheHidden.setData(opf.getHiddenpages());
	}


	//检查 Spine（以Spine为基准主轴–》逐页检查）
	@SuppressLint("UseValueOf")
	private void checkSpine(Opf opf, int num,String pageName){
		
		// Registered before the id check, so every spine index has a CachePage, even one left
		// empty.
		CachePage cachePage = new CachePage();
		this.pages.put(Integer.toString(num), cachePage);
		
		List<ManifestItemDtd> manifests = opf.getOpfDtd().getManifest().getManifestItems();
		// Assumes the manifest has at least num+1 items; the same-index item is tried first,
		// before the full search.
		ManifestItemDtd manifestItem = manifests.get(num);
		
		// When the manifest item at the same index has a different id, the entry is built from the
		// item that carries the id; a page whose id is not found stays marked as done.
		if (!manifestItem.getId().equals(pageName)) {
			homePages.put(num, true);
			int len = manifests.size();
			
			for (int i = 0; i < len; i++) {
				if (manifests.get(i).getId().equals(pageName)) {
					cachePage.addListItem(manifests.get(i).getHref());
					// homePages keeps the done entry when the id is not found, so getNextXml
					// skips the page.
					homePages.put(num, false);
					
					// Child hrefs follow the parent's, so they get sub-page IDs 1, 2 and so on.
					List<ManifestItemDtd> subManifests = manifests.get(i).getChildItems();
					
					if (subManifests != null) {
						int size = subManifests.size();
						
						for (int j = 0; j < size; j++) {
							cachePage.addListItem(subManifests.get(j).getHref());
						}
					}
					
					break;
				}
			}
		}else {
			cachePage.addListItem(manifestItem.getHref());
			homePages.put(num, false);
			
			List<ManifestItemDtd> subManifests = manifestItem.getChildItems();
			
			if (subManifests != null) {
				int size = subManifests.size();
				
				for (int j = 0; j < size; j++) {
					cachePage.addListItem(subManifests.get(j).getHref());
				}
			}
		}
	}
	
	
	/**
	 * 获取整本书所有页面数量
	 * @return
	 */
	public int getLayoutSize(){
		int size = 0;
		
		for (Map.Entry<String, CachePage> entry : pages.entrySet()) {
			size += entry.getValue().getSize();
		}
		
		return size;
	}


	/**
	 * 获取下个叶面（返回 ResSender 用于指示要加载的页面信息）
	 * @param turn
	 * @return
	 */
	public ResSender getNextXml(Turn turn){
		ResSender sender = null;

		// A page ID of -1 returns null without searching.
		if (turn.getPageID() != -1) {
			int size = homePages.size();

			// Rightward scan from the current page to the end, then wrap to earlier pages; only
			// the current page gets the Turn, so other pages search down from sub-page 0.
			if (turn.isRight()) {
				for (int i = turn.getPageID(); i < size; i++) {
					if (!homePages.get(i)) {

						//如果这是当前约定的子页排序规则以此描述
						if (i == turn.getPageID()) {
							sender = pages.get(Integer.toString(i)).getNextXml(turn);
						}else {
							sender = pages.get(Integer.toString(i)).getNextXml(null);
						}

						sender.setPageID(i);
						break;
					}
				}

				// The wrap also runs when the chosen page gave no name; here i is always below the
				// current page, so each page gets a null Turn.
				if (sender == null || sender.getXmlName() == null || "".equals(sender.getXmlName())) {
					for (int i = 0; i < turn.getPageID(); i++) {
						if (!homePages.get(i)) {

							//如果这是当前约定的子页排序规则以此描述
							if (i == turn.getPageID()) {
								sender = pages.get(Integer.toString(i)).getNextXml(turn);
							}else {
								sender = pages.get(Integer.toString(i)).getNextXml(null);
							}

							sender.setPageID(i);
							break;
						}
					}
				}

			}else {
				// Leftward scan from the current page down to 0, then upward from the current
				// page, which is checked again in that second pass.
				for (int i = turn.getPageID(); i >= 0; i--) {
					if (!homePages.get(i)) {

						//如果这是当前约定的子页排序规则以此描述
						if (i == turn.getPageID()) {
							sender = pages.get(Integer.toString(i)).getNextXml(turn);
						}else {
							sender = pages.get(Integer.toString(i)).getNextXml(null);
						}

						sender.setPageID(i);
						break;
					}
				}

				if (sender == null || sender.getXmlName() == null || "".equals(sender.getXmlName())) {
					for (int i = turn.getPageID(); i < size; i++) {
						if (!homePages.get(i)) {

							//如果这是当前约定的子页排序规则以此描述
							if (i == turn.getPageID()) {
								sender = pages.get(Integer.toString(i)).getNextXml(turn);
							}else {
								sender = pages.get(Integer.toString(i)).getNextXml(null);
							}

							sender.setPageID(i);
							break;
						}
					}
				}

			}

			// Hidden pages are offered only when no spine page had a false flag; their sender
			// keeps pageID and subPageID at -1.
			if (sender == null && !cacheHidden.isFinish()) {
				String hiddenName = cacheHidden.getNextHidden();
				
				if (hiddenName != null) {
					sender = new ResSender();
					sender.setXmlName(hiddenName);
				}
				
			}

		}

		return sender;
	}


	/**
	 * 获取整本书加载完成百分比
	 * @return
	 */
	public String getPercent(){
		
		String percent = null;
		
		if (finish) {
			percent = String.valueOf(100);
		}else {
			// Spine sub-pages and hidden pages are counted together; e.g. 8 sub-pages, 2 hidden
			// pages and 3 unloaded give (10-3)/10*100 = 70.
			int unLoadSize = this.getUnLoadSize() + cacheHidden.getUnLoadSize();
			
			
			if (unLoadSize == 0) {
				percent = String.valueOf(100);
			}else if (unLoadSize >= this.getLayoutSize()+cacheHidden.getHiddens().size()) {
				percent = String.valueOf(0);
			}else {
				
				// Uses the default locale's format with at most two fraction digits, e.g. 66.67
				// for 2 of 3 in an English locale.
				NumberFormat num = NumberFormat.getInstance();
				num.setMaximumFractionDigits(2);
				percent = num.format(
							(((this.getLayoutSize()+cacheHidden.getHiddens().size()) - unLoadSize) 
								/ (float)(this.getLayoutSize()+cacheHidden.getHiddens().size()) * 100));
				
				if (percent == null || "".equals(percent)) {
					percent = String.valueOf(0);
				}
				
			}
		}
		
		return percent;
	}


	/**
	 * 获取需要加载的xml资源（返回 ResSender，供访问 XML 资源使用）
	 * @param turn
	 * @return
	 */
	@SuppressLint("UseValueOf")
	public ResSender getResXml(Turn turn){
		// Assumes the Turn's page ID has a CachePage; the name comes from CachePage.getXmlName
		// with its clamping rules.
		CachePage cachePage = pages.get(String.valueOf(turn.getPageID()));
		String xmlName = cachePage.getXmlName(turn);
		ResSender sender = new ResSender();
		sender.setPageID(turn.getPageID());
		sender.setSubPageID(turn.getSubPageID());
		sender.setXmlName(xmlName);

		return sender;
	}


	/**
	 * 获取整本书所有页面未加载数量
	 * @return
	 */
	public int getUnLoadSize(){
		int size = 0;

		for (Map.Entry<String, CachePage> entry : pages.entrySet()) {
			size += entry.getValue().getUnLoadSize();
		}

		return size;
	}


	/**
	 * 初始化数据
	 * @param path SD卡根目录
	 * @param pkgID	中间件包ID（contentID）
	 * @param opf
	 */
	public void initData(String path, int pkgID,Opf opf){
		this.pkgID = pkgID;
		this.path = path;
		getCache(opf);
	}
	
	
	/**
	 * 获得离线缓存
	 * @param opf
	 */
	private synchronized void getCache(Opf opf){
		// A stored copy replaces all progress fields at once; only when none exists is the state
		// built from the Opf and written out, so the next initData restores it.
		MainData mainData = (MainData) OnLineFile.readerOnLinFileSD(path, pkgID, "manifest");
		
		if (mainData != null) {
			this.finish = mainData.finish;
			this.homePages = mainData.homePages;
			this.pages = mainData.pages;
			this.cacheHidden = mainData.cacheHidden;
		}else {
			this.setData(opf);
			
			if (this != null) OnLineFile.saveOnLineFileSD(path, pkgID, "manifest", this);
		}
	}
	
	public boolean isFinish() {
		return finish;
	}


	/**
	 * 保存单页缓存信息
	 * @param sender
	 */
	public synchronized void sava(ResSender sender){
		
		if (sender != null) {
			// The page is marked done in homePages only when its CachePage reports every sub-page
			// loaded; the sender's pageID must name an existing page.
			if (pages.get(Integer.toString(sender.getPageID())).save(sender)) {
				homePages.put(sender.getPageID(),true);
			}
			
			//保存缓存
			if (this != null) OnLineFile.saveOnLineFileSD(path, pkgID, "manifest", this);
		}
		
	}
	
	
	/**
	 * 保存隐藏页信息
	 * @param xmlName
	 */
	public synchronized void saveHidden(String xmlName) {
		// A name not yet in the table is added as loaded, and the whole object is rewritten on
		// each call.
		cacheHidden.setHiddenState(xmlName, true);
		
		//保存缓存（含隐藏页信息）
		if (this != null) OnLineFile.saveOnLineFileSD(path, pkgID, "manifest", this);
	}
	
	
	
	public synchronized void setFinish(boolean finish) {
		// Once true, getPercent reports 100 without counting.
		this.finish = finish;
		
		//保存缓存
		if (this != null) OnLineFile.saveOnLineFileSD(path, pkgID, "manifest", this);
	}

	
	@SuppressLint("UseSparseArrays")
    public MainData(){};

}
