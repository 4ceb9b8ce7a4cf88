/*
 * Serializable bean for one advertisement action. parseXmlAttrs copies the matching attributes of
 * an XML element into its string fields, and the list of AdFile entries is filled through add
 * while the enclosing element is parsed.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.List;

import org.xml.sax.Attributes;

public class AdAction  implements Serializable{

	private static final long serialVersionUID = -2942605120132708855L;
	private String key;
	private String fileUrl;
	private String redirectUrl;
	private String launchType;
	private String mime;
	private String animation;
	private String network;
	/**
	 * Null until setFiles is called, and add requires it; the AdScreen handler therefore sets an
	 * empty list right after creating each action.
	 */
	private List<AdFile> files;

	public void add(AdFile file){
		files.add(file);
	}
	public String getAnimation() {
		return animation;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public List<AdFile> getFiles() {
		return files;
	}
	public String getKey() {
		return key;
	}
	public String getLaunchType() {
		return launchType;
	}
	public String getMime() {
		return mime;
	}
	public String getNetwork() {
		return network;
	}
	public String getRedirectUrl(){
		return redirectUrl;
	}
	/**
	 * Attributes are matched by local name, and unknown names are ignored. Attributes absent from
	 * the element leave their fields unchanged, so a second call only overwrites what it finds.
	 */
	public void parseXmlAttrs(Attributes attrs){

		for (int i = 0 ; i < attrs.getLength() ; i++) {

			if (attrs.getLocalName(i).equals("key")) {
				setKey(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("fileUrl")) {
				setFileUrl(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("redirectUrl")) {
				setRedirectUrl(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("launchType")) {
				setLaunchType(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("mime")){
				setMime(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("animation")){
				setAnimation(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("network")){
				setNetwork(attrs.getValue(i));
			}
		}
	}
	public void setAnimation(String animation) {
		this.animation = animation;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setFiles(List<AdFile> files) {
		this.files = files;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setLaunchType(String launchType) {
		this.launchType = launchType;
	}
	public void setMime(String mime) {
		this.mime = mime;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setRedirectUrl(String redirectUrl){
		this.redirectUrl = redirectUrl;
	}

	/**
	 * Files are printed through each AdFile's own toString.
	 */
	@Override
	public String toString() {
		return "AdAction [key=" + key + ", fileUrl=" + fileUrl + ", launchType=" + launchType + ", mime=" + mime
				+ ", animation=" + animation + ", network=" + network + ", files=" + files + "]";
	}
}
