// Stand-in for the Jesgoo ad SDK (com.jesgoo.sdk.*, obfuscated names as the app calls them): ad sizes.
package com.jesgoo.sdk;

public enum a_2 {
    Banner
}
