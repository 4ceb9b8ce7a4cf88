/*
 * Updates the shake screen once the remaining-shake request answers. On success it shows the
 * count, reveals the remaining-chances row, closes the loading dialog and sets flagbiao, which is
 * the flag that lets onSensorChanged react to shakes. It reads and writes fields of the ShakeACT
 * it was built with. ShakeACT creates it lazily in getRemainShakeTime and passes it to
 * RemainTimeTask.execute.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zendatec.oleducation.student.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * Handler
 */
class MHandlerRemainTime extends ContextHandler {

    private final ShakeACT activity;

    public MHandlerRemainTime(ShakeACT shakeACT, Context instance) {
        super(instance);
        activity = shakeACT;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The network-error check runs before the switch. It closes the dialog and clears
        // flagbiao, so shakes stay ignored until a later success sets the flag again.
        if(msg.what== NetworkConstants.NETWORKERROR){
            activity.mProgressDialog.dismiss();
            activity.flagbiao = false;
            Toast.makeText(activity.instance,"当前未联网，请连接网络设置",Toast.LENGTH_SHORT).show();
        }

        switch (msg.what) {
            case 100041:
                ResponseRemainTime mResponseRemainTime= (ResponseRemainTime) msg.obj;
                int remaindercount = mResponseRemainTime.getRemindercount();
                String message = mResponseRemainTime.getMessage();
                // The count is concatenated into a String, so 3 becomes "3". Passing the int
                // itself to setText would be read as a resource id.
                activity.tv_shake_remain_time.setText(remaindercount+"");
                activity.ll_shengyujihui.setVisibility(View.VISIBLE);
                activity.mProgressDialog.dismiss();
                activity.flagbiao = true;//允许摇一摇
                break;
            case NetworkConstants.FAILURE:
                activity.mProgressDialog.dismiss();
                Toast.makeText(activity.instance, "其他错误",Toast.LENGTH_SHORT).show();
                break;
            case NetworkConstants.EXCEPTION:
                activity.mProgressDialog.dismiss();
                Toast.makeText(activity.instance, "其他错误",Toast.LENGTH_SHORT).show();
                break;

            default:

                break;
        }
    }
}
