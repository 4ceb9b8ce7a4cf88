/*
 * Computes SHA-1 digests of strings, as raw bytes or as a hex string that is passed to LogUtils2
 * before being returned.
 */
package com.zendatec.oleducation.teacher.security;

import com.zendatec.oleducation.student.util.HexUtils;
import com.zendatec.oleducation.student.util.LogUtils2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {
	public static byte[] sha1Digest(String str) throws NoSuchAlgorithmException {
		MessageDigest md = null;
		// 最多尝试10次获取SHA实例
		for (int i = 0; i < 10; i++) {
			try {
				md = MessageDigest.getInstance("SHA");// 使用sha1算法
			} catch (Exception e) {
				continue;
			}
			break;
		}
		if (md == null) {
			throw new NoSuchAlgorithmException("算法不支持!");
		}
		// getBytes uses the platform default charset, so non-ASCII input can hash differently on
		// platforms with different defaults.
		byte[] btInput = str.getBytes();
		return md.digest(btInput);
		
	}
	public static String sha1Hex(String str) throws NoSuchAlgorithmException{
		byte[] sha1=sha1Digest(str);
		LogUtils2.getWarnLevel("getSha1HexString", HexUtils.toHexString(sha1));
		return HexUtils.toHexString(sha1);
	}
}
