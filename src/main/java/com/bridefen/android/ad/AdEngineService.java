/*
 * Runs a bound Android service that returns its binder stub to clients and, from onCreate to
 * onDestroy, drives a daemon Timer that runs AdSendWorker again and again. The service shares two
 * flags with that worker: isRuning stops runs from overlapping, and isStop ends a run between
 * batches. PkgAdData joins records with ";" and, when the static key is non-empty, XORs each byte
 * with the key in turn and outputs two hex digits per byte.
 */
package com.bridefen.android.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Timer;

public class AdEngineService extends Service {
	private static final String TAG ="AdEngineService";
	/**
	 * Used as both the first delay and the period, so the first upload comes 30 s after onCreate.
	 */
	private static int SEND_THREAD_INTERVAL_TIME = 30000;
	static int AD_DB_MAX_COUNT = 100;
	static int NUM_PER_SENDING = 10;
	private Timer timer = null;
	static private String key = null;
	private IAdServiceStub stub = new AdEngineServiceIAdServiceBinder (this);
	boolean isRuning = false;
	boolean isStop = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		if(BuildConfig.DEBUG) Log.d(TAG, "ad service onBind ... ");
		return stub;
	}
	

    @Override
    public void onCreate() {
    	super.onCreate();
    	// The stored records are sent to the ad server every SEND_THREAD_INTERVAL_TIME ms.
    	timer = new Timer(true);
    	timer.schedule(new AdSendWorker(this), SEND_THREAD_INTERVAL_TIME, SEND_THREAD_INTERVAL_TIME);
    }
    
    @Override
    public void onDestroy() {
    	// Set before cancel because Timer.cancel does not interrupt a task that is already
    	// running; that task checks this flag between batches.
    	isStop = true;
    	if(timer != null) timer.cancel();
    	if(BuildConfig.DEBUG) Log.d(TAG, "ad service onDestroy ... ");
    	super.onDestroy();
    }
    
    static String PkgAdData(List<AdData> list)
    {
    	StringBuilder sb = new StringBuilder();
    	for(AdData data : list)
    	{
    		sb.append(data.getData()).append(";");
    	}
    	// XOR the packed records with the key when one is set
    	if(key != null && key.length() >= 1)
    	{
    		byte[] data = sb.toString().getBytes();
    		byte[] ckey = key.getBytes();
    		StringBuilder encode = new StringBuilder();
    		for(int i = 0; i < data.length; i++)
    		{
    			// The key repeats over the data: with a 3-byte key, data byte 4 uses ckey[1].
    			byte t = (byte) (data[i] ^ ckey[i % ckey.length]);
    			// For a Byte, %02x prints the unsigned value, so 0x41 XOR 0x01 gives "40" and a
    			// negative byte gives two digits. The output is always twice the byte length.
    			encode.append(String.format("%02x", t));
    		}
    		return encode.toString();
    	}
    	return sb.toString();
    }
}
