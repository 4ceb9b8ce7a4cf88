package com.bridefen.android.vcpaper;

import android.app.Activity;

/**
 * 报纸各界面的基类
 */
public class CommonActivity extends Activity {
}
