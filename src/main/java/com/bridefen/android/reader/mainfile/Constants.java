package com.bridefen.android.reader.mainfile;

/**
 * PageLayoutCall.updatePage的页面类型
 */
public class Constants {
	/** 当前页的文件已下载到本地 */
	public static final int WITH_LOCAL_PAGE = 1;
	/** 从热点或目录跳到另一页 */
	public static final int FROM_SWITCHITEM = 2;
}
