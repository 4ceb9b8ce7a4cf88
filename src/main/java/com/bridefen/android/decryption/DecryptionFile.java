/*
 * Decrypts content protected with a user key, read either from a file path (type 1) or from the
 * app's assets (any other type), by passing byte arrays and the key's bytes to
 * BrideFenUtil.decrypt. Most paths decrypt only the first 128 bytes and pass the rest through
 * unchanged, while decryptionSmall and the type 1 branch of decryptionFile decrypt every byte that
 * available() reports. Results go to an output file, back into the source file, into a byte array
 * or into a UTF-8 string. Each method catches exceptions itself, so callers see failure only as a
 * missing or partial output or a null return.
 */
package com.bridefen.android.decryption;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.util.BrideFenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 
 *	解密文件
 */
public class DecryptionFile {
	/**
	 * Log tag used by every catch block except the two in decryption's type 1 branch, which print
	 * stack traces instead.
	 */
	public static String TAG = "DecryptionFile";
	
	/**
	 * Chunk size for copying the bytes after the 128-byte header; a 10,000-byte asset, for
	 * example, has its remaining 9,872 bytes copied in chunks of at most 10,240 bytes.
	 */
	public static int BUFFER_SIZE = 10240;
	/**
	 * 解密文件头(前128字节)
	 * @param context
	 * @param type 1:下载的文件 其他:asset
	 * @param userKey	解密的key
	 * @param path 文件全路径名
	 * @param outPath	type为1时保存原始文件头并就地解密文件头, 否则为解密文件输出路径名
	 */
	
	public static void decryption(Context context,int type,String userKey,String path,String outPath){
		FileOutputStream out = null;
		RandomAccessFile raf = null;
		if (type == 1) {
			try {
				// Opened read-write because the decrypted header is written back over the same 128
				// bytes; files shorter than 128 bytes are left untouched and no output file is
				// created.
				raf=new RandomAccessFile(new File(path),"rw");	
				if (raf.length() < 128)
					return;
				byte[] buffer = new byte[128];
				raf.read(buffer);
				// outPath receives the header as read, before decryption, so the encrypted bytes
				// survive outside the source file after it is rewritten.
				out = new FileOutputStream(outPath);
				out.write(buffer, 0, buffer.length);
				byte[] kbytes = userKey.getBytes();
				// The buffer is passed as both source and destination, so the header is decrypted
				// in place, using the key's bytes in the platform default charset.
				BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
				// Rewinds over the 128 bytes just read so the write replaces the header rather
				// than the bytes after it.
				raf.seek(0);
				raf.write(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				// Any failure other than a missing file removes outPath, so no header copy is left
				// behind for a source file whose header may not have been rewritten.
				if (new File(outPath).exists())
				{
					new File(outPath).delete();					
				}
				ex.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (Throwable g) {
					}
				}
				if (raf != null) {
					try {
						raf.close();
					} catch (Throwable g) {
					}
				}
			}
		} else {
			InputStream data = null;
			try {
				// The asset itself is never modified; outPath gets the decrypted 128-byte header
				// followed by the rest of the asset copied unchanged.
				data = context.getAssets().open(path);
				// Assets reporting fewer than 128 available bytes produce no output file.
				if (data.available()<128)
					return;
				{
					byte[] buffer = new byte[128];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					out = new FileOutputStream(outPath);
					out.write(buffer, 0, buffer.length);
				}
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = 0;
				while ((len = data.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				out.flush();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Throwable g) {
					}
				}
				if (data != null) {
					try {
						data.close();
					} catch (Throwable g) {
					}
				}
			}
		}
	}
	
