/*
 * Asks the user to confirm clearing the news cache folder given by Config.getNewsSavePath, and
 * shows its current size in megabytes. Confirming closes the dialog, shows a progress dialog, and
 * deletes the folder's contents on a background thread. That thread posts a message holding the
 * result text to handler, which closes the progress dialog and shows the text as a toast. The
 * folder itself is kept; only what is inside it is deleted.
 */
package com.bridefen.android.reader.griddialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.Config;
import com.bridefen.android.pad.test.R;

import java.io.File;
import java.io.IOException;

/**
 * 清除缓存弹框
 * 
 */
public class ClearCacheDialog extends Dialog {
	/**
	 * Created when the user confirms, and dismissed in handler once deletion ends.
	 */
	ProgressDialog progressDialog;

	/**
	 * @param context
	 * @param theme
	 */
	public ClearCacheDialog(final Context context, int theme) {
		super(context, theme);
		// 自定义APP弹框
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vc_reader_news_clear_cache_dialog);
		setCanceledOnTouchOutside(true);

		TextView messageText = (TextView) this.findViewById(R.id.message);
		Button positiveButton = (Button) this.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) this.findViewById(R.id.negativeButton);
		final File file = new File(Config.getNewsSavePath(getContext()));
		long length = 0;
		// A missing or unreadable folder makes getFolderSize throw, which is swallowed so the size
		// shows as 0; for example, 1572864 bytes becomes 1.5, displayed as "1.5M".
		try {
			length = this.getFolderSize(file);
		} catch (Exception e) {
		}
		// 以MB显示，保留一位小数
		messageText
				.setText((this.getContext().getString(R.string.vc_reader_news_clear_cache_yes_or_no) + Math.round(length / 1048576.0 * 10) / 10.0f)
						+ "M");

		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ClearCacheDialog.this.dismiss();
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// When the folder does not exist, confirming does nothing and the dialog stays
				// open.
				if (file.exists()) {
					ClearCacheDialog.this.dismiss();
					progressDialog = new ProgressDialog(
							ClearCacheDialog.this.getContext());
					progressDialog.show();
					// Deletion runs off the UI thread; results go back through handler, which
					// belongs to the thread that built the dialog.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							Bundle bundle = new Bundle();
							try {
								// The first failure stops deletion partway and reports the failure
								// text; files already removed stay removed.
								deleteContents(file);
							} catch (Exception e) {
								bundle.putString(
										"msg",
										ClearCacheDialog.this
												.getContext()
												.getString(
														R.string.vc_reader_news_clear_cache_fail));
								message.setData(bundle);
								handler.sendMessage(message);
								return;
							}
							bundle.putString("msg", ClearCacheDialog.this
									.getContext().getString(
											R.string.vc_reader_news_clear_cache_success));
							message.setData(bundle);
							handler.sendMessage(message);

						}
					}).start();
				}
			}
		});
	}

	/* 删除文件夹所有内容 */
	public void deleteContents(File dir) throws IOException {
		// listFiles returns null when dir is not a directory or cannot be listed.
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IllegalArgumentException("not a directory: " + dir);
		}
		for (File file : files) {
			// Subfolders are emptied first because File.delete fails on a non-empty directory.
			if (file.isDirectory())
				deleteContents(file);
			if (!file.delete())
				throw new IOException("failed to delete file: " + file);
		}
	}

	// 清除完成后关闭进度框并提示结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (handler != null) {
				// Closes the progress dialog shown by the confirm button before showing the result
				// toast.
				progressDialog.dismiss();
				super.handleMessage(message);
				Bundle bundle = message.getData();
				String msg = bundle.getString("msg");
				Toast.makeText(ClearCacheDialog.this.getContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/* 取得文件夹大小 */
	public long getFolderSize(java.io.File file) {
		// Adds up file lengths recursively; each directory counts only as the sum of its contents.
		long size = 0;
		File[] fileList = file.listFiles();
		// Thrown for a missing folder too; the constructor catches it and shows 0.
		if (fileList == null) {
			throw new IllegalArgumentException("not a directory: " + file);
		}
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size += this.getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

}
