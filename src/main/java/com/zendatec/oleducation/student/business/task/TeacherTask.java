/*
 * Fetches one teacher's personal information by id through TeacherInfoService on a worker thread.
 * It posts the ResponseTeacher to the first Handler under 100027, or an error code with the
 * exception message. The task holds only the id and Context. Since an AsyncTask instance can be
 * executed only once, each request needs a new task.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.TeacherInfoService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseTeacher;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @describe 老师个人信息
 */
public class TeacherTask extends AsyncTask<Handler, Object, Object> {

    private  int teacherId;
    private Context context;

    /**
     * The id is forwarded unchecked, so a zero or negative id goes to the service as given.
     */
    public TeacherTask(Context context, int teacherId){
        this.context = context;
        this.teacherId = teacherId;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * NetworkException, CodedException and other Exceptions are matched in that order, each
     * mapping to its own NetworkConstants code.
     */
    protected Object load( Handler... handlers){
        try {
            ResponseTeacher responseTeacher = new TeacherInfoService(context).getTeacherInfo(teacherId);
            AppUtil.sendMessage(handlers[0], 100027 , responseTeacher);
        }  catch (NetworkException e) {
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

        // The profile is delivered only through the Handler.
        return null;
    }
}
