/*
 * Maps a remote image URL to a local path in PathUtil's image directory, using the text after the
 * last slash as the file name.
 */
package com.zendatec.oleducation.student.util;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePathUtils {

	public static String getImageFilePath(String remoteUrl) {
		String imageName = remoteUrl.substring(
				remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/"
				+ imageName;
		
		EMLog.d("msg", "image path:"+path);
		return path;
	}

	/**
	 * The thumbnail uses the same name with "th" in front, so "a/b/photo.jpg" maps to
	 * ".../thphoto.jpg"; a string with no slash keeps all its text.
	 */
	public static String getThumbnailFilePath(String remoteUrl) {
		String thumbRemoteUrl = remoteUrl;
		String imageName = thumbRemoteUrl.substring(
				thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl
						.length());
		String path = PathUtil.getInstance().getImagePath() + "/"
				+ "th" + imageName;
		
		EMLog.d("msg", "thum image path:"+path);
		return path;
	}
}
