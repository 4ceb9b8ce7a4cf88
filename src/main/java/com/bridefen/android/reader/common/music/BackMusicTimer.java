/*
 * TimerTask that starts a BackMusic's playback once the delay set in playMusic has passed, running
 * on the Timer's own thread.
 */
package com.bridefen.android.reader.common.music;

import android.content.Context;

import com.bridefen.android.reader.commonitem.AudioDtd;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.PlayAudio;

import java.util.TimerTask;

class BackMusicTimer extends TimerTask{

	BookConfig book;
	Context context;
	final BackMusic backMusic;
	public BackMusicTimer(BackMusic backMusic,AudioDtd audioDtd,BookConfig book,Context context){
		this.backMusic=backMusic;
		this.book=book;
		this.context=context;
	}
	@Override
	public void run() {
		// It reads the settings stored on backMusic rather than the constructor argument. The
		// player is reset before PlayAudio plays src with the repeat count, and the BackMusic is
		// then registered with the PageTemp singleton.
		if(backMusic.audioDtd.getVcdDtd()!=null){
			backMusic.audio.setVcadDtd(backMusic.audioDtd.getVcdDtd());
		}
		backMusic.audio.myPlayer.reset();
		new PlayAudio().playAudio(context, book, backMusic.audioDtd.getSrc(), backMusic.audio, backMusic.audioDtd.getRepeat());
		PageTemp.getInstance().addBackMusics(backMusic);
	}
}
