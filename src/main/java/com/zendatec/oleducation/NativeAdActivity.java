/*
 * Shows an app-promotion screen. onCreate sets the title and builds adList from six locally
 * constructed JSON entries. It then attaches a NativeAdAdapter, which gets this activity as both
 * of its arguments, to the list view. Last, it issues two separate ad requests, with types 2 and
 * 6, and each request reports to its own AdSdkListener.
 */
package com.zendatec.oleducation;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.base.BaseACT;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用推广广告
 */
public class NativeAdActivity extends BaseACT {

    /**
     * titleView is filled by the ViewInject binding rather than by findViewById, so it is read
     * only after super.onCreate has returned.
     */
    @ViewInject(R.id.title_tv)
    TextView titleView;

    NativeAdAdapter adapter;

    /**
     * 数据源
     */
    List<JSONObject> adList = new ArrayList<>();

    @Override
    public void addCurrentLayout() {
        super.addCurrentLayout();
        setContentView(R.layout.native_ad_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title text is fixed here, so any layout default for title_tv is replaced.
        titleView.setText("应用推广");

        ListView listView = (ListView) findViewById(R.id.listview);
        //加载数据源
        loadAdData();
        // The adapter gets this activity as both of its arguments. adList is package-private, so
        // same-package classes such as the adapter can read it through the activity.
        adapter = new NativeAdAdapter(this, this);
        listView.setAdapter(adapter);
        // Each requestAd call builds its own request object and listener, so results of type 2 and
        // type 6 stay tied to their own request.
        requestAd(2);
        requestAd(6);
    }

    /**
     * 假数据
     */
    private void loadAdData() {
        // All puts happen before any add, so a failure in any builder leaves adList empty rather
        // than partly filled. JSONObject.put with a null value removes the key, so imgUrl and id
        // are absent from every entry, while w and h are stored as 0.
        try {
            JSONObject json = new JSONObject().put("desc", "应用数据1：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject json1 = new JSONObject().put("desc", "应用数据2：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject json2 = new JSONObject().put("desc", "应用数据3：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject json3 = new JSONObject().put("desc", "应用数据4：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject json4 = new JSONObject().put("desc", "应用数据5：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);
            JSONObject json5 = new JSONObject().put("desc", "应用数据6：北京，天智通达")
                    .put("account", "休闲娱乐")
                    .put("logoUrl", "http://h.hiphotos.baidu.com/baike/w%3D268/sign=e4eb2c42b44543a9f51bfdca26168a7b/4d086e061d950a7b55fabc7209d162d9f3d3c9bd.jpg")
                    .put("imgUrl", null).put("id", null).put("w", 0).put("h", 0);

            adList.add(json);
            adList.add(json1);
            adList.add(json2);
            adList.add(json3);
            adList.add(json4);
            adList.add(json5);
        } catch (Exception e) {
        }


    }

    /**
     * requestAd first passes this activity and "appid" to the static a method. It then builds a
     * fresh instance with "adslot" and a null third argument, and hands it an AdSdkListener built
     * from the activity, the given type and that same instance.
     */
    private void requestAd(int type) {
        com.jesgoo.sdk.d_2.a(this, "appid");
        com.jesgoo.sdk.d_2 adView = new com.jesgoo.sdk.d_2(this, "adslot", null);
        adView.a(new AdSdkListener(this, type, adView));//请求广告
    }


}
