/*
 * Runs a keyword search for an info id through SearchService2 and delivers the ResponseSearchInfo
 * to a Handler. It is the only task in this package that reports success with
 * NetworkConstants.SUCCESS rather than a literal numeric code. A receiver therefore tells its
 * outcomes apart by that constant and the three error constants. Only handlers[0] is used.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.SearchService2;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 *解析搜索结果
 */
public class SearchInfoTask extends AsyncTask<Handler,Object,Object>{

    private int infoId;
    private String keyword;
    private Context context;

    /**
     * keyword comes before infoId here, the same order search takes them in.
     */
    public SearchInfoTask(Context context, String keyword, int infoId){
        this.context = context;
        this.keyword = keyword;
        this.infoId = infoId;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * Each error is printed to standard error and converted to a message whose payload is the
     * exception message, which can be null.
     */
    protected Object load( Handler... handlers){
        try {
            ResponseSearchInfo responseSearchInfo = new SearchService2(context).search(keyword, infoId);
            AppUtil.sendMessage(handlers[0],NetworkConstants.SUCCESS , responseSearchInfo);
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

        return null;
    }
}
