/*
 * Holds the layout header of a document: version, dpi, orientation and default layout width and
 * height, all as plain accessors without validation.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;

public class DMMLayoutDtd implements Serializable {
	/**
	 * The class is Serializable with a fixed serialVersionUID, so changing the fields without
	 * changing this id can break reading of previously serialized instances.
	 */
	private static final long serialVersionUID = 7717646166497785387L;
	// 版本
	private String version;
	// 每英寸像素点数
	private int dpi;
	/** 竖版and横版。两种值：landscape&portrait . */
	private String orientation;
	// 默认布局尺寸宽
	private int layoutWidth;
	// 默认布局尺寸高
	private int layoutHeight;

	public int getDpi() {
		return dpi;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	public int getLayoutWidth() {
		return layoutWidth;
	}

	/** 竖版and横版。两种值：landscape&portrait . */
	public String getOrientation() {
		return orientation;
	}

	public String getVersion() {
		return version;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public void setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
	}

	public void setLayoutWidth(int layoutWidth) {
		this.layoutWidth = layoutWidth;
	}

	/** 竖版and横版。两种值：landscape&portrait . */
	public void setOrientation(String orientation) {
		// Stores any string as given; nothing restricts it to landscape or portrait or normalizes
		// its case.
		this.orientation = orientation;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
