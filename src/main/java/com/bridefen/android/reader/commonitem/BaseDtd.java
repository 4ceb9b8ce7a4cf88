/*
 * Base of the element classes in this package; each inherits one VcadDtd reference, open both as a
 * public field and through accessors.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 该类是任一元素的基类，包含该元素所需要的一些公用的属性。
 */
public class BaseDtd {

	/*********************** vcad文件基本信息 *****************************/

	/** 外置对象 */
	public VcadDtd vcdDtd;

	public VcadDtd getVcdDtd() {
		return vcdDtd;
	}

	public void setVcdDtd(VcadDtd vcdDtd) {
		this.vcdDtd = vcdDtd;
	}

}
