/*
 * Saves Serializable objects as private app files and reads them back, resolving every name
 * through the context in CommonApplication.readerContext, which must be set before any call.
 * readObject and cleanCache check first that the file exists, so a missing name yields null or
 * does nothing.
 */
package com.bridefen.android.online.down.layout;

import android.content.Context;

import com.bridefen.android.reader.mainfile.CommonApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LayoutCache {

	/**
	 * 删除缓存文件
	 * 
	 */
	public static void cleanCache(String FName) {
		if (isExistDataCache(FName)) {
			Context context = CommonApplication.readerContext;
			File f=context.getFileStreamPath(FName);
			f.delete();
		}
	}

	/**
	 * 判断缓存对象是否存在
	 * 
	 * @param FName
	 * @return
	 */
	private static boolean isExistDataCache(String FName) {
		Context context = CommonApplication.readerContext;
		File f=context.getFileStreamPath(FName);
		return f.exists();
	}

	/**
	 * 读取文件(缓存对象)
	 * 
	 * @param FName
	 * @return
	 */
	public static Serializable readObject(String FName) {
		// Stays null when the file is missing or reading fails, so callers must handle a null
		// result.
		Serializable serializable = null;
		if (isExistDataCache(FName)) {
			FileInputStream fis=null;
			ObjectInputStream ois = null;
			try {
				fis = CommonApplication.readerContext.openFileInput(FName);
				ois = new ObjectInputStream(fis);
				serializable = (Serializable) ois.readObject();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
				e.printStackTrace();
				// An InvalidClassException means the stored bytes no longer match the current
				// class, so the file is deleted and the next read returns null instead of failing
				// the same way again.
				if (e instanceof InvalidClassException) {
					cleanCache(FName);
				}
			} finally {
				try {
					ois.close();
				} catch (Exception e) {
				}
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return serializable;
	}

	/**
	 * 保存文件(对象)
	 * 
	 * @param ser 数据对象
	 * @param FName
	 * @return
	 */
	static boolean saveObject(Serializable ser, String FName) {

		FileOutputStream fos=null;
		ObjectOutputStream oos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, so an existing file of the same name is overwritten
			// rather than appended to.
			fos = CommonApplication.readerContext.openFileOutput(FName, 0);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// true is returned once flush succeeds; the closes in finally still run and their
			// errors are ignored.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
}
