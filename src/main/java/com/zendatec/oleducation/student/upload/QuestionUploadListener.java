/*
 * Callbacks from the question upload: check after a picture is rejected, and close after the
 * request succeeds or fails.
 */
package com.zendatec.oleducation.student.upload;

public interface QuestionUploadListener {
	public void check();
	public void close();
}
