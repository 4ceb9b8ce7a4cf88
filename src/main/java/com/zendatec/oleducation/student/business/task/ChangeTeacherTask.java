/*
 * Calls the change-teacher service for a teacher and class, with paging values, without blocking
 * the UI thread. The four request values are fixed at construction. load passes them to
 * changeTeacher in the order teacherId, classId, pageNo, pageSize and posts the
 * ResponseChangeTeacher to the first Handler under 100071. Errors are not rethrown. Each is
 * printed and turned into a NETWORKERROR, FAILURE or EXCEPTION message whose payload is the
 * exception message, which may be null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ChangeTeacherService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseChangeTeacher;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ChangeTeacherTask extends AsyncTask<Handler, Object, Object> {

    private int teacherId;
    private int classId;
    private int pageNo;
    private int pageSize;
    private Context context;

    /**
     * pageNo and pageSize are forwarded unchecked, so the caller must supply them in whatever form
     * the service expects.
     */
    public ChangeTeacherTask(Context context, int teacherId, int classId, int pageNo, int pageSize){
        this.context = context;
        this.teacherId = teacherId;
        this.classId = classId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;

    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * Runs on the AsyncTask worker thread, so the Handler given to execute is the only way the
     * result gets back; its receiver has to handle 100071 and the three NetworkConstants codes.
     */
    protected Object load(Handler... handlers){

        try {
            ResponseChangeTeacher responseChangeTeacher = new ChangeTeacherService(context).
                    changeTeacher(teacherId,classId,pageNo,pageSize);
            AppUtil.sendMessage(handlers[0], 100071,responseChangeTeacher);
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

        // onPostExecute is not overridden and would only receive this null.
        return null;
    }
}
