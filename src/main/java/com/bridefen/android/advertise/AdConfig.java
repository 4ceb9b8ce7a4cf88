package com.bridefen.android.advertise;

import android.content.Context;

import java.io.File;

public class AdConfig {
	
	/**
	 * Relative folder name with a trailing slash, so a page id can be appended directly.
	 */
	private static final  String AD_PATH_NAME = "AD/";//广告数据缓存文件夹名称
	
	//广告类别定义
	public static final String TYPT_GIF   = "ad/gif";
	public static final String TYPT_IMAGE = "ad/image";
	public static final String TYPT_TEXT  = "ad/text";
	public static final String TYPT_VIDEO = "ad/video";
	
	//视频播放方式定义
	public static final int	  NO_PLAY			= 1;//不播放 
	public static final int	  THUMBNAIL_PLAY	= 2;//点击播放  
	public static final int   LEFT_PLAY			= 3;//滚动视屏幕中间
	public static final int	  TOP_PLAY			= 4;//滚动视屏幕上端
	/**
	 * 获取广告数据缓存路劲
	 */
	/** The folder where downloaded ad screens and files are kept. */
	public static String getTempAdPath(Context cxt,String pageId){
	   File dir = new File(cxt.getFilesDir(), AD_PATH_NAME);
	   dir.mkdirs();
	   return dir.getPath() + "/";
	}
	
	/**
	 * 获取唯一广告标示字串
	 */
	/** The key an ad is reported under: the key of its <vcad> tag. */
	public static String getAdKey(Context cxt,String pageId){		
		return pageId;
	}

}
