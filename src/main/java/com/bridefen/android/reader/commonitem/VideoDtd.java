/*
 * Video element with position and size (320 by 480 at the origin by default), a poater string,
 * action, end-action and interrupt strings, and a list of ParamDtd name and value pairs. getSrc
 * derives the source from those pairs.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

public class VideoDtd extends BaseDtd{
	private int x = 0;
	private int y = 0;
	private int width = 320;
	private int height = 480;
	private String poater;
	private List<ParamDtd> paramArray = null;
	private String actionType;
	private String endAtion;
	private String interrupt;
	
	/**
	 * Appends in call order; the list is created on the first call, so getParamDtd returns null
	 * before then.
	 */
	public void addParamDtd(ParamDtd pd)
	{
		if(paramArray == null)
			paramArray = new ArrayList<ParamDtd>();

		paramArray.add(pd);
	}
	
	public String getActionType() {
		return actionType;
	}
	public String getEndAtion() {
		return endAtion;
	}
	public int getHeight() {
		return height;
	}
	public String getInterrupt() {
		return interrupt;
	}
	public List<ParamDtd> getParamDtd() {
		return paramArray;
	}
	public String getPoater() {
		return poater;
	}
	
	/**
	 * Returns the value of the first param named FileName, in any letter case, whose value does
	 * not start with lowercase "http". For example, a value beginning "http" followed by
	 * "clip.mp4" yields "clip.mp4", and the result is null when no param qualifies.
	 */
	public String getSrc() {
		for(ParamDtd pd:paramArray)
		{
			if(pd.getName().equalsIgnoreCase("FileName") && !pd.getValue().startsWith("http"))
						{
				return pd.getValue();
						}
		}
		return null;
	}
	
	public int getWidth() {
		return width;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public void setEndAtion(String endAtion) {
		this.endAtion = endAtion;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setInterrupt(String interrupt) {
		this.interrupt = interrupt;
	}
	public void setPoater(String poater) {
		this.poater = poater;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	
	
}
