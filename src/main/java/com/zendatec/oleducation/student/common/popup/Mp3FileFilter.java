/*
 * Filename filter that accepts files whose names end with the given suffix after a dot; e.g.
 * suffix "mp3" accepts "a.mp3" but not "amp3".
 */
package com.zendatec.oleducation.student.common.popup;

import java.io.File;
import java.io.FilenameFilter;

// 按后缀名过滤文件
class Mp3FileFilter implements FilenameFilter {
	final AgainRecordingPopup saveRecordingWindow;
	String suffix; // 包含.

	public Mp3FileFilter(AgainRecordingPopup saveRecordingWindow,
			String suffixname) {
		this.saveRecordingWindow = saveRecordingWindow;
		suffix = ".";
		suffix += suffixname;
	}

	@Override
	public boolean accept(File dir, String filename) {
		if (filename.endsWith(suffix)) {
			return true;
		} else {
			return false;
		}
	}
}
