/*
 * Encodes a byte array as Base64 text, mapping each 3-byte group to 4 characters from ENCODE_TABLE
 * and padding a 1- or 2-byte tail with '='.
 */
package com.zendatec.oleducation.student.pay.apipay;

public final class Base64Encoder {

	private static byte DECODE_TABLE[] = new byte[128];

	private static char ENCODE_TABLE[] = new char[64];

	private static char PAD_CHAR = '=';

	static {

		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 90; i >= 65; i--) {
			DECODE_TABLE[i] = (byte) (i - 65);
		}

		for (int i = 122; i >= 97; i--) {
			DECODE_TABLE[i] = (byte) (i - 97 + 26);
		}

		for (int i = 57; i >= 48; i--) {
			DECODE_TABLE[i] = (byte) (i - 48 + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// ENCODE_TABLE holds uppercase letters at 0–25, lowercase at 26–51, digits at 52–61, then
		// '+' and '/'.
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	public static String encode(byte data[]) {

		char out[];
		// Null input returns null; an empty array skips both the loop and the tail switch and
		// returns "".
		if (data == null) {
			return null;
		}
		int len = data.length;
		StringBuffer buf = new StringBuffer((int) (len * 1.3333334000000001D));
		int i = 0;
		for (int remainder = len - 3; i <= remainder; i += 3) {
			out = new char[4];
			byte temp = data[i];
			byte temp1 = data[i + 1];
			byte temp2 = data[i + 2];
			byte b3 = (byte) (temp1 & 0xf);
			byte b4 = (byte) (temp & 3);
			// Java bytes are signed, so shifting a negative byte fills the top bits with ones; the
			// XOR clears exactly those bits, giving the value an unsigned shift would.
			byte b5 = (temp & 0xffffff80) == 0 ? (byte) (temp >> 2)
					: (byte) ((temp >> 2) ^ 0xc0);
			byte b6 = (temp1 & 0xffffff80) == 0 ? (byte) (temp1 >> 4)
					: (byte) ((temp1 >> 4) ^ 0xf0);
			byte b7 = (temp2 & 0xffffff80) == 0 ? (byte) (temp2 >> 6)
					: (byte) ((temp2 >> 6) ^ 0xfc);
			// For the bytes 0x4D, 0x61, 0x6E the indexes are 19, 6|1<<4=22, 1|1<<2=5 and
			// 0x6E&0x3f=46, which give "TWFu".
			out[0] = ENCODE_TABLE[b5];
			out[1] = ENCODE_TABLE[b6 | b4 << 4];
			out[2] = ENCODE_TABLE[b7 | b3 << 2];
			out[3] = ENCODE_TABLE[temp2 & 0x3f];
			buf.append(out);
		}

		// After the loop len - i is 0, 1 or 2, and 0 needs no tail; a lone byte 0x4D gives index
		// 19 'T', then 1<<4=16 'Q', then "==", so "TQ==".
		switch (len - i) {
		case 1: {
			byte temp = data[i];
			byte b2 = (byte) (temp & 3);
			byte b3 = (temp & 0xffffff80) == 0 ? (byte) (temp >> 2)
					: (byte) ((temp >> 2) ^ 0xc0);

			out = new char[4];
			out[0] = ENCODE_TABLE[b3];
			out[1] = ENCODE_TABLE[b2 << 4];
			out[2] = PAD_CHAR;
			out[3] = PAD_CHAR;
			buf.append(out);
			break;
		}

		case 2: {
			byte temp0 = data[i];
			byte temp1 = data[i + 1];
			byte b3 = (byte) (temp1 & 0xf);
			byte b1 = (byte) (temp0 & 3);
			byte b2 = (temp0 & 0xffffff80) == 0 ? (byte) (temp0 >> 2)
					: (byte) ((temp0 >> 2) ^ 0xc0);
			byte b4 = (temp1 & 0xffffff80) == 0 ? (byte) (temp1 >> 4)
					: (byte) ((temp1 >> 4) ^ 0xf0);
			out = new char[4];
			out[0] = ENCODE_TABLE[b2];
			out[1] = ENCODE_TABLE[b4 | b1 << 4];
			out[2] = ENCODE_TABLE[b3 << 2];
			out[3] = PAD_CHAR;
			buf.append(out);
			break;
		}
		}
		return buf.toString();
	}
}
