/*
 * Holds the media objects of the shown page: image series views, gif views, audios, group audios,
 * background music and a focus audio in static lists, plus videos on a lazily created shared
 * instance. Page code uses it to pause, resume or stop them together. Each list is created on
 * first add and may be set back to null by destroy(), so every bulk method checks for null first.
 * Several pause, resume and stop methods take one item to skip; passing null acts on every item.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.common.imgseries.ImgSeriesView;
import com.bridefen.android.reader.common.music.BackMusic;
import com.bridefen.android.reader.view.MyVideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageTemp {
	private static List<ImgSeriesView> imgSeriesViews = null;
	private static List<View> gifViews = null;
	private static List<Audio> audios = null;
	public static List<Audio> groupAudios = null;
	public static Audio focusAudio = null;
	public static List<BackMusic> backMusics = null;
	private static String Tag = "PageTemp";
	private static PageTemp _instantce = null;
	public List<MyVideoView> videos = null;

	public static List<ImgSeriesView> getImgSeriesViews() {
		return imgSeriesViews;
	}

	/**
	 * Creates the shared instance on first use; the video list belongs to that instance while the
	 * other lists are static.
	 */
	public static PageTemp getInstance() {
		if (_instantce == null) {
			_instantce = new PageTemp();
		}
		return _instantce;
	}
	//创建焦点音频对象
	public static void initViews(Context context) {
		
		// Replaces any earlier focus audio; resetFocusAudio dereferences focusAudio, so this must
		// run first.
		focusAudio = new Audio(context);
	}

	public void addAudios(Audio audio) {
		if (audios == null) {
			audios = new ArrayList<Audio>();
		}
		// Duplicates are found with equals and ignored; gif views, group audios and image series
		// views are added without this check.
		for (Audio audio2 : audios) {
			if (audio2.equals(audio)) {
				return;
			}
		}
		audios.add(audio);
	}
	
	public void addBackMusics(BackMusic backMusic) {
		if (backMusics == null) {
			backMusics = new ArrayList<BackMusic>();
		}
		for (BackMusic backMusic2 : backMusics) {
			// A background music whose source matches an existing entry ignoring case, such as
			// "Bg.mp3" against "bg.mp3", is stopped and discarded, so the first entry keeps
			// playing.
			if (backMusic2.getAudioDtd().getSrc().equalsIgnoreCase(backMusic.getAudioDtd().getSrc())) {
				backMusic.getAudio().stopAudio();
				return;
			}
		}
		backMusics.add(backMusic);
	}
	public void addGifView(View view) {
		if (gifViews == null) {
			gifViews = new ArrayList<View>();
		}
		gifViews.add(view);
	}

	public void addGroupAudios(Audio audio) {
		if (groupAudios == null) {
			groupAudios = new ArrayList<Audio>();
		}
		groupAudios.add(audio);
	}
	
	public void addImgSeriesViews(ImgSeriesView imgSeriesView) {
		if (imgSeriesViews == null) {
			imgSeriesViews = new ArrayList<ImgSeriesView>();
		}
		imgSeriesViews.add(imgSeriesView);
	}

	public void addVideoView(MyVideoView videoView) {
		if (videos == null) {
			videos = new ArrayList<MyVideoView>();
		}

		// Videos are also de-duplicated, through contains, which uses equals.
		if (!videos.contains(videoView)) {
			videos.add(videoView);
		}
	}
	
	/**
	 * 开始，停止，自动停止后逻辑判断
	 * @param pageId
	 * @param turnPageId
	 * @param pageCount
	 */
	public void backMusicOperation(int pageId, int turnPageId, final int pageCount) {
		if (backMusics != null) {
			Iterator<BackMusic> ib = backMusics.iterator();
			while (ib.hasNext()) {
				BackMusic backMusic =  ib.next();
				// Each entry decides for itself from the page ids and count; a false result
				// removes it through the iterator, which avoids a ConcurrentModificationException
				// during the loop.
				if(!backMusic.backMusicOperation(pageId, turnPageId, pageCount)){
					ib.remove();
				}
			}
		}
	}
	/**
	 * 清楚音频对象
	 */
	public void clearAudios() {
		if (audios != null) {
			audios.clear();
			
		}
	}
	//页面销毁时释放列表
	public void destroy() {
		// Only these three lists are dropped, and their items are not stopped here; group audios,
		// image series views, videos and the focus audio are kept.
		gifViews = null;
		backMusics = null;
		audios = null;
	}

	
	
public void destroyGifViews() {
		
		if (gifViews != null) {
			for (View view : getGifViews()) {
				Log.v(Tag, "gif stop");
				Log.v(Tag, view + "");
				// Only GifView instances are stopped; other views in the list are just cleared.
				if (view instanceof GifView) {
					((GifView) view).setRun(false);
				}
			}
			getGifViews().clear();
		}
	}
	
