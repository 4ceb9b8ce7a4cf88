/*
 * Decrypts hex-encoded AES ciphertext with a key derived from a password. decrypt turns the
 * password into raw key bytes through generateKey and the hex text into bytes through hexToBytes,
 * then hands both to aesDecrypt. The plaintext bytes become a String in the platform default
 * charset. Nothing is kept between calls, so every decryption derives the key again.
 */
package com.zendatec.oleducation.student.util;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * 在线教育aes 解密
     * @param aesData 十六进制密文
     * @param key 密码
     */
    public static String decrypt (String aesData,String key) throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException{
        // Both key.getBytes() and new String use the default charset, so password and plaintext
        // must be encoded the same way on both ends; every checked exception from key derivation
        // and decryption goes to the caller unchanged.
        return new String(aesDecrypt(generateKey(key.getBytes()),
                AesUtil.hexToBytes(aesData)));
    }
    /** Converts hexadecimal string to byte array */
    public  static  byte[] hexToBytes(String hex) {
        // Each byte takes two hex digits, so a trailing odd digit is ignored; for "0aff" the
        // result is {10, -1}, because 0xff parses to 255 and byteValue wraps it to -1. A non-hex
        // pair throws NumberFormatException.
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2),16).byteValue();
        }
        return bts;
    }
    /**
     * 生成key
     * @param password 作为随机数种子的密码
     */
    private static byte[] generateKey(byte[] password) throws NoSuchAlgorithmException, NoSuchProviderException {

        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom random;
        // SHA1PRNG comes from the Crypto provider on API 17 and above, otherwise from the default
        // provider.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            random = SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before any bytes are drawn, so the generated key follows from the
        // password and not from system entropy; the same password has to give the same key for
        // decryption to match encryption.
        random.setSeed(password);
        // 256 bits gives a 32-byte key.
        keyGenerator.init(256, random);
        SecretKey secretKey = keyGenerator.generateKey();
        return secretKey.getEncoded();
    }
    /**
     * aes 解密
     * @param raw 密钥
     * @param data 密文
     */
    private static byte[] aesDecrypt(byte[] raw, byte[] data) throws InvalidKeyException,
                                   NoSuchAlgorithmException,
                                   BadPaddingException,
                                   IllegalBlockSizeException,
                                   NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" leaves mode and padding to the provider default, which has to match the one
        // used to encrypt.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(data);
        return result;
    }
}
