/*
 * Submits a comment for a student on a course off the UI thread and reports the outcome to a
 * Handler rather than through the task's return value. The constructor captures the request
 * values, doInBackground hands the Handler array to load, and load calls
 * CommentManager.submitComment once. On success it posts code 100019 with the BaseResponse.
 * Otherwise it posts a network, failure or exception code with the exception text. load returns
 * null on every path, so onPostExecute never receives a result.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.CommentManager;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 *评论
 */
public class BaseResponseTask extends AsyncTask<Handler,Object,Object> {

    private int typeId;
    private int studentId;
    private int courseId;
    private String content;
    private Context context;

    /**
     * Values are only stored here; nothing is sent until execute runs load on the worker thread.
     */
    public BaseResponseTask(Context context, int studentId, int courseId, int typeId, String content){
        this.context = context;
        this.studentId = studentId;
        this.courseId = courseId;
        this.typeId = typeId;
        this.content = content;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * Callers must pass at least one Handler to execute; only handlers[0] gets messages and any
     * further Handlers are ignored.
     */
    protected Object load( Handler... handlers){
        try {
            BaseResponse baseResponse = new CommentManager(context).submitComment(studentId, courseId, typeId, content);
            AppUtil.sendMessage(handlers[0], 100019, baseResponse);
        }  catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            // The coded-failure branch and the generic branch show the comment error toast before
            // messaging, but the network branch does not, so a network error reaches the user only
            // through the NETWORKERROR message.
            AppUtil.showToastResId(context, R.string.error_msg_comment);
            AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showToastResId(context, R.string.error_msg_comment);
            AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }

        // The outcome travels only through the Handler.
        return null;
    }
}
