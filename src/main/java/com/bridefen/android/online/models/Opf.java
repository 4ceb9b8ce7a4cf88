/*
 * Separates hidden pages out of an OpfDtd. filterHidden first removes manifest items and their
 * direct children whose media type equals HIDDEN, recording each as href to id. It then drops
 * spine id references that match a recorded id and keeps the filtered OpfDtd. The manifest must be
 * filtered first because the spine check reads hiddenPages. The OpfDtd is modified in place.
 */
package com.bridefen.android.online.models;

import com.bridefen.android.reader.commonitem.ManifestDtd;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.Spine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 *  Des:		Opf 教材结构
 *  Model:		共用
 */
public class Opf implements Serializable{
	private static final long serialVersionUID = 8299478197590498266L;
	
	//文件类型声明（存于离线隐藏页信息中）
	private static final String HIDDEN = "Application/x-BrideFen-Hidden";
	
	private OpfDtd opfDtd;
	
	private Map <String,String> hiddenPages = new HashMap<String, String>();
	
	
	/**
	 * 过滤 hidden 文件（为象离线展现）
	 * @param manifest
	 */
	private void filterManifest(ManifestDtd manifest){
		List<ManifestItemDtd> manifestItems =  manifest.getManifestItems();
		
		if (manifestItems != null) {
			
			// Removal goes through the iterator to avoid ConcurrentModificationException; children
			// are scanned even when their parent was removed, and only one level deep.
			for(Iterator<ManifestItemDtd> iterator = manifestItems.iterator();iterator.hasNext();){
				ManifestItemDtd itemDtd = iterator.next();
				
				if (HIDDEN.equals(itemDtd.getMediaType())) {
					// Keyed by href, so two hidden items sharing an href keep the last id.
					hiddenPages.put(itemDtd.getHref(), itemDtd.getId());
					iterator.remove();
				}
				
				List<ManifestItemDtd> childItems = itemDtd.getChildItems();
				
				if (childItems != null) {
					
					for(Iterator<ManifestItemDtd> iter = childItems.iterator();iter.hasNext();){
						ManifestItemDtd dtd = iter.next();
						
						if (HIDDEN.equals(dtd.getMediaType())) {
							hiddenPages.put(dtd.getHref(), dtd.getId());
							iter.remove();
						}
						
					}
				}
				
				
			}
			
		}
	}
	
	
	/**
	 * 过滤 hidden 文件 spine
	 * @param spine
	 */
	private void filterSpine(Spine spine){
		
		if (spine != null) {
			List<String> idRefs = spine.getIdRef();
			
			if (idRefs != null) {
				
				for(Iterator<String> iterator = idRefs.iterator();iterator.hasNext();){
					String id = iterator.next();
					
					if (hiddenPages.containsValue(id)) {
						iterator.remove();
					}
					
				}
				
			}
		}
		
	}
	
	/**
	 * 过滤
	 * @param opfDtd
	 */
	public void filterHidden(OpfDtd opfDtd){
		if (opfDtd != null) {
			ManifestDtd manifestDtd = opfDtd.getManifest();
			
			if (manifestDtd != null) {
				filterManifest(manifestDtd);
				
				filterSpine(opfDtd.getSpine());
				
				// Stored only when a manifest exists, so getOpfDtd otherwise returns the earlier
				// value, null at first.
				this.opfDtd = opfDtd;
			}
		}
	}
	
	
	public Map<String, String> getHiddenpages() {
		return hiddenPages;
	}

	public OpfDtd getOpfDtd() {
		return opfDtd;
	}
	
	
	
	
}
