/*
 * Holds a package's base path, ID and key, and loads or saves per-page download mementos through
 * OnLineFile.
 */
package com.bridefen.android.online.down.resource;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.parsefile.ParseReference;

import java.io.File;

public class ResData {
	private String path;
	private int pkgID;
	private String onLineKey;
	
	public ResData(String path,int pkgID,String onLineKey) {
		this.path =path;
		this.pkgID=pkgID;
		this.onLineKey = onLineKey;
	}

	public int getPkgID() {
		return pkgID;
	}

	public ResMemento getResMemento(String xmlName) {
		// A saved memento is reused; only when none is found is the page XML parsed to build a
		// fresh one that lists its resources as not yet downloaded.
		ResMemento memento=(ResMemento) OnLineFile.readerOnLinFileSD(path,pkgID,xmlName);
		if(memento == null){	    
			String fileName =path+pkgID+"/"+xmlName;
			PageDtd pageDtd = new PageDtd();
			ParseReference parseRef = new ParseReference();
			// With a key, the page file at path/pkgID/xmlName is decrypted to a string before
			// parsing; without one, the file is parsed directly.
			if (onLineKey != null) {	
				String strEdu = DecryptionFile.decryptionSmall(CommonApplication.readerContext, 1,onLineKey,fileName);		
				pageDtd.setHref(xmlName);
				pageDtd = parseRef.parseXmlFeed(strEdu,pageDtd);
			} else {
				pageDtd = parseRef.parseXmlFeed(new File(fileName), pageDtd);
			}	
			memento = new ResMemento();
			memento.setPageName(xmlName);
			memento.setDate(pageDtd.getSrcList());
			// Saving at once means later calls read this memento instead of parsing the page
			// again.
			OnLineFile.saveOnLineFileSD(path,pkgID,xmlName, memento);
		}
		return memento;
	}

	public boolean isFinish(String xmlName) {
		return ResMemento.isFinishRes(path, pkgID, xmlName);
	}

	public void saveMemento(ResMemento resMemento) {
		OnLineFile.saveOnLineFileSD(path,pkgID,resMemento.getPageName(), resMemento);
	}
}