public void destroyImgSeriesViews() {
		
		if (imgSeriesViews != null) {
			for (ImgSeriesView view : imgSeriesViews) {
				Log.v(Tag, "imgView stop");
				view.setRun(false);
			}
			imgSeriesViews.clear();
		}
	}

public void destroyVideoViews() {
	if (videos != null) {
		videos.clear();
		
	}
}

public List<Audio> getAudios() {
	return audios;
}
public List<BackMusic> getBackMusics() {
	return backMusics;
}
public List<View> getGifViews() {
	return gifViews;
}

public List<Audio> getGroupAudios() {
	return groupAudios;
}

public void pauseAudios(Audio audioT) {
	if (audios != null) {
		for (Audio audio : audios) {
			if (audioT == null || !audioT.equals(audio)) {
				// Only audios with a positive count or a playing player are paused.
				if (audio.count > 0 || audio.myPlayer.isPlaying()) {//判断是否在播放状态才去停止
					audio.interruptPause();
				}
				
			}
		}
	}
}
/**
 * 暂停背景音乐
 */
public void pauseBackMusic() {
	if (backMusics != null) {
		for (BackMusic backMusic : backMusics) {
			backMusic.getAudio().interruptPause();
		}
	}
}

public void pauseGroupAudios() {
	if (groupAudios != null) {
		for (Audio audio : groupAudios) {
			audio.interruptPause();
		}
	}
}
public void pauseVideo(MyVideoView video) {
	if (videos != null) {
		for (MyVideoView videoView : videos) {
			if (video == null || !video.equals(videoView)) {
				videoView.interruptPause();
			}
		}
	}
}

public void removeAudio(Audio audioT) {
	if (audios != null) {
		Iterator<Audio> ia = audios.iterator();
		while (ia.hasNext()) {
			Audio audio = ia.next();
			if (audio.equals(audioT)) {
				ia.remove();
				break;
			}
		}
	}
}
public void removeBackMusic(BackMusic backMusic) {
	if (backMusics != null) {
		Iterator<BackMusic> ia = backMusics.iterator();
		while (ia.hasNext()) {
			BackMusic backMusic2 = ia.next();
			if (backMusic2.equals(backMusic)) {
				ia.remove();
				break;
			}
		}
	}
}
public void removeVideoView(MyVideoView videoT) {
	if (videos != null) {
		videos.remove(videoT);
	}
}
//停止并重置之前的焦点音频
public void resetFocusAudio() {
	// Stops the focus audio, zeroes its count and resets its player so that it can be given a new
	// source.
	focusAudio.stopAudio();
	focusAudio.count = 0;
	focusAudio.myPlayer.reset();
}
public void resumAudios(Audio audioT) {
	if (audios != null) {
		for (Audio audio : audios) {
			if (audioT == null || !audioT.equals(audio)) {
				audio.interruptResum();
			}
		}
	}
}
public void resumBackMusics() {
	if (backMusics != null) {
		for (BackMusic backMusic : backMusics) {
			backMusic.getAudio().interruptResum();
		}
	}
}
public void resumGroupAudios() {
	if (groupAudios != null) {
		for (Audio audio : groupAudios) {
			audio.interruptResum();
		}
	}
}
public void resumVideoView(MyVideoView video) {
	if (videos != null) {
		for (MyVideoView videoView : videos) {
			if (video == null || !video.equals(videoView)) {
				videoView.interruptResum();
			}
		}
	}
}

public void stopAudios(Audio audioT) {
	if (audios != null) {
		Iterator<Audio> ia = audios.iterator();
		while (ia.hasNext()) {
			Audio audio = ia.next();
			// Only a playing audio that is not the excluded one is stopped and removed; audios
			// that are not playing stay in the list.
			if (audioT == null || !audioT.equals(audio) ) {
				if ( audio.myPlayer.isPlaying()) {
					audio.stopAudio();
					ia.remove();
				}
				
			}
		}
	}
}
/**
 * 停止背景音乐
 */
public void stopBackMusic() {
	if (backMusics != null) {
		for (BackMusic backMusic : backMusics) {
			backMusic.getAudio().stopAudio();
		}
		// Unlike pauseBackMusic, stopping also empties the list, so resumBackMusics has nothing
		// left to resume.
		backMusics.clear();
	}
}

public void stopGroupAudios() {
	if (groupAudios != null) {
		for (Audio audio : groupAudios) {
			audio.stopAudio();
		}
		// Group audios are likewise dropped after stopping.
		groupAudios.clear();
	}
}
public void stopVideo(MyVideoView videoT) {
	if (videos != null) {
		for (MyVideoView videoView : videos) {
			if (videoT == null || !videoT.equals(videoView)) {
				// Stopped videos stay in the list; removeVideoView or destroyVideoViews takes them
				// out.
				videoView.stop();
			}
		}
	}
}
}
