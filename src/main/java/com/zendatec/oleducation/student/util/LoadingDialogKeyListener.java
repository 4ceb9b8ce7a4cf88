/*
 * Dismisses the loading dialog it was built with as soon as that dialog receives any key event.
 */
package com.zendatec.oleducation.student.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zendatec.oleducation.student.view.LoadingDialog;

class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    
    final DisplayHelper owner;
    
    private final LoadingDialog loadingDialog;
    
    LoadingDialogKeyListener(DisplayHelper owner, LoadingDialog loadingDialog) {
        this.owner         = owner;
        this.loadingDialog = loadingDialog;
    }
    
    /**
     * Any key, back included, dismisses the dialog; returning true consumes the event so default
     * dialog key handling never runs.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        loadingDialog.dismiss();
        return true;
    }
    
}
