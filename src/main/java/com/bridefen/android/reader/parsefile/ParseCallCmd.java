/*
 * Takes the "to" value from the command's JSON object paras as the number to call, returning an
 * empty string when the JSON cannot be parsed or lacks the key.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.CmdDtd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseCallCmd
{
	private CmdDtd cmdDtd;
	public ParseCallCmd(CmdDtd cmdDtd)
	{
		this.cmdDtd = cmdDtd;
	}

	public String parse()
	{
		String telNumber = null;
		String paras = cmdDtd.getParas().trim();

		try
		{
		    // The cast assumes the paras text is a JSON object; an array or other value fails the
		    // cast rather than throwing JSONException.
		    JSONObject jsonObject = (JSONObject) new JSONTokener(paras).nextValue();
			telNumber = jsonObject.getString("to");
			
		}
		catch (JSONException e)
		{
		    return "";
		}

		return telNumber==null?"":telNumber;
	}
}
