/*
 * decrypt rebuilds the permutation from the key on every call, then XORs each byte with the next
 * keystream byte. Calls therefore share no state, and each always starts at stream offset 0.
 */
package com.bridefen.android.util;

/**
 * 书籍内容文件的编码（有encryption.xml的书）：以书的key为密钥的RC4密钥流与内容逐字节异或。
 * 同一运算既加密也解密；整份文件（页面XML、富文本）从第0字节起编码，媒体文件只编码前128字节，
 * 所以只解前len字节的结果与整份解码的前len字节相同。
 */
public class BrideFenUtil {

	/**
	 * 解码in的前len字节写入out（in与out可为同一数组）
	 * @param in 编码的数据
	 * @param out 输出
	 * @param len 字节数
	 * @param key 密钥字节
	 * @param keyLen 密钥长度
	 */
	public static void decrypt(byte[] in, byte[] out, int len, byte[] key, int keyLen) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		if (keyLen > 0) {
			for (int i = 0, j = 0; i < 256; i++) {
				j = (j + s[i] + (key[i % keyLen] & 0xff)) & 0xff;
				int t = s[i];
				s[i] = s[j];
				s[j] = t;
			}
		}
		for (int n = 0, i = 0, j = 0; n < len; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			// in[n] is read before out[n] is written, which is why in and out may be the same
			// array.
			out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
	}
}
