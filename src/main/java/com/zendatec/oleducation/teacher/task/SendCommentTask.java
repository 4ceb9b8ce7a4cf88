/*
 * Submits a comment and its score for a content item through CommentBusiness on the AsyncTask's
 * background thread. It reports the outcome to the first Handler passed to execute: the
 * BaseResponse under what 100019, or the exception message under 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CommentBusiness;

/**
 * 发表专辑内容评论: posts a comment on an album item (content id, album id) and answers 100019.
 */
public class SendCommentTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int contentId;
	private int dmmId;
	private int score;
	private String content;

	public SendCommentTask(Context context, int contentId, int dmmId, int score, String content) {
		this.context = context;
		this.contentId = contentId;
		this.dmmId = dmmId;
		this.score = score;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Handler... handler) {
		try {
			BaseResponse result = new CommentBusiness(context).submitComment(contentId, dmmId, score, content);
			// handler[0] is read without a check, so execute must be given at least one Handler.
			AppUtil.sendMessage(handler[0], 100019, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006, e.getMessage());
		}
		return null;
	}
}
