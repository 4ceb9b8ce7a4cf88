/*
 * Builds a rich-text item on a page. It reads the paragraph source at the book path plus the
 * item's src, parses it into Paragraphs, and adds a MyTextView sized by getLayoutParas to the page
 * layout. The source depends on location type and encryption: encrypted content goes through
 * DecryptionFile, plain type 1 is parsed from a File, and anything else comes from an
 * internal-file stream that is closed after parsing. The new view is also appended to the item's
 * views list, and getLayout returns true.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.RichTextData;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.util.TextUtil;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.textview.MyTextView;
import com.bridefen.android.reader.view.textview.Paragraph;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * RichText类型
 * 
 * 
 */
public class RichTextLayoutItem extends BaseLayoutItem {

	private RichTextData richTextData;
    
	public RichTextLayoutItem(RichTextData richTextData) {
		super();
		this.richTextData = richTextData;
	}


	@Override
	public boolean getLayout(Context context, AbsoluteLayout absoluteLayout,
			final BookConfig bookConfig, PageHead pageHead) {

		ParseReference parseRef = new ParseReference();
		List<Paragraph> paragraphsList = null;
		// Location type 1 reads by file path; every other type reads through ReadInternalFiles.
		if (bookConfig.getLocationType() == 1) {
			if (bookConfig.getEncryption() == 1) {
				paragraphsList = parseRef
						.parseRichTextFeed(DecryptionFile.decryptionSmall(
								context, bookConfig.getLocationType(),
								bookConfig.getKey(), bookConfig.getPath()
										+ richTextData.getSrc()));
			} else {
				paragraphsList = parseRef.parseRichTextFeed(new File(bookConfig.getPath()
						+ richTextData.getSrc()));
			}

		} else {
			InputStream is = null;
			if (bookConfig.getEncryption() == 1) {
				paragraphsList = parseRef.parseRichTextFeed(DecryptionFile.decryptionSmall(context,
						bookConfig.getLocationType(), bookConfig.getKey(),
						bookConfig.getPath() + richTextData.getSrc()));

			} else {

				ReadInternalFiles readFile = new ReadInternalFiles();
				is = readFile.readInternalFile(bookConfig.getPath()
						+ richTextData.getSrc(), context);
				paragraphsList = parseRef.parseRichTextFeed(is);

				// The stream is closed only after parsing has finished; a failure to close is just
				// logged.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		
		android.widget.AbsoluteLayout.LayoutParams layoutParas = this.getLayoutParas(
				bookConfig, richTextData.getX(), richTextData.getY(),
				richTextData.getWidth(), richTextData.getHeight());
		
		MyTextView textView = new MyTextView(context);
		
		// The view takes the scale factor, and its width and height from the computed layout
		// params, alongside the parsed paragraphs.
		textView.scaleFactor = bookConfig.getScaleFactor();
		textView.setParagraphList(paragraphsList);
		textView.setFocusable(true);

		textView.setLongClickable(true);
		
		textView.width = layoutParas.width;
		textView.height = layoutParas.height;
		
		// 触摸事件交由文本视图自身处理并消费
		textView.setOnTouchListener(new RichTextTouchListener(this));
		
		// The views list is created lazily so repeated calls append to the same list.
		if (getViews()==null) {
			setViews(new ArrayList<>());
		}
		// An empty colour or "0x000000" (in any case) gives a fully transparent background, so
		// that value never paints black. Any other value is parsed by TextUtil.parseColor.
		if (!richTextData.getBgColor().equals("")) {
			if(richTextData.getBgColor().equalsIgnoreCase("0x000000")){
				textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}else{
				textView.setBackgroundColor(TextUtil.parseColor(
						richTextData.getBgColor(), null));
				
			}
		} else {
			textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
		absoluteLayout.addView(textView, layoutParas);
		getViews().add(textView);
		return true;
	}
	
	
	
}
