// Stand-in for the Jesgoo ad SDK (com.jesgoo.sdk.*, obfuscated names as the app calls them): the
// native ad listener, a(loaded) and b(failed, with an "info" text).
package com.jesgoo.sdk;

import org.json.JSONObject;

public interface f {
    void a(JSONObject ad);

    void b(JSONObject error);
}
