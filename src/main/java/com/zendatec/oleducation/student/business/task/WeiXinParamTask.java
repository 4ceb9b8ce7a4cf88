/*
 * Requests WeChat payment parameters for an order through WeiXinPayService and posts the
 * ResponseWeiXinParam under 100151. Its error branches post the literal codes 100003, 100005 and
 * 100006 rather than NetworkConstants names. The receiving Handler therefore has to match these
 * exact numbers. As elsewhere, load returns null and only handlers[0] is used.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.WeiXinPayService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;

/**
 * @describe 微信支付接口拼接参数
 */
public class WeiXinParamTask extends AsyncTask<Handler, Object, Object> {

    private int payType;
    private String body;
    /**
     * The constructor takes a primitive long, which autoboxes into this Long, so the field is
     * never null once constructed.
     */
    private Long amount;
    private String orderNo;
    private Context context;

    /**
     * The parameter order payType, orderNo, amount, body matches the getWeiXinParam call below.
     */
    public WeiXinParamTask(Context context, int payType, String orderNo, long amount,
                           String body) {
        this.context = context;
        this.payType = payType;
        this.orderNo = orderNo;
        this.amount = amount;
        this.body = body;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    protected Object load(Handler... handlers) {
        try {

            ResponseWeiXinParam responseWeiXinParam = new WeiXinPayService(context).getWeiXinParam(payType, orderNo, amount, body);
            AppUtil.sendMessage(handlers[0], 100151, responseWeiXinParam);
        } catch (NetworkException e) {
            e.printStackTrace();
            // NetworkException is reported under 100003, CodedException under 100005 and any other
            // Exception under 100006, each with the exception message.
            AppUtil.sendMessage(handlers[0], 100003,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], 100006,
                    e.getMessage());
        }

        return null;
    }
}
