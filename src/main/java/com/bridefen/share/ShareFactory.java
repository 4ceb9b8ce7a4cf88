/*
 * Lazily created shared factory that maps a ShareConfig site code to a share implementation. Only
 * the email code produces an object; every other code, including the other ShareConfig values,
 * yields null, so callers must check the result.
 */
package com.bridefen.share;

import android.content.Context;

public class ShareFactory {

    private static ShareFactory factory;

    private ShareFactory() {
    }

    public static ShareFactory getInstance() {
        if (factory == null) {
            factory = new ShareFactory();
        }

        return factory;
    }

    public ShareAbstract getShare(Context context, int site){
        ShareAbstract shareObj = null;
        switch (site) {
            case ShareConfig.EMAIL:
                shareObj = new ShareEmail(context);
                break;
            default:
                break;
        }
        return shareObj;
    }
}
