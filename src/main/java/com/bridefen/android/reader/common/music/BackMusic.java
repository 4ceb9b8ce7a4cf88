/*
 * Plays a book's background music and decides, on each page change, whether it should keep
 * playing. playMusic stores the audio settings and a new Audio player, then schedules
 * BackMusicTimer to start playback after the configured delay. backMusicOperation then starts or
 * stops that player against a start page, an optional child page, a range and a hidden-page index.
 * playMusic must run first, because backMusicOperation uses the audio it creates.
 */
package com.bridefen.android.reader.common.music;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.AudioDtd;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.util.Audio;

import java.util.Timer;

public class BackMusic {
	Audio audio;
	AudioDtd audioDtd;
	private int startPage;
	private int startChildPage;
	private int range;
	private int hidePageIndex;
	
	public Audio getAudio() {
		return audio;
	}


	public AudioDtd getAudioDtd() {
		return audioDtd;
	}


	public int getStartChildPage() {
		return startChildPage;
	}


	public int getStartPage() {
		return startPage;
	}

	public void setAudioDtd(AudioDtd audioDtd) {
		this.audioDtd = audioDtd;
	}


	public void setStartChildPage(int startChildPage) {
		this.startChildPage = startChildPage;
	}


	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public void playMusic(Context context,BookConfig book,AudioDtd audioDtd,AbsoluteLayout layout,int hidePageIndex) {
		this.audioDtd=audioDtd;
		// Audio is created before the timer is scheduled, so the delayed task finds both audio and
		// audioDtd already set on this object.
		audio=new Audio(context);
		range=audioDtd.getRange();
		this.hidePageIndex=hidePageIndex;
		new Timer().schedule(new BackMusicTimer(this,audioDtd,book,context),audioDtd.getDelaytime().longValue());
	}
	
	/**
	 * Returns false whenever it stops the player. It returns true when it starts the player or,
	 * inside a child-page range, leaves it as it is.
	 */
	public boolean backMusicOperation(int newScreenIndex,int newChildScreenIndex,int screenIndex) {
		boolean isMusicIsPlaying=true;
		if(hidePageIndex==0)
		{
			if(this.startChildPage==0)
			{
				if(this.range==0){
					if(newScreenIndex>=this.startPage){
						audio.startAudio();
						audio.count=0;
					}else if(newScreenIndex<this.startPage){
						audio.stopAudio();
						isMusicIsPlaying=false;
					}
				}else {
					// With startPage 5 and range 3, pages 5, 6 and 7 play, while page 4 or page 8
					// stops.
					if (newScreenIndex >= startPage
							&& newScreenIndex < (startPage + range)) {
						audio.startAudio();
						audio.count=0;
					} else {
						audio.stopAudio();
						isMusicIsPlaying=false;
					}
				}
				
			} else 
			{
				if(newScreenIndex!=this.startPage){
					audio.stopAudio();
					isMusicIsPlaying=false;
				}else if(range==0){
					if(newChildScreenIndex>=startChildPage){
						audio.startAudio();
						audio.count=0;
					}else{
						audio.stopAudio();
						isMusicIsPlaying=false;
					}
				}else {
					if (newChildScreenIndex>=startChildPage
							&& newChildScreenIndex < (startChildPage + range)) {
						// inside the range the music keeps its current state
					} else {
						audio.stopAudio();
						isMusicIsPlaying=false;
					}
				}
			}
		}
		else
		{
			// A screenIndex of 0 always stops the music here. With hidePageIndex 2 and range 3, a
			// screenIndex of 2 to 4 plays when the new indexes match the start page and child
			// page.
			if(screenIndex!=0&&newScreenIndex==this.startPage&&newChildScreenIndex==this.startChildPage){
				if(range==0){
					audio.startAudio();
					audio.count=0;
				}else if(screenIndex>=hidePageIndex&&screenIndex<(range+hidePageIndex))
				{
					audio.startAudio();
					audio.count=0;
				}else {
					audio.stopAudio();
					isMusicIsPlaying=false;
				}
			}else {
				audio.stopAudio();
				isMusicIsPlaying=false;
			}
		}
		return isMusicIsPlaying;
	}
	

}
