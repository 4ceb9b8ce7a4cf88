/*
 * Fills a PurchaseContentDtd from the keys eb_key, title, id and url of the command's JSON object
 * paras, in that order. getString throws at the first missing key, so the fields after it stay
 * unset. For example, without "id" only eb_key and title are stored. A new object is returned even
 * when parsing fails.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.PurchaseContentDtd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParsePurchaseCmd
{
	private CmdDtd cmdDtd;
	public ParsePurchaseCmd(CmdDtd cmdDtd)
	{
		this.cmdDtd = cmdDtd;
	}

	public PurchaseContentDtd parse()
	{
		PurchaseContentDtd purchaseContentDtd=new PurchaseContentDtd();
		String paras = cmdDtd.getParas().trim();

		try
		{
		    JSONObject jsonObject = (JSONObject) new JSONTokener(paras).nextValue();
			
			purchaseContentDtd.setEbKey(jsonObject.getString("eb_key"));
			purchaseContentDtd.setTitle(jsonObject.getString("title"));
			purchaseContentDtd.setId(jsonObject.getString("id"));
			purchaseContentDtd.setUrl(jsonObject.getString("url"));
		}
		catch (JSONException e)
		{
		}

		return purchaseContentDtd;
	}
}
