/*
 * Receives an authentication submit's outcome: success() for code "00000000", fail() otherwise.
 */
package com.zendatec.oleducation.teacher.request;

public interface AuthResultListener {
    void success();
    void fail();
}
