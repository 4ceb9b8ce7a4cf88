/*
 * Dialog in the loadingDialog style that inflates the loading layout when it is created.
 */
package com.zendatec.oleducation.student.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendatec.oleducation.student.R;

public class LoadingDialog2 extends Dialog {

    private TextView messageView;
    private ProgressBar progressBar;

    public LoadingDialog2(Context context) {
        super(context, R.style.loadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        // These views exist only after onCreate has run, which happens when the dialog is first
        // created or shown, so they are null before that.
        messageView = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }
}
