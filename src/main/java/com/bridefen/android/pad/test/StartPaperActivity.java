/*
 * Start screen that shows the start layout without a title bar and launches InitTask, which later
 * opens the paper reader and finishes this activity.
 */
package com.bridefen.android.pad.test;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.bridefen.android.vcpaper.CommonActivity;

public class StartPaperActivity extends CommonActivity {
    
    private static final String TAG = "StartActivity";
    
    /**
     * Shared with InitTask, which dismisses and clears it when setup ends.
     */
    ProgressDialog progressDlg = null;
    private String channel_code;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.start);
        new InitTask(this).execute();
    }
    
}
