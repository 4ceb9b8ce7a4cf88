/*
 * Encrypts and decrypts strings with AES using a 16-character ASCII key, and carries the
 * ciphertext as uppercase hex through byte2hex and hex2byte. parseKey stretches or cuts any
 * passphrase to that key length so it can be passed to encryptAES and decryptAES. xor combines two
 * byte arrays in place. encryptAES lets crypto exceptions propagate, while decryptAES catches them
 * and returns null.
 */
package com.bridefen.android.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SecureUtil 
{			
    private static String TAG = "SecureUtil";
    /**
     * Key length in characters; because the key is encoded as ASCII, this gives a 16-byte AES key.
     */
    private static final int AES_KEY_LENGTH = 16;
    
    /**
	 * 把字节byte[]转化成大写十六进制字符串
	 * @param byteArray
	 * @return
	 */
	public static String byte2hex(byte[] byteArray) {
		String hexstr = "";
		String tmp = "";
		
		for( int i = 0; i < byteArray.length; i++) {
			// Masking turns a signed byte into 0..255 so toHexString yields at most two digits; -1
			// becomes 255, which is "ff".
			int k = byteArray[i] & 0xFF;
			
			tmp = Integer.toHexString(k);
			// Single-digit values get a leading zero so every byte takes two characters: 10 gives
			// "0a", which is uppercased to "0A".
			if((tmp.length()) == 1) {
				hexstr += "0" + tmp;
			} else {
				hexstr += tmp;
			}
		}
		
		return hexstr.toUpperCase();
	}
	
	/**
	 * 把十六进制字符串转换为原来的byte[]，长度为奇数时返回null
	 * 
	 * @param bcdStr
	 * @return
	 */
	public static byte[] hex2byte(String bcdStr) {
		byte byteArray[] = null;
		// Null or odd-length input returns null, and an empty string gives an empty array. A
		// non-hex pair makes parseInt throw NumberFormatException. "0AFF" becomes {10, -1}.
		if(bcdStr != null && bcdStr.length() % 2 != 1) {
			int k = bcdStr.length();
			byteArray = new byte[k / 2];
			for(int i = 0; i != k / 2; i++)
			{
				// parseInt yields 0..255, and the cast wraps values above 127 to negatives,
				// reversing byte2hex.
				byteArray[i] = (byte)Integer.parseInt(bcdStr.substring( 2 * i, 2 * i + 2), 16 );
			}
		}
		
		return byteArray;
	}	
	
	/**
	 * 使用AES对字符串进行加密
	 * 
	 * @param textData 需要进行加密的字符串
	 * @param key 加密密码,16个ASCII字符
	 * @return 十六进制字符串
	 * @throws UnsupportedEncodingException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 */
	public static String encryptAES(String textData, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, 
			NoSuchPaddingException {
		
		String hexData = null;
		
		// A missing or wrong-length key only prints a message and returns null; it does not throw.
		if(key == null) {
			System.out.print("Key is null");
		} else if (key.length() != AES_KEY_LENGTH) {
			System.out.print("Key length is not "+ AES_KEY_LENGTH);
		} else {
			// The key is encoded as ASCII, while the plaintext below uses the platform default
			// charset; decryptAES rebuilds the text with that same default charset.
			byte[] raw = key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(textData.getBytes());

			hexData = SecureUtil.byte2hex(encrypted);
		}
		
		return hexData;
	}
	
	/**
	 * 对文本使用AES进行解码
	 * 
	 * @param textData 十六进制表示的密文
	 * @param key 加密密码,16个ASCII字符
	 * @return String 字符串，失败时为null
	 */
	
	public static String decryptAES(String textData, String key) {
		
		String normalTxt = null;

		try {
			if (key == null) {
				System.out.print("Key is null");
			} else if (key.length() != AES_KEY_LENGTH) {
				System.out.print("Key length is not "+ AES_KEY_LENGTH);
			} else {
				byte[] raw = key.getBytes("ASCII");
				SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);

				// Odd-length hex gives null here. The doFinal failure that follows is caught below
				// and leaves the result null, as does any other doFinal exception.
				byte[] encrypted = SecureUtil.hex2byte(textData);
				try {
					byte[] original = cipher.doFinal(encrypted);
					normalTxt = new String(original);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		return normalTxt;		
	}
	
	/**
	 * 解析key到合适的长度,不足时重复
	 * @param key
	 * @return key
	 */
	public static String parseKey(String key){
	
		return parseKey(key, AES_KEY_LENGTH);	
	}
	
	/**
	 * 解析key到合适的长度,不足时重复
	 * @param key
	 * @param len
	 * @return key
	 */
	public static String parseKey(String key, int len){
		
		// Null, empty or all-blank keys and a non-positive length return an empty string, which
		// encryptAES and decryptAES then reject by length.
		if(key == null || key.trim().length() == 0 ){
			return "";
		}
		
		if(len <= 0){
			return "";
		}
		
		String result = key.trim();
		int keyLength = result.length(); 
		//密钥过长，截取
		if (keyLength > len) {
			// Longer keys keep only their first len characters.
			result = result.substring(0,len);
		} else if (keyLength != len) {
			//密钥过短，重复
			int times = len / keyLength;
			StringBuffer bfResult = new StringBuffer();
			int surplus = (len - keyLength * times);
			while( times > 0) {
				bfResult.append(result);
				times--;
			}
			result = bfResult.append(result.substring(0,surplus)).toString();
		}
		
		return result;
	}
	
	
	/**
	 * 异或两个字节数组
	 * @param myByte 第一个字节数组
	 * @param hisByte 第二个字节数组
	 * @return byte[] 返回异或后的结果,将myByte的内容修改后直接返回
	 */
	public static byte[] xor(byte[]myByte, byte[]hisByte){
		
		// The loop runs over myByte's length, so hisByte must be at least as long or
		// ArrayIndexOutOfBoundsException is thrown. myByte is changed in place and returned.
		for(int i = 0; i < myByte.length; i++){
			//异或过程为每字节的二进制形式的异或
			//XOR按位异或运算符，参加运算的两个操作数，如果两个相应的二进制位相同的数为0，不为1。
			//即myByte[i] = myByte[i] XOR hisByte[i];
			myByte[i] ^= hisByte[i];
		}		
		return myByte;
	}
}
