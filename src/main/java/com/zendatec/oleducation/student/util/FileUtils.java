/*
 * Deletes files and directory trees. deleteRecursive removes everything without reporting;
 * deleteDirectory and deleteFile return whether they succeeded, and deleteDirectory stops at the
 * first failure.
 */
package com.zendatec.oleducation.student.util;

import java.io.File;

public class FileUtils {
    private static PrefixLogger logger = PrefixLogger.create(FileUtils.class.getSimpleName());

    /**
     * 递归删除指定的文件或者目录
     */
    public static void deleteRecursive(File file) {
        // Children are removed depth first so each directory is empty before its own delete; a
        // path that does not exist is ignored.
        if (file.exists()) {
            if (!file.isFile()) {
                for (File child : file.listFiles()) {
                    deleteRecursive(child);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }
    
	/**
	 * 删除文件目录
	 */
	public static boolean deleteDirectory(String filePath) {
		boolean flag = false;
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		// Returns false for a missing path or a plain file. Otherwise each child is deleted,
		// recursing into subdirectories, and the loop breaks at the first child that returns
		// false, leaving the later children in place and returning false.
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		File[] files = dirFile.listFiles();
		// 删除文件
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (flag) {
			dirFile.delete();
			return true;
		} else {
			return false;
		}
	}

	public static boolean deleteFile(String filePath) {
		boolean flag = false;
		File file = new File(filePath);
		// True means the path was an existing file when checked and deletion was requested.
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
}
