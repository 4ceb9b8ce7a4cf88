/*
 * Runs the shake-for-a-prize screen. onCreate shows a loading dialog and asks RemainTimeTask for
 * the remaining count. MHandlerRemainTime then shows the count and sets flagbiao, which gates
 * onSensorChanged. A strong accelerometer reading, after a quiet gap, vibrates the device and
 * posts message 0 to the inner handler, which calls getShakePrize. ShakePrizeTask reports to
 * MHandlerShakePrize, which opens ShakeWindow. The sensor listener is registered in onResume and
 * removed in onStop or when ShakeWindow opens.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.student.cache2.DbHolder;
import com.zendatec.oleducation.student.business.task.RemainTimeTask;
import com.zendatec.oleducation.student.business.task.ShakePrizeTask;
import com.zendatec.oleducation.student.entity.Prize;
import com.zendatec.oleducation.student.util.CityCache;
import com.zendatec.oleducation.student.util.LoadingDialog2;

public class ShakeACT extends BaseACT implements SensorEventListener {
   private static final String TAG  = "ShakeACT";
    /**
     * These prize fields are filled by MHandlerShakePrize from each result and read back from
     * there as intent extras.
     */
    int remaincount;
    boolean shaked;
    String iconurl;
    String title;
    int cid;
    int type;

    private DbHolder cityOperation;
    /**
     * Sent with every shake request. It stays null when the application has no city name.
     */
    public String cityid;
    public String cityName;
    @ViewInject(R.id.tv_shake_remain_time)
    TextView tv_shake_remain_time;
    // 传感器管理器
    SensorManager mSensorManager;
    // 振动器
    private Vibrator mVibrator;
    // 速度阈值，当摇晃速度达到这值后产生作用
    private static final float ROCKPOWER = 15F;

    /**
     * Static, so the timing gap is shared by every ShakeACT instance in the process.
     */
    private static long lastTime;
    private static int num = 0;
    LoadingDialog2 mProgressDialog;
    /**
     * Starts false, so shakes are ignored until the remaining count arrives. Because it is static,
     * a new ShakeACT starts with whatever value the previous one left.
     */
    static boolean flagbiao = false;

    @ViewInject(R.id.ll_shengyujihui)
    LinearLayout ll_shengyujihui;
    @ViewInject(R.id.tv_myfuli)
    TextView tv_myfuli;
    @ViewInject(R.id.iv_back)
    ImageView btn_back;
    ResponseShakePrize mResponseShakePrize;
    Prize prize;

    /**
     * The sensor callback posts message 0 here, and the prize request then starts from this
     * handler's message queue. No other code is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getShakePrize();

            }
        }
    };
    private SharedPreferences sp;
    private void getRemainShakeTime() {

        // The handler is created on the first request and reused afterwards.
        if (mHandlerRemainTime== null)
        {
            mHandlerRemainTime = new MHandlerRemainTime(this, this);
        }
        RemainTimeTask handResponse = new RemainTimeTask(OnlineEducationApplication.mApplication.getApplicationContext(),
                OnlineEducationApplication.mApplication.getUseId());
        handResponse.execute(mHandlerRemainTime);
    }

    private MHandlerRemainTime mHandlerRemainTime;

    private MHandlerShakePrize mHandlerShakePrize;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.shake);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 震动
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
       getRemainShakeTime();

        if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog=new LoadingDialog2(ShakeACT.this);
        mProgressDialog.show();


            // The area id comes from CityCache for the application's current city name, and cityid
            // stays null when that name is empty or null.
            cityName = OnlineEducationApplication.mApplication.city_name;
            if (cityName != null && !("".equals(cityName))) {
                cityid =CityCache.getAreaId(cityName);
            }
    }
    @OnClick({ R.id.iv_back,R.id.btn_back,R.id.tv_myfuli})
    public void onClick(View v){
        // Both back views close the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_myfuli://我的福利
                Intent intent2 = new Intent(ShakeACT.this, MyWelfareACT.class);
                startActivity(intent2);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 为加速度传感器注册监听器
        mSensorManager.registerListener(ShakeACT.this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 传感器信息改变时执行该方法

        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴 加速度方向
        float[] values = event.values;

        // No reading is acted on until MHandlerRemainTime sets flagbiao.
        if(flagbiao) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // 现在检测时间
                if ((Math.abs(values[0]) > ROCKPOWER || Math.abs(values[1]) > ROCKPOWER || Math.abs(values[2]) > ROCKPOWER)) {
                    long currentTime = System.currentTimeMillis();
                    // lastTime moves on every strong reading, not only on those that fire.
                    // Readings at 0, 1500 and 3000 ms fire only at 0, so continuous shaking needs
                    // a 2-second gap between strong readings before it fires again.
                    if (currentTime - lastTime >= 2000) {
                        // 震动
                        mVibrator.vibrate(500);

                        handler.sendEmptyMessage(0);
                    }
                    lastTime = currentTime;
                }
            }
        }
    }

    /**
     * 获取摇一摇的结果
     */
    public void getShakePrize() {

        //采用 task方式加载数据
        if (mHandlerShakePrize== null)
        {
            mHandlerShakePrize = new MHandlerShakePrize(this, this);
        }
        ShakePrizeTask handResponse = new ShakePrizeTask(OnlineEducationApplication.mApplication.getApplicationContext(),
                OnlineEducationApplication.mApplication.getUseId(),cityid);
        handResponse.execute(mHandlerShakePrize);

    }




    @Override
    protected void onStop() {
        // 停止时释放资源
        mSensorManager.unregisterListener(this);
        //保存数据
        if (null ==sp)
        {
            sp = getSharedPreferences("shake_remaintime",Context.MODE_PRIVATE);
        }
        // Stores num as REMAIN_NUM in the private "shake_remaintime" preferences. commit writes
        // synchronously before the screen stops.
        sp.edit().putInt("REMAIN_NUM", num).commit();
        super.onStop();
    }

}
