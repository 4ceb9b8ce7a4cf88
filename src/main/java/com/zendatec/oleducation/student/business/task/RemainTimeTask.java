/*
 * Fetches remaining-time data for one online course in the background and posts it to the first
 * Handler passed to execute. fetchRemainTime builds a RemainTime object from the stored Context,
 * requests the constructor's course id and sends the ResponseRemainTime with code 100041. A
 * NetworkException, CodedException or any other exception is sent as NETWORKERROR, FAILURE or
 * EXCEPTION with the exception message, which may be null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RemainTime;
import com.zendatec.oleducation.student.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 在线课程  获取 直播课程的剩余时间  以还免费观看的时间
 * 
 */
public class RemainTimeTask  extends AsyncTask<Handler, Object, Object> {
    private int courseId;
    private Context context;
    
    public RemainTimeTask(Context context,int courseId){
        super();
        this.context = context;
        this.courseId =courseId;
    }
    
    protected Object fetchRemainTime(Handler... args) {
        try {
            RemainTime remainTime = new RemainTime(context);
           // To refresh the value a new task must be created, since an AsyncTask instance can be
           // executed only once.
           ResponseRemainTime responseRemainTime =  remainTime.getRemainTime(courseId);
            AppUtil.sendMessage(args[0], 100041, responseRemainTime);
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
        }
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchRemainTime(params);
    }

}
