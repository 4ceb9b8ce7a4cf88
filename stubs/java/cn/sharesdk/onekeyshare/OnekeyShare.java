// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.*): no share platform is reachable from this
// device, so show() opens no panel and the share ends as cancelled: through the panel's cancel
// button listener when one is given, else through the callback's onCancel.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private PlatformActionListener callback;

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Opens no panel and calls onCancel at once with a null platform, where OnekeyShare shows the
     * share panel.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, 0);
        }
    }

    public void show(Context context, BtnCancelClickListener cancelListener) {
        if (cancelListener != null) {
            cancelListener.btnCancelClick();
        } else {
            show(context);
        }
    }
}