	/**
	 * 解密文件到outPath
	 * type为1时解密全部可读内容, 否则只解密asset的前128字节
	 */
	public static void decryptionFile(Context context,int type,String userKey,String path,String outPath){
		InputStream data = null;
		FileOutputStream out =null;
		if (type == 1) {
			try {
				// Reads as many bytes as available() reports in one call and decrypts all of them,
				// not only a header; the copy loop below then appends any bytes still unread,
				// without decrypting them.
				data = new FileInputStream(path);
				{
					int bytesLen = data.available();
					byte[] buffer = new byte[bytesLen];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					out= new FileOutputStream(outPath);
					out.write(buffer, 0, buffer.length);
				}
				byte[] buffer1 = new byte[BUFFER_SIZE];
				int len = 0;
				while ((len = data.read(buffer1)) > 0) {
					out.write(buffer1, 0, len);
				}
				out.flush();
				out.close();
				data.close();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Throwable g) {
					}
				}
				if (data != null) {
					try {
						data.close();
					} catch (Throwable g) {
					}
				}
			}
		} else {
			// Same as decryption's asset branch: only the first 128 bytes are decrypted and the
			// rest is copied as is.
			out = null;
			try {
				data = context.getAssets().open(path);
				if (data.available()<128)
					return;
				{
					byte[] buffer = new byte[128];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					out= new FileOutputStream(outPath);
					out.write(buffer, 0, buffer.length);
				}
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = 0;
				while ((len = data.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				out.flush();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Throwable g) {
					}
				}
				if (data != null) {
					try {
						data.close();
					} catch (Throwable g) {
					}
				}
			}
		}
	}
		
	/**
	 * 解密图片
	 * @param context
	 * @param type 1:下载的文件 其他:asset
	 * @param userKey	解密的key
	 * @param path 文件全路径名
	 * @return 图片byte数组
	 */
	public static byte[] decryptionPicture(Context context,int type,String userKey, String path)
	{
		// Stays null when the input has fewer than 128 available bytes or any exception is caught.
		byte[] result = null;
		if (type == 1)
		{
			FileInputStream data = null;
			ByteArrayOutputStream out =null;
			try {	
				data = new FileInputStream(path);
				if (data.available()<128)
					return result;

				{
					byte[] buffer = new byte[128];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					// The stream collects the decrypted 128-byte header followed by the raw
					// remainder, which toByteArray returns as one array.
					out = new ByteArrayOutputStream();
					out.write(buffer);
				}

				byte[] buffer = new byte[BUFFER_SIZE];
				int len = 0;
				// The loop ends only at end of stream, signalled by -1; a zero-length read appends
				// nothing.
				while ((len = data.read(buffer)) > -1) {
					out.write(buffer, 0, len);
				}
				result = out.toByteArray();
				data.close();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (out != null ){
					try{
						out.close();
					}catch(Throwable g){}
				}
				if (data != null ){
					try{
						data.close();
					}catch(Throwable g){}
				}
			}
		}
		else
		{
			InputStream data = null;
			ByteArrayOutputStream out =null;
			try {	
				// Mirrors the file branch for an asset: header decrypted, remainder appended
				// unchanged.
				data = context.getAssets().open(path);
				if (data.available()<128)
					return result;

				{
					byte[] buffer = new byte[128];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					out = new ByteArrayOutputStream();
					out.write(buffer);
				}
				
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = 0;
				while ((len = data.read(buffer)) > -1) {
					out.write(buffer, 0, len);
				}
				result = out.toByteArray();
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (out != null ){
					try{
						out.close();
					}catch(Throwable g){}
				}
				if (data != null ){
					try{
						data.close();
					}catch(Throwable g){}
				}
			}
		}
		return result;
	}
	
	/**
	 * 解密小文件
	 * @param context
	 * @param type 1:下载的文件 其他:asset
	 * @param userKey	解密的key
	 * @param path 文件全路径名
	 * @return 文件内容
	 */
	public static String decryptionSmall(Context context, int type,String userKey, String path)
	{
		// Stays null unless the content was read, decrypted and decoded without an exception.
		String result = null;  
		if (type == 1)
		{
			FileInputStream data = null;
			try {	
				data = new FileInputStream(path);
				{
					// Unlike the header-only paths, no 128-byte minimum applies: every byte that
					// available() reports is decrypted and then decoded as UTF-8.
					int bytesLen = data.available();
					byte[] buffer = new byte[bytesLen];
					data.read(buffer);
					byte[] kbytes = userKey.getBytes();
					BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
					result = new String(buffer,"utf8");  
				}
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (data != null) {
					try {
						data.close();
					} catch (Throwable g) {
					}
				}
			}
		}
		else
		{
			InputStream data = null;
			try {
				
				data = context.getAssets().open(path);
				
				// Same whole-content decryption as the file branch, applied to an asset.
				int bytesLen = data.available();
				byte[] buffer = new byte[bytesLen];
				data.read(buffer);
				byte[] kbytes = userKey.getBytes();
				BrideFenUtil.decrypt(buffer, buffer, buffer.length, kbytes,kbytes.length);
				result = new String(buffer,"utf8");  
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} catch (Exception ex) {
				Log.e(TAG, ex.getLocalizedMessage());
			} finally {
				if (data != null) {
					try {
						data.close();
					} catch (Throwable g) {
					}
				}
			}
		}
		return result;
	}

}
