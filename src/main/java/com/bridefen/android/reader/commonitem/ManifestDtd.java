/*
 * Serializable manifest holding a media type string with a default value, a list of xml reference
 * strings and a list of ManifestItemDtd entries. Both lists are created by their add methods on
 * first use and keep insertion order.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManifestDtd implements Serializable{

	private static final long serialVersionUID = 4234638770546083580L;
	private String media_type = "application/x-bridefen";
	private List<String> xmlRefList = null;
	private List<ManifestItemDtd> manifestItems;
	public void addManifestItem(ManifestItemDtd mid)
	{
		if(null == manifestItems)
			manifestItems = new ArrayList<ManifestItemDtd>();
		manifestItems.add(mid);
	}
	public void addXmlRef(String ref)
	{
		if(null == xmlRefList)
			xmlRefList = new ArrayList<String>();
		xmlRefList.add(ref);
	}
	
	public List<ManifestItemDtd> getManifestItems() {
		return manifestItems;
	}
	
	public String getMedia_type() {
		return media_type;
	}
	/**
	 * Returns null if addXmlRef was never called, and getManifestItems is null before the first
	 * addManifestItem in the same way.
	 */
	public List<String> getXmlRef() {
		return xmlRefList;
	}
	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}
	
	
	
}
