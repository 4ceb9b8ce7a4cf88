// Stand-in for the WeChat SDK's IWXAPI, in the obfuscated names the app calls (com.b.a.b.*): WeChat is
// not installed on this device, so it is neither installed nor supports pay, and no request is sent.
package com.b.a.b.g;

public class a_2 {
    a_2() {
    }

    /** isWXAppInstalled */
    public boolean a() {
        return false;
    }

    /** isWXAppSupportAPI */
    public boolean b() {
        return false;
    }

    /** registerApp */
    public boolean a(String appId) {
        return true;
    }

    /** sendReq */
    public boolean a(com.b.a.b.f.a_2 req) {
        return false;
    }
}
