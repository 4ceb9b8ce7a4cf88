/*
 * Reads a command's JSON parameters into an SmsContentDtd, copying the "to" and "content" strings;
 * a parse error or missing key is swallowed, and the object is returned with whatever was set
 * first.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.SmsContentDtd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseSmsCmd {

    private CmdDtd cmdDtd;

    public ParseSmsCmd(CmdDtd cmd) {
        this.cmdDtd = cmd;
    }

    public SmsContentDtd parse() {
        SmsContentDtd sms = new SmsContentDtd();
        String result = cmdDtd.getParas().trim();
        try {
            JSONObject jsonParser = (JSONObject) new JSONTokener(result)
                    .nextValue();
            // When "to" is missing, getString throws and content is never read.
            String to = jsonParser.getString("to");
            sms.setTo(to);

            String content = jsonParser.getString("content");
            sms.setContent(content);

        } catch (JSONException ex) {

        }
        return sms;
    }
}
