package com.bridefen.android.online.net;

/**
 * Holds one download result. On success the code is 200 and the object is Boolean true. On failure
 * it is the HTTP exception code, and -200 when there is no network. Until a callback runs, the
 * code stays -2.
 */
public class NetPath {

	/**
	 * 返回的状态码
	 */
	private int netReturnID = -2;

	/**
	 * 返回的object对象
	 */
	private Object netReturnObj = null;

	/**
	 * 第二个返回的object对象
	 */
	private Object netReturnObj2 = null;

	/**
	 * @return the netReturnID
	 */
	public int getNetReturnID() {
		return netReturnID;
	}

	/**
	 * @return the netReturnObj
	 */
	public Object getNetReturnObj() {
		return netReturnObj;
	}

	/**
	 * @return the netReturnObj2
	 */
	public Object getNetReturnObj2() {
		return netReturnObj2;
	}

	/**
	 * @param netReturnID
	 *            the netReturnID to set
	 */
	public void setNetReturnID(int netReturnID) {
		this.netReturnID = netReturnID;
	}

	/**
	 * @param netReturnObj
	 *            the netReturnObj to set
	 */
	public void setNetReturnObj(Object netReturnObj) {
		this.netReturnObj = netReturnObj;
	}

	/**
	 * @param netReturnObj2
	 *            the netReturnObj2 to set
	 */
	public void setNetReturnObj2(Object netReturnObj2) {
		this.netReturnObj2 = netReturnObj2;
	}

}
