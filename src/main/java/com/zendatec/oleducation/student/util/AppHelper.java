/*
 * Lazily creates one shared AppHelper on the first getInstance call and returns that same object
 * afterwards; the Context argument is not used.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;
import android.widget.TextView;

public class AppHelper {
    private static AppHelper instance;

    public static AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public void bindView(TextView tv) {
    }
}
