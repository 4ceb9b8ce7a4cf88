// Stand-in for the WeChat SDK's pay request, in the obfuscated names the app calls (com.b.a.b.*):
// c appId, d partnerId, e prepayId, f nonceStr, g timeStamp, h packageValue, i sign.
package com.b.a.b.f;

public class a_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
