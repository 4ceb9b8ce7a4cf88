/*
 * Integer codes for toolbar functions; FunctionLayoutItem compares its type against them to choose
 * what a click does.
 */
package com.bridefen.android.vcpaper.commonitem;

public class PapperTypeUtill {
	public static int functionFlush = 1;// 刷新
	public static int functionStore = 2;// 收藏
	public static int functionSearch = 3;// 搜索
	public static int functionWriteComments = 4;// 写评论
	public static int functionSeeComments= 5;// 查看评论
}
