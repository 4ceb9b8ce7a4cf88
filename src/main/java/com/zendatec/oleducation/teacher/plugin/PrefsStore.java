/*
 * Wraps one private SharedPreferences file so that getString encrypts the looked-up name, reads
 * the stored string and decrypts it, while editor() hands writes to SecurePrefsEditor. The AES key
 * lives in a static field, filled by the first constructor and then shared by every instance and
 * by the static encrypt and decrypt. So one PrefsStore must exist before either is called; with no
 * key, SecretKeySpec rejects the null and the call fails with IllegalStateException.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose keys and values are stored encrypted (AES, key derived from the package
 * name). Equal input gives equal output, so an encrypted key finds its entry again.
 */
public class PrefsStore {

	private final SharedPreferences prefs;

	private static byte[] key;

	public PrefsStore(Context context, String fileName) {
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Only the first construction sets the key; later contexts keep the key made from the
		// first package name.
		if (key == null) {
			key = digest(context.getPackageName());
		}
	}

	public String getString(String name, String defValue) {
		String value = prefs.getString(encrypt(name), null);
		// A missing entry returns defValue without touching the cipher.
		return value == null ? defValue : decrypt(value);
	}

	public SharedPreferences.Editor editor() {
		return new SecurePrefsEditor(prefs);
	}

	public static String encrypt(String value) {
		// Null passes through unencrypted, so a null name or value stays null.
		if (value == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// NO_WRAP keeps the Base64 text on one line.
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] digest(String seed) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
			byte[] aesKey = new byte[16];
			// The 32-byte SHA-256 hash is cut to its first 16 bytes, which makes an AES-128 key.
			System.arraycopy(hash, 0, aesKey, 0, 16);
			return aesKey;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
