/*
 * Wraps one picture's file path, which the adapters use as both the load source and the selection
 * key.
 */
package com.zendatec.oleducation.teacher.view.viewer;

public class SelectImageItem{
	String path;
	public SelectImageItem(String path) {
		super();
		this.path = path;
	}
	
}
