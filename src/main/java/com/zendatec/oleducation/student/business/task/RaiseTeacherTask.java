/*
 * Fetches a teacher list from RaiseTeacherService in the background and posts it to the first
 * Handler passed to execute, choosing one or two success codes from the type value. All six query
 * values are set at construction and forwarded unchanged. getType and setType read and write the
 * same type field that the query uses. Failures are posted as NETWORKERROR, FAILURE or EXCEPTION
 * with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RaiseTeacherService;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 获取老师列表
 * 
 */
public class RaiseTeacherTask extends AsyncTask<Handler, Object, Object> {
    private Context context;
    private int userId;
    private int teacherId;
    private int schoolId;
    private int type;
    private int pageSize;   
    private int sortType;
   

    public RaiseTeacherTask(Context context, int userId, int teacherId, int schoolId, int type,int pageSize,int sortType) {
        super();
        this.context = context;
        this.userId = userId;
        this.teacherId = teacherId;
        this.schoolId = schoolId;
        this.type = type;
        this.pageSize=pageSize;
        this.sortType=sortType;
        this.setType(type);
    }
    
    

    public int getType() {
        return type;
    }

    protected Object fetchRaiseTeacher(Handler... args) {
        try {
            RaiseTeacherService service = new RaiseTeacherService(context);
            // type is sent to the service and then checked again below, so it decides both what is
            // fetched and which messages are posted.
            ResponseRaiseTeacher responseRaiseTeacher= service.getRaiseTeachers(userId, teacherId, schoolId, type, pageSize,sortType);
            // type 1 and 2 notify the teacher list, any type except 1 notifies the favorite list
            if (getType() == 1) {
                // Writes the type to standard output before sending; it has no effect on the
                // messages.
                System.out.println("gettype = "+getType());
                AppUtil.sendMessage(args[0], 100064, responseRaiseTeacher);
            } else if (getType() == 2) {
                System.out.println("gettype = "+getType());
                // For type 2 both codes go out in this order, 100065 then 100064, carrying the
                // same response object, so the Handler sees two messages.
                AppUtil.sendMessage(args[0], 100065, responseRaiseTeacher);
                AppUtil.sendMessage(args[0], 100064, responseRaiseTeacher);
            } else {
                // Any type other than 1 or 2, e.g. 0 or 3, sends only 100065.
                AppUtil.sendMessage(args[0], 100065, responseRaiseTeacher);
            }          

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
    
    

    public void setType(int type) {
        this.type = type;
    }



    @Override
    protected Object doInBackground(Handler... params) {
        return fetchRaiseTeacher(params);
    }

}
