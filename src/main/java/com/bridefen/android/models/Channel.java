/*
 * Serializable node of a channel tree. parseXmlAttrs fills its fields from one XML element, child
 * channels hang off a lazily created list, and isCompareToChannels walks two trees in step to
 * decide whether they are equal. ChannelListParserXmlHandler builds these trees by attaching each
 * new channel to the last channel at the level above.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Channel extends ModelBase implements Serializable{

	private static final long serialVersionUID = 8664397128081954920L;

	private String code;
	private String name;
	private String type;
	/**
	 * Parsed from the "key" attribute with Integer.parseInt; it stays 0 when the attribute is
	 * absent.
	 */
	private int key;
	private String cover;
	private String parentCode;
	private ContentList contentlist;
	private NewsContentList newslist;
	private List<Channel> childchannels;
	private String url;

	//Setter and Getter

	public List<Channel> getChildchannels() {
		// Creating the list on first access means this getter never returns null, so callers can
		// add children straight away. Merely reading it allocates an empty list.
		if(childchannels == null){
			childchannels = new ArrayList<Channel>();
		}
		return childchannels;
	}
	public String getCode() {
		return code;
	}
	public ContentList getContentlist(){
		return contentlist;
	}
	public String getCover() {
		return cover;
	}
	public int getKey() {
		return key;
	}
	public String getName() {
		return name;
	}

	public NewsContentList getNewslist(){
		return newslist;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getType(){
		return type;
	}
	public String getUrl(){
		return url;
	}
	/**
	 * Compares this channel and its child channels with another channel, field by field.
	 * @param channel2 channel to compare with
	 * @return true if both channel trees are equal
	 */
	public boolean isCompareToChannels(Channel channel2) {
		boolean result = false;
		// Each field pair counts as equal when both values are null, or both are non-null and
		// equal. For code null vs "a" the first test fails; for "a" vs "a" both pass. key is
		// compared with ==, and contentlist and newslist are not compared.
		if(channel2 != null && 
				(this.code != null || channel2.getCode() == null) && (this.code == null || this.code.equals(channel2.getCode())) && 
				(this.name != null || channel2.getName() == null) && (this.name == null || this.name.equals(channel2.getName())) &&
				(this.type != null || channel2.getType() == null) && (this.type == null || this.type.equals(channel2.getType())) &&
				this.key == channel2.key &&
				(this.cover != null || channel2.getCover() == null) && (this.cover == null || this.cover.equals(channel2.getCover())) &&
				(this.url != null || channel2.getUrl() == null) && (this.url == null || this.url.equals(channel2.getUrl())) &&
				(this.parentCode != null || channel2.getParentCode() == null) && (this.parentCode == null || this.parentCode.equals(channel2.getParentCode()))){
			// Because getChildchannels never returns null, children are always compared position
			// by position, so the same children in another order count as different. These calls
			// also give both channels empty child lists if they had none.
			if(this.getChildchannels() != null && channel2.getChildchannels() != null){
				if(this.getChildchannels().size() != channel2.getChildchannels().size()){
					return false;
				}
				for(int i = 0; i < this.getChildchannels().size(); i++){
					if(!(this.getChildchannels().get(i)).isCompareToChannels(channel2.getChildchannels().get(i))){
						return false;
					}
				}
			} else if(this.getChildchannels() != null || channel2.getChildchannels() != null){
				return false;
			}
			result = true;
		}
		return result;
	}
	public void parseXmlAttrs(Attributes attrs) {

		for (int i = 0 ; i < attrs.getLength() ; i++) {
			if (attrs.getLocalName(i).equals("code")) {
				setCode(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("name")) {
				setName(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("type")) {
				setType(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("parent")) {
				setParentCode(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("key")){
				// A non-numeric key throws NumberFormatException out of the parse.
				setKey(Integer.parseInt(attrs.getValue(i)));
			} else if (attrs.getLocalName(i).equals("cover")){
				setCover(attrs.getValue(i));
			} else if (attrs.getLocalName(i).equals("url")){
				if(attrs.getValue(i) != null){
					// URLDecoder turns percent-escapes and "+" into characters, so "a%2Fb+c" is
					// stored as "a/b c".
					this.setUrl(URLDecoder.decode(attrs.getValue(i)));
				}
			}

		}
	}

	public void setChildchannels(List<Channel> childchannels) {
		this.childchannels = childchannels;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setContentlist(ContentList contentlist) {
		this.contentlist = contentlist;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setNewslist(NewsContentList newslist) {
		this.newslist = newslist;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setType(String type){
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "code=" + code + "; name=" + name + "; type=" + type + "; key=" + key + "; cover=" + cover + "; parent=" + parentCode + "; url=" + url; 
	}
}
