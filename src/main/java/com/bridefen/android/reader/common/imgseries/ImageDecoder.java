/*
 * Decodes each image of a series on a background thread and links them into a singly linked chain
 * of frames that the view steps through. run calls decoder, which reads each element's source
 * through ReadImage and appends a frame whose delay is the element's interval. It then sets the
 * status to finished and calls the view's parseOK. getFrame walks the chain by index; next returns
 * the head first, then advances, holding at the tail while parsing and wrapping to the head once
 * finished. The chain, currentFrame and status are shared between the decoding thread and the
 * view's threads.
 */
package com.bridefen.android.reader.common.imgseries;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.ImgSeriesElementDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.util.ReadImage;

import java.util.List;

public class ImageDecoder extends Thread {
    public static final int STATUS_PARSING = 0;
    public static final int STATUS_FINISH = -1;
    
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * STATUS_PARSING while decoder runs and STATUS_FINISH afterwards; next() reads it to decide
     * whether to wrap around.
     */
    private int status;

    /**
     * False until the first next() call, which returns the head without advancing.
     */
    private boolean isShow = false;
    
    private BookConfig book;
    private PageHead page;
    private ImgSeriesDtd imgSeriesDtd;
    private AbsoluteLayout.LayoutParams layoutImg;
    private Context context;
    private ImageFrame imageFrame = null;
    
    private ImgSeriesView imgSeriesView;
    /**
     * Cursor for next(); set to the head when the first frame is created.
     */
    private ImageFrame currentFrame;
    
    public ImageDecoder(Context context,AbsoluteLayout.LayoutParams layout,BookConfig book,PageHead page,ImgSeriesDtd imgSeries,ImgSeriesView imgSeriesView){
    	this.context = context;
    	this.layoutImg = layout;
    	this.book = book;
    	this.page = page;
    	this.imgSeriesDtd = imgSeries;
    	this.imgSeriesView = imgSeriesView;
    		
    }

    public void decoder() {
        status = STATUS_PARSING;
        List<ImgSeriesElementDtd> elementList = imgSeriesDtd.getImgSeriesElementDtdList();
        for (int i = 0; i < elementList.size(); ++i) {
        	ImgSeriesElementDtd element = elementList.get(i);
            Bitmap image = new ReadImage().readerImage(book,context, element.getSrc(), page, layoutImg);
            // A null bitmap still gets a frame, so frame i always matches element i, which
            // getFrame callers rely on.
            if (image == null) {
                status = STATUS_FORMAT_ERROR;
            }
            if (imageFrame != null) {
                ImageFrame f = imageFrame;
                // Walks to the tail on every append; for example, adding the 4th frame walks two
                // links from the head.
                while (f.nextFrame != null) {
                    f = f.nextFrame;
                }
                f.nextFrame = new ImageFrame(image, element.getInternal());
            } else {
                imageFrame = new ImageFrame(image, element.getInternal());
                currentFrame = imageFrame;
            }
        }
        status = STATUS_FINISH;
        // Called on this decoding thread, not on the UI thread.
        imgSeriesView.parseOK();
    }

    
    /**
     * Counts links from the head; returns null for a negative n or one past the frames decoded so
     * far, e.g. n=3 when three frames exist.
     */
    public ImageFrame getFrame(int n) {
        ImageFrame f = imageFrame;
        int i = 0;
        while (f != null) {
            if (i == n) {
                return f;
            }
            i++;
            f = f.nextFrame;
        }
        return null;
    }

    public Bitmap getFrameImage(int n) {
        ImageFrame frame = getFrame(n);
        return (frame == null ? null : frame.image);
    }


    public ImageFrame next() {
        if (!isShow) {
            isShow = true;
            return imageFrame;
        }

        // While decoding, it stays on the tail rather than wrapping, since more frames may still
        // be appended.
        if (status == STATUS_PARSING) {
            if (currentFrame.nextFrame != null) {
            	currentFrame = currentFrame.nextFrame;
            }
        } else {
        	// Once finished, stepping past the tail wraps to the head; with three frames the order
        	// is 0,1,2,0,...
        	currentFrame = currentFrame.nextFrame;
            if (currentFrame == null) {
            	currentFrame = imageFrame;
            }
        }
        return currentFrame;
    }

    @Override
    public void run(){
    	// With no series, nothing is decoded and parseOK is never called.
    	if (imgSeriesDtd != null)
    		decoder();
    }
}
