/*
 * Receives a profile update's outcome: success() on any HTTP success, fail() on network failure.
 */
package com.zendatec.oleducation.teacher.request;

public interface UserInfoResultListener {
    void success();
    void fail();
}
