/*
 * Click handler for one ad row: it looks up a d_2 object for the row's ad id through d_2.a and
 * calls i() on it when the lookup returns one.
 */
package com.zendatec.oleducation;

import android.view.View;

class AdClickListener implements View.OnClickListener {
	final NativeAdAdapter adapter;
	private final String adId;

	AdClickListener(final NativeAdAdapter adapter, String adId) {
		this.adapter = adapter;
		this.adId = adId;
	}

	@Override
	public void onClick(View view) {
		com.jesgoo.sdk.d_2 id = com.jesgoo.sdk.d_2.a(adId);	 
		if (id != null)
			id.i();	 
	}
}
