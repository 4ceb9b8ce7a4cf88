/*
 * Turns a short tag-like string into a ColumnPage, or returns null when the trimmed text does not
 * start with "<". The text after the first "#" in the part before the first ">" becomes the column
 * name. The text after "#" in the part after it becomes the index.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.vcpaper.commonitem.ColumnPage;

public class ColumnPageParser{
	private ColumnPage alticleXml;
	
	public ColumnPage parse(String content){
		content = content.trim();
		if(content.startsWith("<")){
			alticleXml = new ColumnPage();
			content.trim();
			String[] params = content.split(">");
			// For example, "<c#News>i#3" splits into "<c#News" and "i#3", which gives name "News"
			// and index "3". For "<c#News>" the trailing empty part is dropped by split, so the
			// else branch sets only the name.
			if(params.length>1&&(!params[1].equalsIgnoreCase(" "))){
				int l = params[0].indexOf("#");
				if(l!=-1){
					alticleXml.setColumnName(params[0].substring(l+1, params[0].length()));
				}
				int m = params[1].indexOf("#");
				if(m!=-1){
					alticleXml.setIndex(params[1].substring(m+1, params[1].length()));
				}
			}else{
				int l = params[0].indexOf("#");
				if(l!=-1){
					alticleXml.setColumnName(params[0].substring(l+1, params[0].length()));
				}
			}
			return alticleXml;
		}
		return null;
	}
}
