/*
 * Single callback that HidePage hands to its layout to close the hidden page.
 */
package com.bridefen.android.reader.layout;

public interface HidePageCallBack {
	public void ExitHidePage();
}
