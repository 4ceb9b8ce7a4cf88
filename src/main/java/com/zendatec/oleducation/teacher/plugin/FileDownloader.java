/*
 * Downloads a URL into a file on the calling thread and can resume a partial file.
 */
package com.zendatec.oleducation.teacher.plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP download of one file, reporting percent progress.
 */
public class FileDownloader {

	/**
	 * @param append true continues a partly downloaded file, false starts it anew
	 */
	public static void download(String url, File dest, boolean append, DownloadCallback callback)
			throws IOException {
		// Missing parent directories are created first; the result of mkdirs is not checked.
		File dir = dest.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// Resumes from the current file length only when append is set and the file exists;
		// otherwise it starts at zero.
		long done = append && dest.exists() ? dest.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		// A 200 reply means the server sent the whole file. Setting done back to zero makes the
		// stream below overwrite the file instead of appending to it.
		if (code == HttpURLConnection.HTTP_OK) {
			done = 0;
		}
		// For example, resuming at 1000 bytes with a 3000-byte partial body gives a total of 4000.
		long total = done + conn.getContentLength();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(dest, done > 0);
		try {
			byte[] buf = new byte[8192];
			int n;
			int last = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// With done at 2000 of 4000, progress is 50. The callback fires only when the
				// whole percent changes, so it is called at most about 101 times.
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (callback != null && progress != last) {
					last = progress;
					callback.onProgress(progress);
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		// onFinish is called only after a complete read. An exception skips it and reaches the
		// caller after the streams are closed.
		if (callback != null) {
			callback.onFinish();
		}
	}
}
