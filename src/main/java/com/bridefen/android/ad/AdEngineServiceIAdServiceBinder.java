/*
 * Serves the ad service's binder calls. getAd runs an AdEngineServiceGetAdScreenRunnable for the
 * screen on the calling thread and turns its result into 0 or -1. The two submit methods each join
 * their arguments into one comma-separated record and store it through ADDBAccess. They return 1
 * and store nothing when the store already holds AdEngineService.AD_DB_MAX_COUNT records or more.
 */
package com.bridefen.android.ad;

import android.util.Log;

import java.util.Date;

public class AdEngineServiceIAdServiceBinder extends IAdServiceStub {
	final AdEngineService service;
	
    public AdEngineServiceIAdServiceBinder(AdEngineService service){
    	super();
    	this.service = service;
	}
	@Override
	public int getAd(final String screenId, final boolean config) {
		if(BuildConfig.DEBUG) Log.d("AdEngineService", "ad service get ad config ...");
		AdEngineServiceGetAdScreenRunnable runable = new AdEngineServiceGetAdScreenRunnable(this.service, screenId, config);
		// call() is invoked directly, so the caller waits for the whole fetch; a non-null result
		// gives 0 and null gives -1.
		return runable.call() !=null?0:-1;
	}
	@Override
	public int submitAdData(String positionKey, String userName,
			String userPassword, long userId, long eventId, String longla,
			String latla) {
		int ret = 0;
    	String s = "";
    	ADDBAccess add = new ADDBAccess(service);
    	// The cap is checked before each insert: at or above it the record is dropped and 1 is
    	// returned, otherwise 0.
    	if(add.getAdDataCount() >= AdEngineService.AD_DB_MAX_COUNT)
    	{
    		ret = 1;
    	}
    	else
    	{
    		if(longla == null)
    		{
    			longla = "";
    		}
    		if(latla == null)
    		{
    			latla = "";
    		}
    		// Null coordinates become empty fields so the record keeps six fields; name a,
    		// password b, ids 7 and 9 and no location give "a,b,7,9,,".
    		s = String.format("%s,%s,%d,%d,%s,%s", userName,userPassword,userId,eventId,longla,latla);
    		add.addAdData(s, 0, positionKey, (new Date()).getTime());
    	}
		return ret;
	}

	@Override
	public int submitAdDataWithTouchTimes(String positionKey, String userName,
			String userPassword, long userId, long eventId, int touchTimes,
			String longla, String latla) {
		int ret = 0;
    	String s = "";
    	ADDBAccess add = new ADDBAccess(service);
    	if(add.getAdDataCount() >= AdEngineService.AD_DB_MAX_COUNT)
    	{
    		ret = 1;
    	}
    	else
    	{
    		if(longla == null)
    		{
    			longla = "";
    		}
    		if(latla == null)
    		{
    			latla = "";
    		}
    		// Same layout with touchTimes after eventId, giving seven fields; touchTimes 3 with
    		// the values above gives "a,b,7,9,3,,".
    		s = String.format("%s,%s,%d,%d,%d,%s,%s", userName,userPassword,userId,eventId,touchTimes,longla,latla);
    		add.addAdData(s, 0, positionKey, (new Date()).getTime());
    	}
		return ret;
	}
    
}
