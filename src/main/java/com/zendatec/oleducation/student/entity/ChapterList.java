/*
 * One course chapter: its id, name, audit state and the videos under it.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程章节及其视频
 */
public class ChapterList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int chapterid;
	private String chaptername;
	/**
	 * An int audit state. This class assigns its values no meaning.
	 */
	private int chapterauditstate;
	/**
	 * Holds MediaInfo items and is null until set.
	 */
	private List<MediaInfo> videolist;

	public int getChapterid() {
		return chapterid;
	}

	public void setChapterid(int chapterid) {
		this.chapterid = chapterid;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public int getChapterauditstate() {
		return chapterauditstate;
	}

	public void setChapterauditstate(int chapterauditstate) {
		this.chapterauditstate = chapterauditstate;
	}

	public List<MediaInfo> getVideolist() {
		return videolist;
	}

	public void setVideolist(List<MediaInfo> videolist) {
		this.videolist = videolist;
	}
}
