/*
 * Submits a search keyword, subject and grade as feedback through FeedbackManager and tells a
 * Handler whether the submission went through. submitFeedback's result is not used, so success is
 * signalled only by code 20020 with an empty string payload. Failures carry the exception message
 * under the NetworkConstants codes.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.FeedbackManager;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 提交搜索信息
 */
public class SearchSubmitTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private String keyword;
    private String subject;
    private String grade;

    /**
     * The fields are assigned in a different order from the parameters, but submitFeedback
     * receives them as keyword, subject, grade.
     */
    public SearchSubmitTask(Context context, String keyword, String subject, String grade) {
        this.context = context;
        this.grade = grade;
        this.subject = subject;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    protected Object load(Handler... handlers) {
        // The manager is built before the try, so an exception from its constructor is not turned
        // into a Handler message and leaves doInBackground.
        FeedbackManager feedbackManager = new FeedbackManager(context);
        try {
            feedbackManager.submitFeedback(keyword, subject, grade);
            // The empty string gives receivers a non-null payload on success.
            AppUtil.sendMessage(handlers[0], 20020, "");
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }

        return null;
    }
}
