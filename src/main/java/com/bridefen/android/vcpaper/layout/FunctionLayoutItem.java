/*
 * Places a bare clickable view over a text element's rectangle and runs the toolbar function
 * chosen by its type code. Store adds the current news content to favourites and shows a toast.
 * See comments and write comments open the matching activity with the news id. Search and flush
 * clicks do nothing. If no content has been set when a click needs it, a toast says the content
 * does not exist.
 */
package com.bridefen.android.vcpaper.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.PaperTemp;
import com.bridefen.android.vcpaper.SeeCommentsActivity;
import com.bridefen.android.vcpaper.WriteCommentsActivity;
import com.bridefen.android.vcpaper.commonitem.PapperTypeUtill;

public class FunctionLayoutItem extends BaseLayoutItem {

	private TextDtd textDtd;

	/**
	 * One of the PapperTypeUtill codes; any other value makes clicks do nothing.
	 */
	int functionType;

	public FunctionLayoutItem(TextDtd dtd, int type) {
		textDtd = dtd;
		this.functionType = type;
	}

	@Override
	public boolean getLayout(final Context context,
			final AbsoluteLayout layout, BookConfig book, PageHead pagehead) {
		// A plain View draws nothing, so only its bounds and click handler matter.
		View textBorder = new View(context);
		layout.addView(textBorder, getLayoutParas(book, textDtd.getX(),
				textDtd.getY(), textDtd.getWidth(), textDtd.getHeight()));
		textBorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// content is read when the click happens, so setContent may be called after
				// getLayout.
				if (functionType == PapperTypeUtill.functionStore) {
					if (content != null) {
						PaperTemp.addFaviateNews(context, content);
						Toast.makeText(context,
								context.getString(R.string.vc_reader_have_faviate),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, context.getString(R.string.news_content_no_existent), Toast.LENGTH_SHORT).show();
					}
				} else if (functionType == PapperTypeUtill.functionSearch) {

				} else if (functionType == PapperTypeUtill.functionFlush) {

				} else if (functionType == PapperTypeUtill.functionSeeComments) {
					if (content != null) {
						Intent intent = new Intent(context,
								SeeCommentsActivity.class);
						// Both comment activities receive the id under the key newsId.
						intent.putExtra("newsId", content.getId());
						// The context must be an Activity, because the transition call casts it.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.push_left_in, 0);
					} else {
						Toast.makeText(context, context.getString(R.string.news_content_no_existent), Toast.LENGTH_SHORT).show();
					}

				} else if (functionType == PapperTypeUtill.functionWriteComments) {
					if (content != null) {
						Intent intent = new Intent(context,
								WriteCommentsActivity.class);
						intent.putExtra("newsId", content.getId());
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.push_left_in, 0);
					} else {
						Toast.makeText(context, context.getString(R.string.news_content_no_existent), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Always reports true.
		return true;
	}
	
	/**
	 * Null until setContent is called; each function that needs it checks it at click time.
	 */
	NewsContent content = null;
	public void setContent(NewsContent content) {
		this.content = content;
	}

}
