/*
 * Converts bytes to lower-case hex, two characters per byte, high nibble first, by indexing a
 * fixed digit table.
 */
package com.zendatec.oleducation.student.util;

/**
 * Byte array to lower-case hex text.
 */
public class HexUtils {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String toHexString(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift removes the sign bits, so byte 0xA5 (-91) yields index 10,
			// 'a', and then 5, '5'.
			out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
