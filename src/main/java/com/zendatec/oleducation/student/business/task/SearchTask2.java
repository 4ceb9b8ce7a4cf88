/*
 * Searches courses by keyword and type with paging, then routes the ResponseSearch to a Handler
 * under a message code picked from the type. The constructor stores the keyword, type and paging
 * values. load calls CourseSearch.searchCourses once and then chooses the code, so one Handler can
 * tell results for different search types apart. Errors go out under the shared NetworkConstants
 * codes whatever the type.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseSearch;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 *解析搜索结果
 */
public class SearchTask2 extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private String keyword;
    private int type;
    private int pageNo;
    private int pageSize;

    public SearchTask2(Context context, String keyword, int type,  int pageNo, int pageSize) {
        this.context = context;
        this.keyword = keyword;
        this.type = type;
        this.pageNo = pageNo;
        this.pageSize = pageSize;

    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    protected Object load(Handler... handlers) {
        try {
            // The type is sent to the service unchanged; after the response returns, it also
            // selects the message code below.
            ResponseSearch responseSearchCourse = new CourseSearch(context).searchCourses(keyword, type, pageNo, pageSize);

            // the message code depends on the searched type
            if (type == 6){
                AppUtil.sendMessage(handlers[0], 100060, responseSearchCourse);
            }else if (type == 1){
                AppUtil.sendMessage(handlers[0], 100059, responseSearchCourse);
            }else if (type == 2){
                AppUtil.sendMessage(handlers[0], 100061, responseSearchCourse);
            }else if (type == 3){
                AppUtil.sendMessage(handlers[0], 100058, responseSearchCourse);
            } else {
                // Any type other than 1, 2, 3 or 6 lands here; for example type 0 or 4 posts
                // 100057. The tests are mutually exclusive, so their order does not change which
                // code is chosen.
                AppUtil.sendMessage(handlers[0], 100057, responseSearchCourse);
            }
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

    /**
     * Adds nothing to the superclass, and o is always null because load returns null.
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
