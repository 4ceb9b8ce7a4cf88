/*
 * Loads one page of ResponseSocialityHome data from CircleSearchBusiness.searchCircles for a token
 * and section type. After the call, load stamps the response with the requested page size and page
 * number. The receiver of code 20005 therefore knows which page it holds without tracking its own
 * requests. Failures map to the NetworkConstants codes with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleSearchBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

public class SocialityHomeTask2 extends AsyncTask<Handler, Object, Object> {

	private Context context;
    private String token;
	private int pageSize;
	private int pageNo;
	private int sectionType;

    /**
     * Paging arguments come as pageSize then pageNo, the same order searchCircles takes. Swapping
     * them at a call site would request a different page without any error.
     */
    public SocialityHomeTask2(Context context, String token, int sectionType, int pageSize, int pageNo) {
        this.context = context;
        this.token = token;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
		this.sectionType = sectionType;
    }

	@Override
	protected Object doInBackground(Handler... params) {
		return load(params);
	}

	protected Object load(Handler... handlers) {
		// Built outside the try, so a failing constructor is not converted into a Handler message.
		CircleSearchBusiness circleSearchBusiness = new CircleSearchBusiness(context);
		try {
			ResponseSocialityHome responseSocialityHome = circleSearchBusiness.searchCircles(token,
					sectionType, pageSize, pageNo);
			// If searchCircles returns null, this call throws NullPointerException, which the
			// Exception branch turns into an EXCEPTION message. Example: pageSize 10, pageNo 2 set
			// shownum 10 and pageno 2 on the response.
			responseSocialityHome.setShownum(pageSize);
			responseSocialityHome.setPageno(pageNo);
			AppUtil.sendMessage(handlers[0], 20005, responseSocialityHome);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
