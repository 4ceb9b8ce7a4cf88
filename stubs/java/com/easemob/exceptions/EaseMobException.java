// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): chat runs locally, in memory on this device.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
