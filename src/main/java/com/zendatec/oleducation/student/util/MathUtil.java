/*
 * Rounds a double to a given number of decimal places, with halves going toward positive infinity.
 */
package com.zendatec.oleducation.student.util;

public class MathUtil {

	/**
	 * 计算保留几位小数，四舍五入
     * @param v            需要四舍五入的数字
     * @param scale        小数点后保留几位
	 * @return
	 */
	public static Double roundHalfUp(double v,int scale){
		Double mDouble = null;
		try {
			// Scales up, adds 0.5 and floors: 1.236 with scale 2 gives floor(124.1) / 100 = 1.24,
			// and -1.5 with scale 0 gives -1.
			double mm = Math.pow(10,scale);
	        mDouble = Math.floor(v*mm+0.5)/mm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDouble;
	}
}
