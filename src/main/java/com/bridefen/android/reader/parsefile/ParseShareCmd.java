/*
 * Reads the JSON parameters of a share command and maps them onto a ShareContentDtd. The string
 * values "to" and "sharetype" are turned into the integer codes defined here by case-insensitive
 * matching, and text and image are copied as they are. A missing required key ends parsing
 * silently, so the returned object holds only the fields set before that key.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.ShareContentDtd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseShareCmd {
    /**
     * Share target codes are stored by setTo.
     */
    public static final int SHARE_TO_ALL = 1;
    public static final int SHARE_TO_SINA = 2;
    public static final int SHARE_TO_QQ = 3;
    public static final int SHARE_TO_KAIXIN001 = 4;
    public static final int SHARE_TO_FACEBOOK = 5;
    /**
     * Share type codes are stored by setShareType; SHARE_TYPE_SCREENSHORT is the code for the
     * "screenshot" value.
     */
    public static final int SHARE_TYPE_TEXT = 1;// 分享类型：文本
    public static final int SHARE_TYPE_IMG = 2;// 分享类型：图片
    public static final int SHARE_TYPE_TEXTANDIMG = 3;// 分享类型：文本+图片
    public static final int SHARE_TYPE_SCREENSHORT = 4;// 分享类型：截屏分享

    private CmdDtd cmdDtd;

    public ParseShareCmd(CmdDtd cmd) {
        this.cmdDtd = cmd;
    }

    public ShareContentDtd parse() {
        ShareContentDtd share = new ShareContentDtd();
        // The parameters are trimmed before tokenising; for example
        // {"to":"ALL","sharetype":"text+img"} gives target 1 and type 3.
        String result = cmdDtd.getParas().trim();
        try {
            JSONObject jsonParser = (JSONObject) new JSONTokener(result)
                    .nextValue();
            String to = jsonParser.getString("to");
            // A "to" value that matches none of these names leaves the target unset.
            if (to.equalsIgnoreCase("all"))
                share.setTo(SHARE_TO_ALL);
            else if (to.equalsIgnoreCase("sina"))
                share.setTo(SHARE_TO_SINA);
            else if (to.equalsIgnoreCase("qq"))
                share.setTo(SHARE_TO_QQ);
            else if (to.equalsIgnoreCase("kaixin001"))
                share.setTo(SHARE_TO_KAIXIN001);
            else if (to.equalsIgnoreCase("facebook"))
                share.setTo(SHARE_TO_FACEBOOK);

            String sharetype = jsonParser.getString("sharetype");
            if (sharetype.equalsIgnoreCase("text"))
                share.setShareType(SHARE_TYPE_TEXT);
            else if (sharetype.equalsIgnoreCase("img"))
                share.setShareType(SHARE_TYPE_IMG);
            else if (sharetype.equalsIgnoreCase("text+img"))
                share.setShareType(SHARE_TYPE_TEXTANDIMG);
            else if (sharetype.equalsIgnoreCase("screenshot"))
                share.setShareType(SHARE_TYPE_SCREENSHORT);

            String text = jsonParser.optString("text", null);
            // optString returns null when the key is missing.
            if (text != null)
                share.setText(text);

            // getString throws JSONException when "image" is absent, and the empty catch then
            // returns the share with target, type and text already set.
            String img = jsonParser.getString("image");
            if (img != null)
                share.setImage(img);
        } catch (JSONException ex) {

        }
        return share;
    }
}
