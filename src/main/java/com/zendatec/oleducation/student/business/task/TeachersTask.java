/*
 * Fetches a page of teachers for a school through TeachersService in the background and posts the
 * ResponseTeachers under 100016. The constructor stores the school id and paging values. load
 * calls the service once, and any exception is printed and posted under NETWORKERROR, FAILURE or
 * EXCEPTION. load returns null, so results reach callers only through handlers[0].
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.TeachersService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseTeachers;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 班级教师列表
 */
public class TeachersTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int schoolId;
    private int pageSize;
    private int pageNo;

    /**
     * pageSize comes before pageNo here, unlike ChangeTeacherTask, which takes pageNo first, so
     * callers must check the order per task.
     */
    public TeachersTask(Context context, int schoolId, int pageSize, int pageNo) {
        this.context = context;
        this.schoolId = schoolId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    protected Object load(Handler... handlers) {
        try {
            // getTeachers takes the same schoolId, pageSize, pageNo order as the constructor.
            ResponseTeachers responseTeachers = new TeachersService(context).getTeachers(schoolId, pageSize, pageNo);
            AppUtil.sendMessage(handlers[0], 100016, responseTeachers);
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

        // The page is delivered only through the Handler.
        return null;
    }
}
