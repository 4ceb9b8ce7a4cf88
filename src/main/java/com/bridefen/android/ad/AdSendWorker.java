/*
 * Drains the stored ad records to the server in batches on each timer tick. First it resends any
 * batch still marked sending from an earlier failed run, using that batch's stored upload time and
 * its retry count plus one. Then it loops: it takes up to NUM_PER_SENDING new records, marks them
 * sending with one shared upload time, packs them, sends them and deletes them once the send
 * succeeds. A failed send calls updateSengingAdDataRetry and ends the run, so those records stay
 * marked sending for the next tick.
 */
package com.bridefen.android.ad;

import android.util.Log;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.net.NetEngine;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

class AdSendWorker extends TimerTask {
	private List<AdData> adDataList = null;
	final AdEngineService service;
	
	AdSendWorker(AdEngineService service)
	{
		this.service = service;
	}
	
	@Override
	public void run() {
		if(BuildConfig.DEBUG) Log.d("AdEngineService", "worker start run");
		// Skips the whole tick while an earlier run is still working, for example when a send
		// takes longer than the 30 s period.
		if(!this.service.isRuning)
		{
			this.service.isRuning = true;
			NetEngine engine = null;
			ADDBAccess add = new ADDBAccess(service);
			String s;
			int sendingid = AdData.STATUS_SENDING;
			// Records still marked sending here are those left behind by a send that failed
			// earlier.
			adDataList = add.getAdDataList(sendingid, AdEngineService.NUM_PER_SENDING);
			if(adDataList!=null && adDataList.size() > 0){
				s = AdEngineService.PkgAdData(adDataList);
				engine = NetEngine.getInstance(service);
				boolean success = false;
				try {
					// Only the first record's fields are used for the whole batch. Its upload time
					// falls back to now, and a stored retry of 2 is sent as 3.
					engine.sendAdData(service, Config.getUserInfo(service).getUid(), adDataList.get(0).getUploadTime() !=null?adDataList.get(0).getUploadTime() : new Date().getTime(), adDataList.get(0).getRetry()+1,
							s);
					success = true;
				} catch (BrideFenIOException e) {
					add.updateSengingAdDataRetry(sendingid);
					Log.e("AdEngineService", e.getLocalizedMessage());
					success = false;
				} catch (BrideFenException e) {
					add.updateSengingAdDataRetry(sendingid);
					Log.e("AdEngineService", e.getLocalizedMessage());
					success = false;
				}
				// Returning here leaves the records marked sending, so the first phase of the next
				// tick picks them up.
				if(!success)
				{
					//network error
					this.service.isRuning = false;
					return ;
				}
				Log.v("AdEngineService", "send success!");
				add.deleteAdDataByStatus(sendingid);
			}
			int waiting = AdData.STATUS_NEW;
			// Once onDestroy has run, no new records are moved into the sending state.
			if(this.service.isStop){
				return;
			}
			adDataList = add.getAdDataList(waiting, AdEngineService.NUM_PER_SENDING);
			// Every batch in this run shares this one upload time.
			long uploadtime = (new Date()).getTime();
			while(adDataList != null && adDataList.size()>0){
				if(this.service.isStop)
				{
					break;
				}
				System.out.println(adDataList.size()+"&&");
				// The records are marked sending before the network call, so a failure leaves them
				// to be resent by the next tick.
				add.updateAdDataList(adDataList, sendingid, uploadtime);
				s = AdEngineService.PkgAdData(adDataList);
				engine = NetEngine.getInstance(service);
				boolean success = false;
				try {
					Log.v("AdEngineService", Config.getUserInfo(service).getUid()+"??"+uploadtime+"?????"+s);
					// Unlike the resend phase, the stored retry is sent without adding one.
					engine.sendAdData(service, Config.getUserInfo(service).getUid(), uploadtime, adDataList.get(0).getRetry(), s);
					success = true;
				} catch (BrideFenIOException e) {
					add.updateSengingAdDataRetry(sendingid);
					Log.e("AdEngineService", e.getLocalizedMessage());
					success = false;
				} catch (BrideFenException e) {
					add.updateSengingAdDataRetry(sendingid);
					Log.e("AdEngineService", e.getLocalizedMessage());
					success = false;
				}
				if(!success)
				{
					//網路錯誤，
					this.service.isRuning = false;
					return ;
				}
				Log.d("AdEngineService", "send success!");
				add.deleteAdDataByStatus(sendingid);
				// Refetches the new records; the loop ends once none are left or the service is
				// stopping.
				adDataList = add.getAdDataList(waiting, AdEngineService.NUM_PER_SENDING);
			}
			this.service.isRuning = false;
		}
	}
}
