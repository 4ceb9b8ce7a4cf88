/*
 * Records ad exposure for the reader and sends it to the remote ad service held in
 * Reader.adService. The one shared instance carries the current content id and keyList, which maps
 * each ad key to the time of its last submission. Element group, page and audio/video entry points
 * turn show and end times into a start time plus a duration, and they return early when the
 * service is missing. isEffectiveData checks keyList before a page or element-group key is sent
 * again, and the senders then store the new time under that key. Element and page durations are
 * capped at 300000 ms.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.advertise.AdConfig;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.reader.commonitem.ADSubmitData;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.ElementGroupShowDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.VcadDtd;
import com.bridefen.android.reader.layout.ElementGroupLayoutItem;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.mainfile.Reader;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SubmitADData {
	
	private String contentId;
	/**
	 * Log tag used for every Log.v call in this class.
	 */
	private static String Tag = "SubmitADData";
	/**
	 * Created lazily by getInstance, so every caller shares the same contentId and keyList.
	 */
	private static SubmitADData _instantce = null;
	/**
	 * Key is an ad key; value is the submission time in milliseconds, stored as a decimal string
	 * and read back with Long.parseLong.
	 */
	public Hashtable<String,String> keyList = new Hashtable<String, String>();
	
	public static SubmitADData getInstance() {
		if( _instantce == null ) {
			_instantce = new SubmitADData();
		}
		
		return _instantce;
	}
	
	public String getContentId() {
		return contentId;
	}

	/**
	 * Turns each pair of hex digits into one byte, so "0aff" gives {0x0A, (byte)0xFF}. It returns
	 * null for null input or an odd length, and a non-hex pair makes parseInt throw
	 * NumberFormatException.
	 */
	public byte[] hex2byte(String hex) {

		byte[] ret;

		if (hex == null)
			return null;

		int length = hex.length();

		if (length % 2 == 1) {
			return null;
		}

		ret = new byte[length / 2];

		for (int i = 0; i != length / 2; i++) {
			ret[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2),
					16);
		}

		return ret;
	}
	/**
	 * 根据时间判断数据是否有效
	 * @param key
	 * @param endTime
	 * @return
	 */
	public boolean isEffectiveData(String key , long endTime) {
		// A key with no stored time has never been submitted, so it counts as valid.
		String startTime = keyList.get(key);
		if( startTime == null ) {
			Log.v(Tag, "you xiao shu ju null...");
			return true;
		} 
		// The gap must be strictly over 1000 ms. With a stored time of 5000, an endTime of 6000 is
		// rejected and 6001 is accepted.
		if( endTime - Long.parseLong(startTime) > 1000 ) {
			Log.v(Tag, "you xiao shu ju----"+endTime+"---"+startTime);
			return true;
		}
		Log.v(Tag, "wu xiao !!!!!!");
		return false;
		
	}
	
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	
	public void submitElementGroupADData(List<ElementGroupScrollLayoutItem> viewList ,
			List<ElementGroupLayoutItem> olList , long startTime,
			long endTime , String submitInfo , Context context) {
		// Nothing is sent without the service, or when the start time or the duration is zero or
		// negative.
		if(Reader.adService == null || startTime<=0 || (endTime-startTime)<=0){
			return;
		}
		// Scrolling groups and plain groups are reported the same way, each with its own touch
		// count. keyList is neither checked nor updated here, so repeated calls submit again.
		if( viewList != null && viewList.size() > 0 ) {
			for( ElementGroupScrollLayoutItem item : viewList ) {
				try {
					Log.v(Tag,
							"yuan su zu ci shu"
									+ AdConfig.getAdKey(context, item.getEgDtd()
											.getVcdDtd().getKey()) + "------"
									+ startTime + "-----" + (endTime - startTime) + "----"
									+ submitInfo);
					// Durations over 300000 ms are capped: 420000 ms of viewing is reported as
					// 300000.
					Reader.adService
							.submitAdDataWithTouchTimes(NetUtils.USER_ID, "1",
									AdConfig.getAdKey(context, item.getEgDtd()
											.getVcdDtd().getKey()), startTime,
											(endTime - startTime)>300000?300000:(endTime - startTime), item.getTouchTimes(), getContentId(),
									submitInfo);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		if(olList != null && olList.size() > 0) {
			for( ElementGroupLayoutItem item : olList ) {
				try {
					Log.v(Tag,
							"yuan su zu ci shu"
									+ AdConfig.getAdKey(context, item.getEgDtd()
											.getVcdDtd().getKey()) + "------"
									+ startTime + "-----" + (endTime - startTime) + "----"
									+ submitInfo);
					Reader.adService
							.submitAdDataWithTouchTimes(NetUtils.USER_ID, "1",
									AdConfig.getAdKey(context, item.getEgDtd()
											.getVcdDtd().getKey()), startTime,
											(endTime - startTime)>300000?300000:(endTime - startTime), item.getTouchTimes(), getContentId(),
									submitInfo);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 提交元素组的广告数据
	 * @param list
	 * @param submitAdPath
	 * @param context
	 */
	public void submitElemetGropData(List<ElementGroupShowDtd> list,String submitAdPath,Context context ) {
		
		// One timestamp serves as the end time for every element in the batch, so all durations in
		// the call are measured against the same instant.
		long currentTime = System.currentTimeMillis();
		if( Reader.adService == null ) return;
		// The list must be non-null, because size() is called before any null check.
		if( list.size() > 0 ) {
			for( ElementGroupShowDtd item : list ) {
				// Each entry maps an element's order number, as a string, to its show start time
				// in milliseconds, also as a string.
				Iterator<Map.Entry<String, String>> iterator = item.getList().entrySet().iterator();
				ElementGroupDtd egDtd = item.getEgElementDtd();
				EGElementDtd eg = egDtd.getGroupArray().get(0);
				// Orders are turned into array indexes relative to the first element. If the first
				// order is 3, key "5" selects getGroupArray().get(2).
				int startOrder = eg.getOrder();
				
				while(iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					EGElementDtd sc2 = egDtd.getGroupArray().get(new Integer(entry.getKey()) - startOrder);
					VcadDtd vcdDtd = sc2.getVcdDtd();
					long startTime = Long.parseLong(entry.getValue());
					// Entries with no start time, or one that is not before now, are skipped
					// entirely, along with their text and image ads.
					if( startTime > 0 && (currentTime-startTime) > 0) {
						if( vcdDtd != null ) {
							try {
								
								// A key seen again within 1000 ms is not submitted; the remaining
								// elements and groups are still processed.
								if(isEffectiveData(vcdDtd.getKey(), startTime) ) {
								// The time is stored before the remote call, so a RemoteException
								// still suppresses the next submission within 1000 ms.
								keyList.put(vcdDtd.getKey(), currentTime + "");
								
								Log.v(Tag, "yuan su zu"+AdConfig.getAdKey(context, vcdDtd.getKey()) 
										+"------"+startTime+"-----"
										+ (currentTime - startTime) + "---"+submitAdPath);
								Reader.adService.submitAdData(NetUtils.USER_ID, "1", 
										AdConfig.getAdKey(context, vcdDtd.getKey()),
										startTime, (currentTime - startTime)>300000?300000:(currentTime - startTime), getContentId(), submitAdPath);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						// After the element's own ad, each text and image ad inside the element is
						// checked and sent the same way, using the element's start time.
						if( sc2.getTextArray() != null &&
								sc2.getTextArray().size() > 0 ) {
							for( TextDtd tDtd : sc2.getTextArray() ) {
								if( tDtd.getVcdDtd() != null ) {
									try {
										
										if(!isEffectiveData(tDtd.getVcdDtd().getKey(),startTime)) continue;
										keyList.put(tDtd.getVcdDtd().getKey(), currentTime+"");
										
										Log.v(Tag, "yuan su zu"
												+AdConfig.getAdKey(context, tDtd.getVcdDtd().getKey()) 
												+"------"+startTime+"-----"
												+ (currentTime - startTime) + "---"+submitAdPath);
										Reader.adService.submitAdData(NetUtils.USER_ID, "1", 
												AdConfig.getAdKey(context, tDtd.getVcdDtd().getKey()),
												startTime, (currentTime - startTime)>300000?300000:(currentTime - startTime), getContentId(), submitAdPath);
									} catch (RemoteException e) {
										e.printStackTrace();
									}
									
								}
							}
						}
						
						if( sc2.getImgArray() != null && 
								sc2.getImgArray().size() > 0 ) {
							for( ImgDtd iDtd : sc2.getImgArray() ) {
								if( iDtd.getVcdDtd() != null ) {
									try {
										
										if(!isEffectiveData(iDtd.getVcdDtd().getKey(), startTime)) continue;
										keyList.put(iDtd.getVcdDtd().getKey(), currentTime+"");
										
										Log.v(Tag, "yuan su zu"
												+AdConfig.getAdKey(context, iDtd.getVcdDtd().getKey()) 
												+"------"+startTime+"-----"
												+ (currentTime - startTime) + "---"+submitAdPath);
										Reader.adService.submitAdData(NetUtils.USER_ID, "1",
												AdConfig.getAdKey(context, iDtd.getVcdDtd().getKey()),
												startTime, (currentTime - startTime)>300000?300000:(currentTime - startTime), getContentId(), submitAdPath);
									} catch (RemoteException e) {
										e.printStackTrace();
									}
								}
							}
						}
						
					}
				}
			}
		}
		
	}
	
	/**
	 * Each key is checked against its last submission, and the end time is then stored as that
	 * key's new submission time.
	 */
	public void submitPageData( List<String> keys , long startTime , long endTime , String submitInfo , Context context ) {
		if( Reader.adService != null ) {
			for( String key : keys ) {
				try {
					
					// A key failing the time checks is skipped; later keys in the list are
					// still tried.
					if(!isEffectiveData(key, startTime) || startTime <= 0 || (endTime - startTime) <= 0 ) {
						continue;
					} 
					keyList.put(key, endTime + "");
					
					Log.v(Tag, "ye mian "+ AdConfig.getAdKey(context, key) + "------"+startTime+"-----"+(endTime - startTime)+"---"+submitInfo);
					Reader.adService.submitAdData(NetUtils.USER_ID, "1", AdConfig.getAdKey(context, key), startTime, (endTime - startTime)>300000?300000:(endTime - startTime), getContentId(), submitInfo);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void submitVAData(ADSubmitData data , String extraData , Context context) {
		// A show time of 0 means already submitted or never shown, so repeat calls do nothing.
		if( data.getShowTime() > 0 ) {
			if( Reader.adService != null ) {
				try {
					long touchTime;
					// A recorded duration takes precedence; otherwise the time elapsed since the
					// show time is used.
					if( data.getDurationTime() > 0 ) {
						touchTime = data.getDurationTime();
					} else {
						if( data.getShowTime() <= 0 ) return;
						touchTime = System.currentTimeMillis()-data.getShowTime();
					}
					Log.v(Tag, "yin shi pin"+ AdConfig.getAdKey(context, data.getKey()) + "------"+data.getShowTime()
							+"-----"+touchTime+"－－－－"+extraData);
					// Returning here or at the check above skips the reset below, so the show time
					// stays set for a later call.
					if( touchTime <= 0 ) return;
					Reader.adService.submitAdData(NetUtils.USER_ID, "1", AdConfig.getAdKey(context,data.getKey()), data.getShowTime(),
							touchTime, contentId, extraData);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			// Cleared whether or not the service exists or the call succeeded.
			data.setShowTime(0);
		}
	}

}
