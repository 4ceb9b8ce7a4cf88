/*
 * Carries the four strings of a purchase command (ebKey, title, id, url) from parsing to the
 * purchase handling. There is no validation, and every field may be null.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 购买命令的内容
 */
public class PurchaseContentDtd {

	private String ebKey;
	private String title;
	private String id;
	private String url;

	public String getEbKey() {
		return ebKey;
	}

	public void setEbKey(String ebKey) {
		this.ebKey = ebKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
