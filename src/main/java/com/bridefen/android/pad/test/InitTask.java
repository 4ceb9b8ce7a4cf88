/*
 * Runs first-launch setup off the UI thread: it initialises the reader config, pre-registers a
 * user through the network engine when none is stored, then back on the UI thread dismisses the
 * activity's progress dialog and hands over to the paper reader, finishing the start screen.
 */
package com.bridefen.android.pad.test;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.User;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.vcpaper.PaperReader;

class InitTask extends AsyncTask<String, Integer, Integer> {
    
    final StartPaperActivity activity;
    
    InitTask(StartPaperActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    @Override
    protected Integer doInBackground(String... params) {
        final String TAG = "StartActivity";
        PaperReader.initConfig(activity);
        NetEngine engine = NetEngine.getInstance(activity);
        // Config lookup and pre-registration may throw: IO and parse failures are logged and fall
        // through to -1, while other BrideFenException cases return their status code.
        try {
            User userInfo = Config.getUserInfo(activity);
            // No user stored yet: pre-register one and remember its uid
            if (userInfo.getUid() == null) {
                userInfo = engine.preregister();
                // The pre-registered uid is also copied into the per-uid field before saving, so
                // the stored user carries both.
                userInfo.setPerUid(userInfo.getUid());
                Config.updateUserInfo(activity, userInfo);
            }
            return 0;
        }
        catch (BrideFenIOException e) {
            Log.e(TAG, e.getStatusCode() + "");
        }
        catch (BrideFenParseException e) {
            Log.e(TAG, e.getStatusCode() + "");
        }
        catch (BrideFenException e) {
            return e.getStatusCode();
        }
        return -1;
    }
    
    @Override
    protected void onPostExecute(Integer result) {
        // The dialog is dismissed only if one was set, and the field is cleared either way.
        if (activity.progressDlg != null) {
            activity.progressDlg.dismiss();
        }
        activity.progressDlg = null;
            // The reader opens with root path singlenews and the book key resource whatever result
            // the background step returned, and finishing the activity means back does not return
            // to the start screen.
            Intent init = new Intent(activity, PaperReader.class);
            Bundle bundle = new Bundle();
            bundle.putString("rootPath", "singlenews");
            bundle.putString("key", activity.getString(R.string.book_key));
            init.putExtras(bundle);
            activity.startActivity(init);
            activity.finish();
    }
}
