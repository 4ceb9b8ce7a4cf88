/*
 * Describes one manifest entry and, through childItems, the sub-pages beneath it, forming a tree.
 * Because it is Serializable, the whole tree, children included, can be written out in one go.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * content.opf中manifest的item，子item为竖向子页
 */
public class ManifestItemDtd implements Serializable {

	/**
	 * Fixed at 1; changing it makes earlier serialized items unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String href;
	private String mediaType;
	private String title;
	private boolean firstPage;
	private String thumbnail;
	private String type;
	/**
	 * Stays null until addChildItem is first called, so getChildItems returns null, not an empty
	 * list, for an item without children.
	 */
	private List<ManifestItemDtd> childItems;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ManifestItemDtd> getChildItems() {
		return childItems;
	}

	public void addChildItem(ManifestItemDtd item) {
		if (childItems == null) {
			// The list is created on the first add; duplicates are allowed, and items keep the
			// order in which they were added.
			childItems = new ArrayList<ManifestItemDtd>();
		}
		childItems.add(item);
	}

}
