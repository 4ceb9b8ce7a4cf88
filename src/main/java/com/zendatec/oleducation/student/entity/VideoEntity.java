package com.zendatec.oleducation.student.entity;

/**
 * Public mutable fields with no accessors.
 */
public class VideoEntity{
	/** 视频ID */
	public int ID;
	/** 视频标题 */
	public String title;
	/**视频时长*/
	public int duration;
	/**视频大小*/
	public int size;
	/** 视频文件路径 */
	public String filePath;

}
