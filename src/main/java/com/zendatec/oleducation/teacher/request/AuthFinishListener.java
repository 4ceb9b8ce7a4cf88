/*
 * Called when an authentication submit ends, after its success or failure callback.
 */
package com.zendatec.oleducation.teacher.request;

public interface AuthFinishListener {
    void onFinished();
}
