/*
 * Loads the recommendation home data for a classify id on a worker thread and delivers the
 * ResponseRecommendInfo from RecommendBusiness.getRecommendHome to the first Handler given to
 * execute, under code 100050. Any exception from the call is reported to that handler instead,
 * with its message: NetworkException as NETWORKERROR, CodedException as FAILURE and anything else
 * as EXCEPTION.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RecommendBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: RecommendTask
 * @Description: 获取推荐首页数据
 * 
 */
public class RecommendTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int classifyId;

	/**
	 * Only classifyId varies between requests; no paging values are kept.
	 */
	public RecommendTask(Context context, int classifyId) {
		this.context = context;
		this.classifyId = classifyId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			RecommendBusiness recommendBusiness = new RecommendBusiness(context);
			ResponseRecommendInfo responseRecommendInfo = recommendBusiness.getRecommendHome(classifyId);
			AppUtil.sendMessage(requestHandler[0], 100050, responseRecommendInfo);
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

		// The task's own result is always null, so an onPostExecute override would receive nothing
		// useful; results travel only through the handler.
		return null;
	}

}
