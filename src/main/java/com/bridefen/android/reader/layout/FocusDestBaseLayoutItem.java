/*
 * Base class for focus destinations: it holds the FocusDtd, the context, the show start and end
 * times, and the FocusLayoutItem whose status shows or hides the focus. Subclasses set the context
 * and start time in getLayout and the end time on dismissal, and then call submitData. This
 * class's getLayout adds nothing and returns false.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.advertise.AdConfig;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.AbsoluteLayout;

public class FocusDestBaseLayoutItem extends BaseLayoutItem {

	protected FocusDtd focusDtd;
	protected Context context;
	/**
	 * Both times are milliseconds from System.currentTimeMillis, set by subclasses; showEndTime is
	 * 0 until the destination is dismissed.
	 */
	protected long showStartTime;
	protected long showEndTime;
	private FocusLayoutItem focusLayoutItem;
	
    public FocusDestBaseLayoutItem(FocusDtd focusDtd, FocusLayoutItem focusLayoutItem) {
	        super();
	        this.focusDtd = focusDtd;
	        this.focusLayoutItem = focusLayoutItem;
	    }
    
	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout,
			BookConfig book, PageHead pageHead) {
		return false;
	}
	
	public void setFocusdisplayStatus(boolean display){
		if(focusLayoutItem!= null){
			focusLayoutItem.setStatus(display);
		}
	}
	
	/**
	 * Reports only for a Reader context, a destination with a VcdDtd, a positive end time and an
	 * available adService. The duration is end minus start: a start of 1000 and an end of 4000
	 * send 3000, together with the content id and page id. A RemoteException is printed and not
	 * rethrown.
	 */
	public void submitData(){
		if(context instanceof Reader && focusDtd.getVcdDtd()!= null && showEndTime > 0){
			try{
				if(focusDtd.getVcdDtd()!= null){
					Reader reader = (Reader)context;
					if(Reader.adService != null){
						Log.v("FocusDestBaselayout", AdConfig.getAdKey(context, focusDtd.getVcdDtd().getKey())+"--"+showStartTime+"--"+(showEndTime - showStartTime)+"--"+reader.contentId+"--"+reader.pageDtd.getId());
						Reader.adService.submitAdData(NetUtils.USER_ID, "1", AdConfig.getAdKey(context, focusDtd.getVcdDtd().getKey()), showStartTime , (showEndTime - showStartTime),reader.contentId , reader.pageDtd.getId());
					}
			        
				}
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
		
	}
	
}
