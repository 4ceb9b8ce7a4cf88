/*
 * Shows a decoded GIF and animates it on the main thread. setGifImage decodes the data, and start
 * shows frame 0 and schedules nextFrame. nextFrame advances frameIndex, redraws and reposts itself
 * with the delay of the frame just shown. start, setRun and onDetachedFromWindow cancel the
 * pending post first, so only one chain runs at a time.
 */
package com.bridefen.android.reader.common.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF的视图：解码后按每帧的时间循环显示，setRun(false)停止播放
 */
public class GifView extends View {

	protected GifDecoder gifDecoder;
	protected Bitmap currentImage;
	private String path;
	private String pageId;
	/**
	 * -1 means no display size has been set; onMeasure then uses the GIF's own size.
	 */
	private int showWidth = -1, showHeight = -1;
	private Rect rect;
	private boolean run = true;
	private int frameIndex = 0;

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread, where invalidate is
	 * allowed.
	 */
	protected Handler redrawHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// A single-frame image is shown but is never scheduled again.
			if (!run || gifDecoder == null || gifDecoder.getFrameCount() < 2) {
				return;
			}
			// Wraps to 0 after the last frame, so the animation loops forever; with 3 frames the
			// index goes 1, 2, 0, 1.
			frameIndex = (frameIndex + 1) % gifDecoder.getFrameCount();
			currentImage = gifDecoder.getFrameImage(frameIndex);
			invalidate();
			redrawHandler.postDelayed(this, gifDecoder.getDelay(frameIndex));
		}
	};

	/**
	 * @param path 图片路径（用于识别）
	 * @param pageId 所在页ID
	 */
	public GifView(Context context, String path, String pageId) {
		super(context);
		this.path = path;
		this.pageId = pageId;
	}

	public void setGifImage(byte[] gif) {
		GifDecoder decoder = new GifDecoder();
		// If decoding fails, the previous image, if any, stays on screen.
		if (gif != null && decoder.read(gif)) {
			start(decoder);
		}
	}

	public void setGifImage(InputStream is) {
		GifDecoder decoder = new GifDecoder();
		if (decoder.read(is)) {
			start(decoder);
		}
	}

	private void start(GifDecoder decoder) {
		gifDecoder = decoder;
		frameIndex = 0;
		currentImage = decoder.getFrameImage(0);
		redrawHandler.removeCallbacks(nextFrame);
		if (run) {
			redrawHandler.postDelayed(nextFrame, decoder.getDelay(0));
		}
		// Layout is requested because the measured size may follow the new GIF's dimensions.
		requestLayout();
		invalidate();
	}

	/**
	 * 显示的宽高
	 */
	public void setShowDimension(int width, int height) {
		// Non-positive values are ignored, and the earlier size stays in place.
		if (width > 0 && height > 0) {
			showWidth = width;
			showHeight = height;
			rect = new Rect(0, 0, width, height);
		}
	}

	/**
	 * 播放或停止
	 */
	public void setRun(boolean run) {
		this.run = run;
		redrawHandler.removeCallbacks(nextFrame);
		if (run && gifDecoder != null) {
			redrawHandler.postDelayed(nextFrame, gifDecoder.getDelay(frameIndex));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0) {
			setMeasuredDimension(showWidth, showHeight);
		} else if (gifDecoder != null) {
			setMeasuredDimension(gifDecoder.getWidth(), gifDecoder.getHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentImage == null || currentImage.isRecycled()) {
			return;
		}
		if (rect != null) {
			// With a display size set, the frame is scaled into rect; otherwise it is drawn
			// unscaled at the top left.
			canvas.drawBitmap(currentImage, null, rect, null);
		} else {
			canvas.drawBitmap(currentImage, 0, 0, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		redrawHandler.removeCallbacks(nextFrame);
		super.onDetachedFromWindow();
	}
}
