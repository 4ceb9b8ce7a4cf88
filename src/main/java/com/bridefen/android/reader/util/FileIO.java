/*
 * Maintains CD.ROOTTEMP: recoverFile walks it recursively and, for each 128-byte file, overwrites
 * the first 128 bytes of the file at the same relative path under bookPath. deleteFileContent
 * empties a directory tree but keeps the directory itself.
 */
package com.bridefen.android.reader.util;

import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 临时目录CD.ROOTTEMP的整理：书中加密文件被就地解密文件头时，原文件头保存在CD.ROOTTEMP下同名文件里，
 * recoverFile把它们写回书中的文件。
 */
public class FileIO {

	/**
	 * 把CD.ROOTTEMP下保存的原文件头写回bookPath下的同名文件
	 */
	public void recoverFile(String bookPath) {
		recover(new File(CD.ROOTTEMP), "", bookPath);
	}

	private void recover(File dir, String relative, String bookPath) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a directory or cannot be read; that is treated as
		// nothing to do.
		if (files == null) {
			return;
		}
		for (File head : files) {
			if (head.isDirectory()) {
				// Relative paths are built with "/" and appended directly to bookPath, so bookPath
				// must end with a separator.
				recover(head, relative + head.getName() + "/", bookPath);
				continue;
			}
			File target = new File(bookPath + relative + head.getName());
			// 只有128字节的文件头副本才写回；解密出的整份文件不是文件头
			if (!target.exists() || head.length() != 128 || target.length() < 128) {
				continue;
			}
			byte[] buffer = new byte[128];
			FileInputStream in = null;
			RandomAccessFile raf = null;
			try {
				in = new FileInputStream(head);
				// A short read leaves the target untouched. The continue still runs finally, which
				// closes the input.
				if (in.read(buffer) != 128) {
					continue;
				}
				raf = new RandomAccessFile(target, "rw");
				// Only the first 128 bytes are overwritten; the rest of the target stays as it is.
				raf.seek(0);
				raf.write(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 删除目录中的全部内容，保留目录本身
	 */
	public void deleteFileContent(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are removed first because File.delete fails on a non-empty directory.
				deleteFileContent(f);
			}
			f.delete();
		}
	}
}
