/*
 * Copies the opf, secure key, type and preview pages from an OnLine object, and stores a key
 * produced by ASE.decrypt from a content ID and secure key.
 */
package com.bridefen.android.online.models;

import com.bridefen.android.decryption.ASE;
import com.bridefen.android.models.OnLine;

import java.io.Serializable;

/**
 * 
 *  Des:		在线电子书解密key对象
 *  Model:		共用
 */
public class OnLineKey extends OnLine implements Serializable{
	private static final long serialVersionUID = 3401506537336354368L;
	
	private String decryptKey;


	public String getDecryptKey() {
		return decryptKey;
	}

	public void setData(OnLine online){
		this.setOpf(online.getOpf());
		this.setSecurekey(online.getSecurekey());
		this.setType(online.getType());
		this.setPreviewPages(online.getPreviewPages());
	}
	
	public void setDecryptKey(String contentID,String secureKey) {
		// On any failure the exception is printed, and decryptKey keeps its previous value, null
		// if never set.
		try {
			// S_Key 解密
			this.decryptKey = ASE.decrypt(contentID, secureKey);
		} catch (Exception e) {
			System.out.println("OnLineKey：解析key出错");
			e.printStackTrace();
		}
	}
	
	
}
