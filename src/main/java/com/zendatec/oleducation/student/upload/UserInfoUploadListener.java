/*
 * Receives close from UserInfoUploadCallback once the profile request succeeds or fails.
 */
package com.zendatec.oleducation.student.upload;

public interface UserInfoUploadListener {
	public void close();
}
