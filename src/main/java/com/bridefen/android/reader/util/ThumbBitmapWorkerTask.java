/*
 * Loads one page thumbnail off the calling thread and shows it in an ImageView. run does the
 * loading and stores the bitmap in a field. It then posts message 0 to a Handler built in the
 * constructor, whose handleMessage sets the image. The no-argument Handler binds to the looper of
 * the constructing thread, so the task must be constructed on the UI thread and can then run on a
 * worker.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.ImageView;

public class ThumbBitmapWorkerTask implements Runnable {

	private int position; // 最终需要显示图片的页面index
	ImageView imageView;
	Bitmap bitmap = null;
	private BookConfig book;
	private Context context;
	private String imageName;
	private MyHandler myHandler;

	public ThumbBitmapWorkerTask(ImageView imageView, int position,
			final Context context, final BookConfig book, final String imageName) {
		this.imageView = imageView;
		this.position = position;
		this.context = context;
		this.book = book;
		this.imageName = imageName;
		this.myHandler = new MyHandler(this);

	}

	@Override
	public void run() {
		System.out.println("具体。。。");
		PageHead pageHead = new PageHead();
		// The page id is built as position followed by "thumb", so thumbnails get ids apart from
		// full pages.
		pageHead.setPageID(position + "thumb");
		bitmap = new ReadImage().readerImage(book, context, imageName, pageHead,
				null);	
		// No message is sent when loading fails, so the view keeps its current image.
		if (null != bitmap) {
			myHandler.sendEmptyMessage(0);
		}
	}

	class MyHandler extends Handler {

		final ThumbBitmapWorkerTask task;

		/**
		 * Constructor
		 * 
		 * @param task
		 */
		public MyHandler(final ThumbBitmapWorkerTask task) {
			super();
			this.task = task;
		}

		/**
		 * Handler constructor
		 * 
		 * @param task
		 * @param looper
		 */
		public MyHandler(final ThumbBitmapWorkerTask task, final Looper looper) {
			super(looper);
			this.task = task;
		}

		/**
		 * 在这里做实际显示图片操作
		 */
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				// The bitmap may have been recycled between loading and handling, so it is checked
				// before being shown.
				if (!task.bitmap.isRecycled()) {
					task.imageView.setImageBitmap(task.bitmap);
				}
				break;
			case 1:
				break;
			}
		}
	}

}
