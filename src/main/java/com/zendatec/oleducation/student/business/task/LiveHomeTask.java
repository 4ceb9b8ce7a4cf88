/*
 * Builds the data for the live home screen in one background run and delivers it as a LiveHomeData
 * to the first Handler given to execute, under code 100104. requestData makes four sequential
 * service calls: one to PostersNewService and three to LiveListService with different arguments.
 * It fills the result through its four setters and only then sends it. A failure in any call skips
 * the send, so the handler receives either the complete object or one NetworkConstants error code
 * with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.LiveListService;
import com.zendatec.oleducation.student.business.PostersNewService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.LiveHomeData;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 直播首页数据获取
 */
public class LiveHomeTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public LiveHomeTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			LiveHomeData rInfo = new LiveHomeData();

			// 获取直播海报
			PostersNewService postersNewService = new PostersNewService(context);
			List<PostersInfo> postersInfos = postersNewService.getPostersNew(3);
			// 获取预告,直播,回顾的课程数据.
			LiveListService liveListService = new LiveListService(context);
			// The three calls run one after another on the same worker thread, so total latency is
			// the sum of all four requests.
			List<OnlineCourseInfo> trailerInfos = liveListService.getLiveCourses(1);
			List<OnlineCourseInfo> onAirInfos = liveListService.getLiveCourses(2);
			List<OnlineCourseInfo> reviewInfos = liveListService.getLiveCourses(3);
			rInfo.setLivePostersInfos(postersInfos);
			rInfo.setLiveTrailerInfos(trailerInfos);
			rInfo.setLiveOnAirInfos(onAirInfos);
			rInfo.setLiveReviewInfos(reviewInfos);
			// Results already fetched are discarded if a later call throws, since rInfo is only
			// sent here.
			AppUtil.sendMessage(requestHandler[0], 100104, rInfo);

		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

}
