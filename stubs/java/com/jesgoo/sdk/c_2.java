// Stand-in for the Jesgoo ad SDK (com.jesgoo.sdk.*, obfuscated names as the app calls them): the banner listener.
package com.jesgoo.sdk;

public interface c_2 {
    void onAdFailed(String reason);

    void onAdReady(b_2 ad);

    void onAdShow();

    void onAdClick();

    void onEvent(String event);
}
