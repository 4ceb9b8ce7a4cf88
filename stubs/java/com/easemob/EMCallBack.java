// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): chat runs locally, in memory on this device.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
