/*
 * Called when a profile update ends, after its success or failure callback.
 */
package com.zendatec.oleducation.teacher.request;

public interface UserInfoFinishListener {
    void onFinished();
}
