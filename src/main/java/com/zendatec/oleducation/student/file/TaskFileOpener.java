/*
 * Gets a downloaded courseware archive ready to read and starts the reader on it. open unpacks the
 * archive only once, records that on the task and in DownloadTaskStore, then finds or creates the
 * CacheBook for the package id and hands it to readeBook. unzip writes each entry under the target
 * directory.
 */
package com.zendatec.oleducation.student.file;

import android.app.Activity;
import android.widget.Toast;

import com.bridefen.android.reader.data.CD;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens a downloaded courseware package (task type 4) in the reader. On first open the downloaded
 * archive is unpacked onto the reader shelf (CD.ROOTSHELF/&lt;courseID&gt;/), the task is marked
 * extracted and the book is saved to the book cache; then the reader is started.
 */
public class TaskFileOpener {

	public static void open(Activity activity, TaskInfo task) {
		int pkgId = task.getCourseID();
		// Later opens skip the unpack and reuse the files already on the shelf.
		if (!task.isExtract()) {
			try {
				unzip(new File(task.getFilePath()), new File(CD.ROOTSHELF + pkgId));
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(activity, "课件打开失败，请重新下载", Toast.LENGTH_SHORT).show();
				// The task stays unextracted, so the next open retries the unpack. Files written
				// before the error are left in place and overwritten then.
				return;
			}
			// The flag is set on the object and also persisted, so this call and later loads both
			// see it.
			task.setExtract(true);
			DownloadTaskStore.updateExtract(activity, task, true);
		}
		// A found book is used as stored. A new one gets only pkgId, name, author and cover, and
		// is saved before the reader opens it.
		CacheBook book = CacheBookDao.findBook(activity, pkgId);
		if (book == null) {
			book = new CacheBook();
			book.setPkgId(pkgId);
			book.setName(task.getName());
			book.setAuthor(task.getUserName());
			book.setCover(task.getIconUrl());
			CacheBookDao.saveBook(activity, book);
		}
		OnlineEducationApplication.mApplication.readeBook(book, activity, null);
	}

	private static void unzip(File archive, File targetDir) throws IOException {
		ZipFile zip = new ZipFile(archive);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(targetDir, entry.getName());
				// Canonical paths resolve ".." and links, so an entry such as "../x" lands outside
				// root. That makes the whole unzip fail with an IOException.
				String root = targetDir.getCanonicalPath();
				String outPath = out.getCanonicalPath();
				// The separator is appended so that a sibling such as /shelf/12x does not pass as
				// lying under /shelf/12.
				if (!outPath.equals(root) && !outPath.startsWith(root + File.separator)) {
					throw new IOException("Entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// An archive may list files without their directory entries, so each file's parent
				// is created here.
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					// Both streams close even when a write fails, and the IOException still
					// propagates to open.
					os.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
