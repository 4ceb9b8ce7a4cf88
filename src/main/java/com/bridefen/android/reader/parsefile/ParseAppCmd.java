/*
 * Reads the command's paras as a JSON array and fills one AppContentDtd from each entry whose
 * trimmed type equals "android", ignoring letter case. If several entries match, the later ones
 * overwrite the earlier ones.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.AppContentDtd;
import com.bridefen.android.reader.commonitem.CmdDtd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP调用Intent数据解析类
 */
public class ParseAppCmd {
	private CmdDtd cmdDtd;
    public ParseAppCmd(CmdDtd cmdDtd){
    	this.cmdDtd=cmdDtd;
    }
	
	/**
	 * app解析cmd
	 */
	public AppContentDtd parse(){
		AppContentDtd appContentDtd=new AppContentDtd();
		String cmds=cmdDtd.getParas().trim();
		try {   
			JSONArray array = new JSONArray(cmds);   
			for(int i = 0;i < array.length();i++){
				JSONObject jsonObject = (JSONObject) array.opt(i);   
				String type=jsonObject.getString("type").trim();
				if(type.equalsIgnoreCase("android")){
					appContentDtd.setAppName(jsonObject.getString("appname"));
					appContentDtd.setAppParas(jsonObject.getJSONObject("appparas"));
				}
			}
		}catch(JSONException e){
			
		}
		return appContentDtd;
	}
}
