package com.zendatec.oleducation.student.base;

/**
 * 
 * 编辑的回调接口
 */
public interface EditCallback {
	/**
	 * 编辑
	 */
	public void onEdit();

	/**
	 * 完成编辑
	 */
	public void onComplete();

	/**
	 * 获取编辑状态
	 */
	public boolean getStatus();

}
