/*
 * Serializable ordered list of id reference strings: addIdRef appends in call order and keeps
 * duplicates, and getIdRef returns null before the first add.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Spine implements Serializable {

	private static final long serialVersionUID = 2106471775849517298L;
	private List<String> idRefList = null;
	
	public void addIdRef(String ref)
	{
		if(null == idRefList)
			idRefList = new ArrayList<String>();
		idRefList.add(ref);
	}
	public List<String> getIdRef() {
		return idRefList;
	}
	
	
	
}
