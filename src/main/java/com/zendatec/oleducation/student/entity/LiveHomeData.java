/*
 * Groups the data for a live-broadcast home screen into four lists: one of posters, and three of
 * OnlineCourseInfo for upcoming, on-air and past sessions.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

public class LiveHomeData implements Serializable {

	/**
	 *  直播首页，实体类数据，课程预告，直播中和往期直播
	 */
	private static final long serialVersionUID = 1L;
	
	
	private List<PostersInfo> livePostersInfos;
	
	
	/**
	 * All three course lists use the OnlineCourseInfo type, so the list a course sits in is the
	 * only thing that marks its state.
	 */
	private List<OnlineCourseInfo> liveTrailerInfos;
	
	private List<OnlineCourseInfo> liveOnAirInfos;
	
	private List<OnlineCourseInfo> liveReviewInfos;


	/**
	 * Getters return the stored references, which stay null until the matching setter runs.
	 */
	public List<PostersInfo> getLivePostersInfos() {
		return livePostersInfos;
	}


	public List<OnlineCourseInfo> getLiveTrailerInfos() {
		return liveTrailerInfos;
	}


	public List<OnlineCourseInfo> getLiveOnAirInfos() {
		return liveOnAirInfos;
	}


	public List<OnlineCourseInfo> getLiveReviewInfos() {
		return liveReviewInfos;
	}


	public void setLivePostersInfos(List<PostersInfo> livePostersInfos) {
		this.livePostersInfos = livePostersInfos;
	}


	public void setLiveTrailerInfos(List<OnlineCourseInfo> liveTrailerInfos) {
		this.liveTrailerInfos = liveTrailerInfos;
	}


	public void setLiveOnAirInfos(List<OnlineCourseInfo> liveOnAirInfos) {
		this.liveOnAirInfos = liveOnAirInfos;
	}


	public void setLiveReviewInfos(List<OnlineCourseInfo> liveReviewInfos) {
		this.liveReviewInfos = liveReviewInfos;
	}
	
	
}
