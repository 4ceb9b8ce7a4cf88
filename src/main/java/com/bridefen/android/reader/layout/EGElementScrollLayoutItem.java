/*
 * Shows one element of a scrolling element group, and only while the element's order equals the
 * group's current scroll position. On each show it first takes down what its previous show put on
 * the parent. It then records a show entry (the group, the position and the current time) in the
 * Reader's list. Next it builds and lays out items for the element's text, rich text, images and
 * videos, and plays its audio. The group item moves the old and new scroll positions and then
 * calls removeChildLayout and addChildLayout on its elements. The layouts list is the shared state
 * that lets a later removal undo exactly what was added.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.text.TextUtils;

import com.bridefen.android.reader.commonitem.AudioDtd;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupShowDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.RichTextData;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.Audio;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.PlayAudio;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.TextParsePaper;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

import java.util.ArrayList;
import java.util.List;

public class EGElementScrollLayoutItem extends BaseLayoutItem {

	/**
	 * Holds the Audio made for the last audio entry; with several entries, earlier ones stay
	 * reachable only through PageTemp.
	 */
	Audio audio ;
	private ElementGroupScrollLayoutItem egLayoutItem = null; 
	private EGElementDtd egElementDtd = null;
	/**
	 * Items put on the parent by the most recent show, created on first show and emptied by
	 * removeChildLayout.
	 */
	private List<BaseLayoutItem> layouts = null;
	
	/**
	 * Replaced on every show; the same object is appended to the Reader's list, so each show adds
	 * one new record there.
	 */
	public  ElementGroupShowDtd  elementGroupShowDtd;
	
	public EGElementScrollLayoutItem(EGElementDtd egElementDtd,ElementGroupScrollLayoutItem egLayoutItem) {
		super();
		this.egElementDtd = egElementDtd;
		this.egLayoutItem = egLayoutItem;
	}

	public EGElementDtd getEgElementDtd() {
		return egElementDtd;
	}
	
	@Override
	public boolean getLayout(Context context, AbsoluteLayout parent,BookConfig book, PageHead pageHead) {
		
		// Elements whose order differs from the new scroll position draw nothing but still report
		// success.
		if(egElementDtd.getOrder() == egLayoutItem.getNewScrollPos()) {
			addLayout(context, parent,book,pageHead);
		}
		return true;
	}
	
	private void addLayout(Context context, AbsoluteLayout parent,BookConfig book, PageHead pageHead){
		
		// Views from an earlier show are removed first and the layouts list is cleared, so
		// every later show starts from an empty list.
		removeChildLayout(parent);
		
		elementGroupShowDtd = null;
		elementGroupShowDtd = new ElementGroupShowDtd();
		
		elementGroupShowDtd.setEgElementDtd(egLayoutItem.getEgDtd());
		// The key is the scroll position as text and the value is the current time in
		// milliseconds, e.g. position 2 shown at 1000 ms gives ("2", "1000").
		elementGroupShowDtd.addList(String.valueOf(egLayoutItem.getNewScrollPos()), String.valueOf(System.currentTimeMillis()));
		
		Reader reader = null;
		
		// Without a Reader context no show record is kept and the audio block further down is
		// skipped.
		if(context instanceof Reader){
		 reader = (Reader)context;
		 reader.elementGroupShowList.add(elementGroupShowDtd);
		}
		
		if(layouts == null) {
			layouts = new ArrayList<BaseLayoutItem>();
		}
		if(egElementDtd.getTextArray() != null && egElementDtd.getTextArray().size() > 0) {
              // Stays true until the first placeholder is skipped, so at most one text entry per
              // show is dropped.
              boolean isz = true;
			for(TextDtd textDtd : egElementDtd.getTextArray()) {
				// Non-empty content that neither starts with "<" nor ends with ">" becomes a plain
				// text item; "<p>a</p>" or "a>" and empty content go to the paper parser instead.
				if(!TextUtils.isEmpty(textDtd.getContent())&&!textDtd.getContent().startsWith("<")&&!textDtd.getContent().endsWith(">")){
					TextLayoutItem tl = new TextLayoutItem(textDtd);
					tl.getLayout(context, parent,book,pageHead);
					layouts.add(tl);
				}else{
					// skip the first picture placeholder when compatible with the paper layout
					if(isz && egLayoutItem.isPaperEGCompatibleWith() && textDtd.getContent().contains("图片")){
						isz = false;
						continue;
					}
					TextParsePaper tpp = new TextParsePaper(textDtd);
					ColumnDtd cd = tpp.parse();
					// An empty or missing column name falls back to the column name of the group's
					// page.
					if(cd.getColumnName()==null || cd.getColumnName().equalsIgnoreCase(""))
						cd.setColumnName(egLayoutItem.getPageDtd().getColumnName());
					tpp.getLayout(context, parent,book,pageHead);			
					layouts.add(tpp);
				}
			}
		}
		if(egElementDtd.getRichTextArray() != null && egElementDtd.getRichTextArray().size() > 0) {
			for(RichTextData rDtd : egElementDtd.getRichTextArray()) {
				RichTextLayoutItem rtl = new RichTextLayoutItem(rDtd);
				rtl.getLayout(context, parent ,book,pageHead);
				layouts.add(rtl);
			}
		}
		if(egElementDtd.getImgArray() != null && egElementDtd.getImgArray().size() > 0) {
			for(int i = 0,size = egElementDtd.getImgArray().size(); i < size; i++) {
				// In compatible mode the image at index 0 is left out, so three images yield items
				// for indexes 1 and 2 only.
				if(egLayoutItem.iseGCompatibleWith() && i == 0){
				}else{
					ImgLayoutItem il = new ImgLayoutItem(egElementDtd.getImgArray().get(i));
					il.getLayout(context, parent ,book,pageHead);
					layouts.add(il);
				}
			}
		}
		
		if(egElementDtd.getVideoArray() != null && egElementDtd.getVideoArray().size() > 0) {
			for(VideoDtd video : egElementDtd.getVideoArray()) {
				VideoLayoutItem vl = new VideoLayoutItem(video);
				vl.getLayout(context, parent ,book,pageHead);
				layouts.add(vl);
			}
		}
		if(reader!= null){
			//音频
			if(egElementDtd.getAudioArray() != null && egElementDtd.getAudioArray().size() > 0) {
				// Each entry gets its own Audio, starts playing at once with its repeat setting,
				// and is registered with PageTemp so a group-wide stop can halt it.
				for(AudioDtd audio : egElementDtd.getAudioArray()) {

					this.audio = new Audio(context);
					if(audio.getVcdDtd()!=null ){
						this.audio.setVcadDtd(audio.getVcdDtd());
					}
					PlayAudio playAudio = new PlayAudio();
					playAudio.playAudio(context,book,audio.getSrc(),this.audio,audio.getRepeat());
					PageTemp.getInstance().addGroupAudios(this.audio);
				}
			}
		}
	}

	/**
	 * Called on every element of the group; only the one whose order equals the old scroll
	 * position takes its views down.
	 */
	public void removeChildLayout(Context context, AbsoluteLayout parent,BookConfig book, PageHead pageHead) {
		if(egElementDtd.getOrder() == egLayoutItem.getOldScrollPos()) {
			removeChildLayout(parent);
		}
	}
	
	/**
	 * Called on every element; only the one matching the new scroll position builds and shows its
	 * content.
	 */
	public void addChildLayout(Context context, AbsoluteLayout parent,BookConfig book, PageHead pageHead) {
		if(egElementDtd.getOrder() == egLayoutItem.getNewScrollPos()) {
			addLayout(context, parent,book,pageHead);
		}
	}
	
	/**
	 * Each item removes its own views, then the list is cleared so a second call removes nothing.
	 */
	public void removeChildLayout(AbsoluteLayout parentLayout) {
		if(layouts != null) {
			for(BaseLayoutItem li : layouts) {
				li.removeLayout(parentLayout);
			}
			layouts.clear();
		}
	}
}
