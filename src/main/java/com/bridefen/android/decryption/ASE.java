/*
 * Decrypts a hex-encoded AES ciphertext into a string. decrypt stretches the seed to a
 * 16-character key with toString, turns the hex text into raw bytes with hex2byte, and then runs
 * the cipher on them.
 */
package com.bridefen.android.decryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ASE {
	public static String decrypt(String ciphertext, String seed) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		Cipher mCipher = Cipher.getInstance("AES");
		seed = toString(seed);
		// A 16-character seed gives a 16-byte key when each character encodes to one byte, and AES
		// accepts that as a 128-bit key.
		mCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed.getBytes(), "AES"));
		byte[] rawKey = mCipher.doFinal(hex2byte(ciphertext.getBytes()));
		return (new String(rawKey));
	}
	public static byte[] hex2byte(byte[] b){
		if((b.length % 2) != 0)
			throw new IllegalArgumentException("SecretUtil.hex2byte() length is not even number!");
		byte[] b2 = new byte[b.length / 2];
		for(int n = 0; n < b.length; n += 2)
		{    
			String item = new String(b, n, 2);
			// Each pair of hex digits becomes one byte: for "0aff" the pairs give 10 and 255, and
			// the cast stores 255 as -1. A non-hex character makes parseInt throw
			// NumberFormatException.
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}

	/**
	 * Repeats the seed until it is at least 16 characters long and keeps the first 16.
	 */
	public static String toString(String seed){

		StringBuilder sb = new StringBuilder(seed);

		while (sb.length() < 16) {
			sb.append(seed);
		}

		// For seed "abc" the builder grows to 18 characters, and the result is "abcabcabcabcabca".
		String result = sb.substring(0, 16);

		return result;

	}
}
