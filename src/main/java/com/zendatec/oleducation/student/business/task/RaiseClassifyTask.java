/*
 * Fetches classification data for one category in the background and posts it to the first Handler
 * passed to execute. fetchRaiseClassify builds a RaiseClassifyService from the stored Context,
 * requests the constructor's category id and sends the ResponseRaiseClassify with code 100066. A
 * NetworkException, CodedException or other exception is sent as NETWORKERROR, FAILURE or
 * EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RaiseClassifyService;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseClassify;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 获取分类信息
 * 
 */
public class RaiseClassifyTask extends AsyncTask<Handler, Object, Object> {
    private Context context;
    private int categoryId;

    public RaiseClassifyTask(Context context,int categoryId) {
        super();
        this.context = context;
        this.categoryId = categoryId;
    }

    protected Object fetchRaiseClassify(Handler... args) {
        try {
            RaiseClassifyService service = new RaiseClassifyService(context);
            ResponseRaiseClassify  responseRaiseClassify =service.getRaiseClassify(categoryId);
            // The response is sent unchecked, so the receiving Handler gets exactly what
            // getRaiseClassify returned.
            AppUtil.sendMessage(args[0], 100066, responseRaiseClassify);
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
        // The result is null, so all output goes through the Handler.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchRaiseClassify(params);
    }

}
