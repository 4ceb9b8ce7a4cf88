/*
 * Callback for one d_2 ad. On success it copies the ad's fields into a JSON row, inserts that row
 * at a fixed list position and refreshes the adapter. On failure it shows the returned info text
 * in a toast.
 */
package com.zendatec.oleducation;

import android.widget.Toast;

import org.json.JSONObject;

class AdSdkListener implements com.jesgoo.sdk.f {
	final NativeAdActivity activity;
	private final int position;
	private final com.jesgoo.sdk.d_2 ad;

	AdSdkListener(final NativeAdActivity activity, int position, com.jesgoo.sdk.d_2 ad) {
		this.activity = activity;
		this.position = position;
		this.ad = ad;
	}
	
	@Override
	public void a(JSONObject arg0) {
		try {
			// Inserting shifts later rows down. A position past the list size throws, and the
			// empty catch drops that exception, so no row is added.
			activity.adList.add(position, new JSONObject()
			.put("desc", ad.c())
			.put("logoUrl", ad.e())
			.put("account", ad
					.a())
			.put("imgUrl", ad.d()).put(
					"id", ad.b()).put("w", ad.f())
			.put("h", ad.g()));
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		// This runs even when building or inserting the row threw, because the catch swallows the
		// exception.
		ad.h();		
	}
	
	@Override
	public void b(JSONObject arg0) {
		// optString gives an empty string when "info" is missing, so the toast can be blank.
		Toast.makeText(activity, arg0.optString("info"), Toast.LENGTH_SHORT).show();
	}
}
