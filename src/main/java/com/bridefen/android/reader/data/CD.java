/*
 * Holds the storage directory paths as public static strings, each built by appending a folder
 * name to ROOT or ROOTPIC. refresh swaps in a new ROOT and rebuilds every derived path from it,
 * leaving ROOT_HEAD unchanged.
 */
package com.bridefen.android.reader.data;

import android.os.Environment;

/**
 * 存储的所有路径
 */
public class CD {

	/** SD卡路径 */
	public static String ROOT_HEAD = Environment.getExternalStorageDirectory()
			+ "/oleducation/";

	/** 课件存放目录 */
	public static String ROOT = ROOT_HEAD + "courseware/";

	/** 缓存目录 */
	public static String ROOTTEMP = ROOT + "temp/";

	/** 本地图片 */
	public static String ROOTPIC = ROOT + "pic/";

	/** 分享图片 */
	public static String ROOTPIC_SCREEN_SHOTS = ROOTPIC + ".shots/";

	/** 书架 */
	public static String ROOTSHELF = ROOT + ".shelf/";

	/** 我的拍照 */
	public static String ROOTPIC_MY_CAMERA = ROOT + ".mycamera/";

	/**
	 * 设置根路径并重新计算各子路径
	 * */
	public static void refresh(final String pROOT) {
		// pROOT is concatenated as given, so it needs a trailing slash: "/x/" gives ROOTTEMP
		// "/x/temp/".
		CD.ROOT = pROOT;
		CD.ROOTTEMP = CD.ROOT + "temp/";
		CD.ROOTPIC = CD.ROOT + "pic/";
		// Must run after ROOTPIC is reassigned, or screenshots would stay under the old root.
		CD.ROOTPIC_SCREEN_SHOTS = CD.ROOTPIC + ".shots/";
		CD.ROOTSHELF = CD.ROOT + ".shelf/";
		CD.ROOTPIC_MY_CAMERA = CD.ROOT + ".mycamera/";
	}
}
