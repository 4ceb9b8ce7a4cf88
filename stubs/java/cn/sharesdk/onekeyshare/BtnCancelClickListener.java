// Stand-in for the app's customised ShareSDK OnekeyShare (cn.sharesdk.*): the share panel's cancel button.
package cn.sharesdk.onekeyshare;

public interface BtnCancelClickListener {
    void btnCancelClick();
}
