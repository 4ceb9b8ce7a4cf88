/*
 * Fills an EmailContentDtd from the keys to, cc, subject and content of the command's JSON object
 * paras. getString throws at the first missing key, so only the fields before it are set. For
 * example, without "cc" only the recipient is stored. A new object is returned even on a parse
 * failure.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.EmailContentDtd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseEmailCmd
{
	private CmdDtd cmdDtd;
	public ParseEmailCmd(CmdDtd cmdDtd)
	{
		this.cmdDtd = cmdDtd;
	}

	public EmailContentDtd parse()
	{
		EmailContentDtd emailContentDtd=new EmailContentDtd();
		String paras = cmdDtd.getParas().trim();

		try
		{
		    JSONObject jsonObject = (JSONObject) new JSONTokener(paras).nextValue();
			
			emailContentDtd.setTo(jsonObject.getString("to"));
			emailContentDtd.setCc(jsonObject.getString("cc"));
			emailContentDtd.setSubject(jsonObject.getString("subject"));
			emailContentDtd.setContent(jsonObject.getString("content"));
		}
		catch (JSONException e)
		{
		}

		return emailContentDtd;
	}
}
