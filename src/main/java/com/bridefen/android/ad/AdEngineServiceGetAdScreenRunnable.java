/*
 * Fetches one ad screen's configuration from the server, downloads every file its actions list
 * into a per-screen temporary location, and saves the resulting AdScreen to disk with a creation
 * and expiry time. call drives the whole flow: it asks NetEngine for the AdScreen, gives each
 * AdAction file a local name made from the action key plus the file index, downloads it through
 * getAdFile, and records that name only on success. It then passes the screen to writeConfig.
 * Every local file name is appended to path, so each name is first checked by isWithinPath.
 */
package com.bridefen.android.ad;

import android.util.Log;

import com.bridefen.android.advertise.AdConfig;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.AdAction;
import com.bridefen.android.models.AdFile;
import com.bridefen.android.models.AdScreen;
import com.bridefen.android.net.NetEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public class AdEngineServiceGetAdScreenRunnable  {

	String screenId;
	boolean config;
	final AdEngineService service;
	/**
	 * Prefix from AdConfig.getTempAdPath; file names are appended to it directly, with no
	 * separator added.
	 */
	String path;

	public AdEngineServiceGetAdScreenRunnable(AdEngineService service, String screenId)
	{
		this(service, screenId, true);
	}
	public AdEngineServiceGetAdScreenRunnable(AdEngineService service, String screenId, boolean config)
	{
		super();
		this.service = service;
		this.screenId = screenId;
		this.config = config;
		path = AdConfig.getTempAdPath(service, screenId);
	}


	/**
	 * Turns the download outcome into a status code: 0 on success, -1 for BrideFenIOException, -2
	 * for BrideFenParseException, -3 for any other BrideFenException. The IO catch must stay ahead
	 * of the BrideFenException catch because it is a subclass of it.
	 */
	private int getAdFile(String url, String path){
		NetEngine engine = NetEngine.getInstance(service);
		try {
			engine.getFile(service, url, path);
		} catch (BrideFenIOException e) {
			e.printStackTrace();
			return -1;
		} catch (BrideFenParseException e) {
			e.printStackTrace();
			return -2;
		} catch (BrideFenException e) {
			e.printStackTrace();
			return -3;
		}
		return 0;
	}

	/**
	 * True only when path + name, after canonicalization, has the same parent directory as path
	 * itself. The "_" suffix makes a child name, so getParentFile returns the directory that path
	 * points into. A name that adds a separator ends up in a different directory and is rejected,
	 * and so does any IOException.
	 */
	private boolean isWithinPath(String name){
		try {
			File dir = new File(this.path + "_").getCanonicalFile().getParentFile();
			File target = new File(this.path + name).getCanonicalFile();
			return dir != null && dir.equals(target.getParentFile());
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets createTime to now and expireTime to now plus getCycle (now 1000 and cycle 500 give
	 * 1500), then serializes the screen to path + screenId. Write errors are printed and not
	 * rethrown.
	 */
	private void writeConfig(AdScreen ascreen){
		if(ascreen != null){
			// The screen id becomes a file name, so it goes through the same directory check as
			// the downloaded files.
			if(!isWithinPath(screenId)){
				return;
			}
			long current = System.currentTimeMillis();
			ascreen.setCreateTime(current);
			ascreen.setExpireTime(current + ascreen.getCycle());
	        ObjectOutputStream oos = null;
			try {
		        oos = new ObjectOutputStream(new FileOutputStream(this.path+screenId));
		        oos.writeObject(ascreen);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// Closing in finally releases the file handle even when writeObject throws.
				if(oos!=null){
					try {
						oos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Returns the screen even when some downloads failed; those files get no local name from this
	 * pass. Returns null when the server request or its parsing throws.
	 */
	public AdScreen call() {

		AdScreen adScreen = null;
		Log.d("AdEngineService", "服务获取配置文件");
		try {
			NetEngine engine = NetEngine.getInstance(service);
			adScreen = engine.getAdScreen(screenId, config);
			for(AdAction aad: adScreen.getList())
			{
				List<AdFile> files = aad.getFiles();
				for(int i =0 ; i < files.size(); i++)
				{
					AdFile adfile = files.get(i);
					// The local name is the action key followed by the file index, e.g. key
					// "banner" and index 2 give "banner2".
					if(!isWithinPath(aad.getKey()+i))
					{
						continue;
					}
					String localFile = this.path+(aad.getKey()+i);
					// Any earlier file with this name is removed first, so after a failed download
					// no stale copy stays under the name.
					if((new File(localFile)).exists())
					{
						(new File(localFile)).delete();
					}
					if(this.getAdFile(adfile.getUrl(), localFile) == 0)
					{
						adfile.setLocalName(aad.getKey()+i);
					}
				}
			}
			if(adScreen!=null){
				writeConfig(adScreen);
			}
		} catch (BrideFenParseException e) {
			e.printStackTrace();
		} catch (BrideFenException e) {
			e.printStackTrace();
		}
		return adScreen;
	}

}
