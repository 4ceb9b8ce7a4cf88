/*
 * Produces a SHA-1 digest of text joined with a fixed suffix and returns it encoded by
 * Base64Encoder.
 */
package com.zendatec.oleducation.student.util;

import com.zendatec.oleducation.student.pay.apipay.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

    /**
     * sha1加密
     * @param strText
     * @return
     */
    public static String sha1Hex(String strText ) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1"); //信息摘要器
            // The suffix is appended before UTF-8 encoding, so both sides must append the same
            // string; a null strText is hashed as the text "null" followed by the suffix.
            messageDigest.update((strText + "SIGN_SALT_PLACEHOLDER" ).getBytes("UTF-8"));
            //执行摘要
            byte[] digest = messageDigest.digest();
            return new String (Base64Encoder.encode(digest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-1 or UTF-8 is unavailable, in which case the caller gets null.
        return null;
    }
}
