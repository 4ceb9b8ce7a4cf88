/*
 * Looks up the check result of an edit for a user through FaqEditService on a background thread.
 * The constructor stores the user and edit ids, and load reads them once. load posts the
 * ResponseGetCheckEditResult under 100070, or an error code with the exception text, to
 * handlers[0]. Nothing is returned to onPostExecute, so the Handler is the only channel for the
 * outcome.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.FaqEditService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseGetCheckEditResult;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CheckEditResultTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int editId;

    public CheckEditResultTask(Context context, int userId, int editId){
        this.context = context;
        this.userId = userId;
        this.editId = editId;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * If execute is given no Handler, indexing handlers[0] throws inside the try. The Exception
     * branch then indexes handlers[0] again, and that second error leaves doInBackground uncaught.
     */
    protected Object load(Handler... handlers){
        try {
            ResponseGetCheckEditResult result = new FaqEditService(context).getCheckEditResult(userId, editId);
            // The result object is forwarded as returned, null included, so the receiver must
            // check it.
            AppUtil.sendMessage(handlers[0], 100070, result);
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
