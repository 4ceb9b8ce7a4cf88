/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lower-case hex characters. The
 * digest method makes the same call under another name.
 */
package com.zendatec.oleducation.student.pay.weixin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the WeChat pay sign string, as lower-case hex (callers upper-case it).
 */
public class Md5Util {

	public static String md5Hex(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder(md.length * 2);
			for (byte b : md) {
				// Masking with 0xff turns the signed byte into 0..255, so %02x always gives
				// exactly two digits: byte -1 becomes ff, not ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Callers get null here instead of an exception when the platform has no MD5 provider.
			return null;
		}
	}

	public static String digest(byte[] buffer) {
		return md5Hex(buffer);
	}
}
