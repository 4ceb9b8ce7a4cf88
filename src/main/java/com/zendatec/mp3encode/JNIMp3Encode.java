package com.zendatec.mp3encode;

public class JNIMp3Encode {

	static {
		// The native encoder library is loaded once, when the class is first used; if the library
		// is absent, that first use fails with UnsatisfiedLinkError.
		System.loadLibrary("mp3lame");
	}

	/**
	 * 
	* @Title: init
	* @Description:     初始化mp3录制
	* @param inSampleRate
	* @param inChannel
	* @param outBitRate    
	 */
	public native void init(int inSampleRate, int inChannel, int outBitRate);

	/**
	 * 
	* @Title: encode
	* @Description:    转码为mp3
	* @param buffer
	* @param bufferSize
	* @return    
	 */
	public native byte[] encode(short[] buffer, int bufferSize);

	/**
	 * 
	* @Title: destroy
	* @Description:    释放资源
	 */
	public native void destroy();
}
