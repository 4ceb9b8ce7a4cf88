/*
 * Shows a focus destination as a WebView over the destination area, loading the destination
 * through a redirect address read from resources when possible. A quick tap hides the focus,
 * removes the WebView and reports the display time through the base class.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.net.URLEncoder;

public class FocusDestLinkLayoutItem extends FocusDestBaseLayoutItem {

    public FocusDestLinkLayoutItem(FocusDtd focusDtd, FocusLayoutItem focusLayoutItem) {
        super(focusDtd, focusLayoutItem);
    }
    
    @Override
    public boolean getLayout(Context context, final AbsoluteLayout layout,
            BookConfig book, PageHead pageHead) {
        showStartTime = System.currentTimeMillis();
    	this.context = context;
    	
        final WebView webView = new WebView(context);

        // With no root path or the "singlebook" root, the URL is the redirect prefix plus the
        // encoded destination. Otherwise, when packageId and uid are both set, the app code,
        // package id and uid are appended. If neither applies, the raw destination is loaded, and
        // nothing is loaded when it is null.
        String url = null;
        // 拼接跳转地址，无法拼接时直接加载原地址
        if (Reader.rootPath == null || Reader.rootPath.equalsIgnoreCase("singlebook")) {
            url = context.getString(R.string.link_redirects)
                    + URLEncoder.encode(focusDtd.getDestination());
        } else if(Reader.packageId != null && Reader.uid != null){
            url = context.getString(R.string.link_redirects)
            + URLEncoder.encode(focusDtd.getDestination())+"&appcode="+context.getString(R.string.app_code)+"&pkgid="+Reader.packageId+"&uid="+Reader.uid;
        }
        if (url != null)
            webView.loadUrl(url);
        else if (focusDtd.getDestination() != null) {
            webView.loadUrl(focusDtd.getDestination());
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a lift within 200 ms of the touch-down is a tap; a drag still scrolls the page.
                if (event.getAction() != MotionEvent.ACTION_UP || event.getEventTime() - event.getDownTime() >= 200) return false;
                // Down at 1000 ms and up at 1150 ms is 150 ms, a tap: the end time is set before
                // submitData, which needs it positive.
                showEndTime = System.currentTimeMillis();
                setFocusdisplayStatus(false);
                layout.removeView(webView);
                submitData();
                // Returning true keeps the WebView from handling the lift that closed it.
                return true;
            }
        });
        // The WebView fills the destination area given by the FocusDtd.
        layout.addView(webView,getLayoutParas(
                book,focusDtd.getDestinationAreaX(), focusDtd.getDestinationAreaY(), focusDtd.getDestinationAreaWidth(), focusDtd.getDestinationAreaHeight()));
        return true;
    }
}
