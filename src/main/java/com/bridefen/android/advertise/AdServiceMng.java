/*
 * Gives callers access to an IAdService instance through one getter.
 */
package com.bridefen.android.advertise;

import com.bridefen.android.ad.IAdService;

public interface AdServiceMng {
	IAdService getAdService();
}
