/*
 * Reacts to the answer of a shake request. It copies the result into ShakeACT fields and opens
 * ShakeWindow with the outcome. It then stops listening to the accelerometer while that window is
 * up and refreshes the remaining-count label. ShakeACT creates it in getShakePrize and hands it to
 * ShakePrizeTask, and ShakeACT.onResume registers the sensor listener again when the screen
 * returns. The busy, failure, exception and network-error codes only show a toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * Handler
 */
@SuppressLint("HandlerLeak")
class MHandlerShakePrize extends ContextHandler {

    private final ShakeACT activity;

    public MHandlerShakePrize(ShakeACT shakeACT, Context instance) {
        super(instance);
        activity = shakeACT;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 100038:
                // The cast assumes msg.obj is a ResponseShakePrize whenever what is 100038.
                activity.mResponseShakePrize= (ResponseShakePrize) msg.obj;
                activity.shaked =activity.mResponseShakePrize.getShaked();
                activity.remaincount =activity.mResponseShakePrize.getRemaindercount();
                activity.prize = activity.mResponseShakePrize.getPrize();
                // a shake that wins nothing comes without a prize
                if (activity.prize != null) {
                // When prize is null, iconurl, type, title and cid keep whatever they held before.
                // They are only put into the intent when shaked is true.
                activity.iconurl =activity.prize.getIconurl();
                activity.type =activity.prize.getType();
                activity.title =activity.prize.getTitle();
                activity.cid =activity.prize.getCid();
                }

                //判断shaked为true 标识摇到了，0 为没摇到
                if(activity.remaincount>0) {

                    // A count above zero and a count of exactly zero both open ShakeWindow, and
                    // the prize extras are added only when shaked is true. A negative count shows
                    // the "used up today" toast and opens no window. Example: shaked true and
                    // remaincount 2 open the window with type, cid, title and iconurl, and set the
                    // label to "2".
                    if (activity.shaked) {
                        Intent intent = new Intent(activity, ShakeWindow.class);
                        intent.putExtra("shaked", activity.shaked);
                        intent.putExtra("type", activity.type);
                        intent.putExtra("cid", activity.cid);
                        intent.putExtra("title", activity.title);
                        intent.putExtra("iconurl", activity.iconurl);
                        activity.startActivity(intent);
                        // The listener is removed as the window opens, so shakes made while it
                        // covers the screen are not handled. ShakeACT.onResume registers the
                        // listener again.
                        activity.mSensorManager.unregisterListener(activity);
                        // popup_in animates the new window in, and 0 gives this screen no exit
                        // animation.
                        activity.overridePendingTransition(R.anim.popup_in, 0);
                    } else {
                        Intent intent = new Intent(activity, ShakeWindow.class);
                        intent.putExtra("shaked",false );
                        activity.startActivity(intent);
                        activity.mSensorManager.unregisterListener(activity);
                        activity.overridePendingTransition(R.anim.popup_in, 0);

                    }
                    activity.tv_shake_remain_time.setText(activity.remaincount+"");//设置剩余摇一摇的数量
                }
                else if(activity.remaincount==0) {
                    if(activity.shaked) {
                        Intent intent = new Intent(activity, ShakeWindow.class);
                        intent.putExtra("shaked",activity.shaked );
                        intent.putExtra("type",activity.type );
                        intent.putExtra("cid",activity.cid );
                        intent.putExtra("title",activity.title );
                        intent.putExtra("iconurl",activity.iconurl );
                        activity.startActivity(intent);
                        activity.mSensorManager.unregisterListener(activity);
                        activity.overridePendingTransition(R.anim.popup_in, 0);
                    }else {
                        Intent intent = new Intent(activity, ShakeWindow.class);
                        intent.putExtra("shaked",false );
                        // This is the only path that adds a remaincount extra, set to 0, alongside
                        // shaked false.
                        intent.putExtra("remaincount",0 );
                        activity.startActivity(intent);
                        activity.mSensorManager.unregisterListener(activity);
                        activity.overridePendingTransition(R.anim.popup_in, 0);

                    }
                    activity.tv_shake_remain_time.setText(activity.remaincount+"");//设置剩余摇一摇的数量
                }else{
                    Toast.makeText(activity.instance,"今天的次数已经用完，明天再来吧！", Toast.LENGTH_SHORT).show();
                    // A negative count is shown as "0" rather than its raw value.
                    activity.tv_shake_remain_time.setText("0");//设置剩余摇一摇的数量
                }
                LogUtils2.getDebugLevel("ShakeACT", "ZHIXING");
                break;
            // Unlike MHandlerRemainTime, none of these cases dismisses the progress dialog or
            // changes flagbiao.
            case 100002:
                Toast.makeText(activity.instance,"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
            case NetworkConstants.FAILURE:
                Toast.makeText(activity.instance, "其他错误",Toast.LENGTH_SHORT).show();
                break;
            case NetworkConstants.EXCEPTION:
                Toast.makeText(activity.instance, "其他错误",Toast.LENGTH_SHORT).show();
                break;
            case NetworkConstants.NETWORKERROR:
                Toast.makeText(activity.instance, "当前未联网，请连接网络设置",Toast.LENGTH_SHORT).show();
                break;

            default:

                break;
        }
    }
}
