/*
 * Shows a copy, share and cancel bar over the reader's current page for a MyTextView's text. One
 * instance is kept per Activity through getInstance. Its layout is inflated once, added to
 * Reader.currentPage by show and removed by hide. show records which text view owns the bar, after
 * clearing the selection in any earlier view. Each button clears that view's selection and then
 * calls hide, which forgets the view. Copy puts the view's text on the clipboard and shows a
 * toast, while share passes the text to a share dialog in a Bundle.
 */
package com.bridefen.android.reader.view.textview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.griddialog.ShareGridDialog;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;

public class MenuePopWindow {

    private View              mainLayout = null;
    private Button            copyButton;
    private Button            shareButtion;
    private Button            cancleButton;
    /**
     * Top offset in pixels at which the bar is placed on the page, fixed in the constructor.
     */
    private int               sartY      = 0;
    private Context           mContext;
    MyTextView                myTextView;
    public static MenuePopWindow _instantce = null;

    /**
     * Lazily created; the context must be an Activity, and a new instance is made when the
     * Activity changes.
     */
    public static MenuePopWindow getInstance(Context context) {
        if (_instantce == null || _instantce.mContext != context) {
            _instantce = new MenuePopWindow(context);
        }
        return _instantce;
    }

    public MenuePopWindow(final Context context) {
        mContext = context;
        // The context is cast to Activity to reach its layout inflater, so any other Context type
        // fails here with a ClassCastException.
        mainLayout = ((Activity) context).getLayoutInflater().inflate(
                R.layout.vc_reader_richtextview_menu, null);
        copyButton = (Button) mainLayout.findViewById(R.id.vc_reader_copy);
        cancleButton = (Button) mainLayout.findViewById(R.id.vc_reader_cancle);
        shareButtion = (Button) mainLayout.findViewById(R.id.vc_reader_share);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(myTextView.getText());
                // The selection is cleared before hide because hide sets myTextView to null.
                myTextView.clearSelect();
                MenuePopWindow.this.hide();
                Toast.makeText(context,
                        context.getString(R.string.vc_reader_richview_copy_success), 
                        Toast.LENGTH_SHORT).show();
            }
            
        });
        shareButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The text goes under the key "CONTENT" for the share dialog to read.
                bundle.putString("CONTENT", myTextView.getText());
                ShareGridDialog shareGridDialog = new ShareGridDialog(context,R.style.shareDilog);
                shareGridDialog.bindEvent((Activity) context);
                shareGridDialog.setBundle(bundle);
                shareGridDialog.show();
                myTextView.clearSelect();
                MenuePopWindow.this.hide();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myTextView!=null){
                    myTextView.clearSelect();
                }
                MenuePopWindow.this.hide();
            }
        });

        // Converts 30 dp to pixels with rounding: at a dpi of 320 this is 30 * 2 + 0.5, truncated
        // to 60. The larger of that and InitReader's Y value is then kept.
        sartY = (int) (30 * (InitReader.getInstance().dpi / 160) + 0.5f);
        sartY = sartY > InitReader.getInstance().getY() ? sartY
                : InitReader.getInstance().getY();
    }

    public void setMyTextView(MyTextView mytextView) {
        myTextView = mytextView;
    }

    public MyTextView getMyTextView() {
        return myTextView;
    }

    public void hide() {
        myTextView = null;
        Reader.currentPage.removeView(mainLayout);
    }

    public void show(MyTextView mytextView) {
        if (myTextView != null && myTextView != mytextView) {
            myTextView.clearSelect();
        }
        // The layout is added only when it is not already a child, because addView rejects a view
        // that already has a parent.
        if (Reader.currentPage.indexOfChild(mainLayout) == -1) {
            Reader.currentPage.addView(mainLayout,
                    new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                            AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, sartY));
        }
        myTextView = mytextView;
    }
}
