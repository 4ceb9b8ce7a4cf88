package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;

import java.net.URLEncoder;

public class DrawCopyRightPage
{

	public void getCopyRightPageLayout(final Context context,
			AbsoluteLayout mainRelativeLayout, BookConfig book, String ppId)
	{

		// Page size on screen is the book's design size times its scale factor, truncated to int;
		// for example, width 800 at scale 1.5 gives 1200.
		int pageWidth = (int) (book.getWidth() * book.getScaleFactor());
		int pageHeight = (int) (book.getHeight() * book.getScaleFactor());

		ImageView imageView = new ImageView(context);
		// paraHeight records orientation: 2 for landscape (style 0 and any unknown style) and 1
		// for portrait (style 1). The switch always sets one of these, so exactly one button
		// branch below runs.
		int paraHeight = 0;
		switch (ReaderConfig.displayStyle)
		{
		case 0:
			imageView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.landscape));
			// 横屏
			paraHeight = 2;
			break;
		case 1:
			paraHeight = 1;
			imageView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.read_end));
			break;
		default:
			imageView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.landscape));
			// 横屏
			paraHeight = 2;
			break;
		}
		
		FrameLayout copyRightLayout = new FrameLayout(
				context);
		LinearLayout linearLayout = new LinearLayout(
				context);
		copyRightLayout.addView(imageView);
		copyRightLayout.addView(linearLayout);

		Button copyRightButton = new Button(context);
		copyRightButton.setBackgroundColor(Color.TRANSPARENT);
		if (ReaderConfig.phoneOrPad)// 平板
		{
			if (paraHeight == 2)// 横屏
			{
				// On a tablet in landscape the button is a fixed 110 by 110 pixels at 785 across
				// and 564 down, not scaled with the book.
				LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(
						110, 110);
				params_btn.topMargin = 564;
				params_btn.leftMargin = 785;
				linearLayout.addView(copyRightButton, params_btn);
			}
			else if (paraHeight == 1)// 竖屏
			{
				// The other cases size the button as fractions of the scaled page, 13% of the
				// width by 15% of the height; a 1200-pixel-wide page gives a 156-pixel-wide
				// button.
				LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(
						(int) (book.getWidth() * 0.13 * book.getScaleFactor()),
						(int) (book.getHeight() * 0.15 * book.getScaleFactor()));
				params_btn.topMargin = (int) (book.getHeight() * 0.33 * book
						.getScaleFactor());
				params_btn.leftMargin = (int) (book.getWidth() * 0.68 * book
						.getScaleFactor());
				linearLayout.addView(copyRightButton, params_btn);
			}
		}
		else
		{
			if (paraHeight == 2)// 横屏
			{

				LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(
						(int) (book.getWidth() * 0.13 * book.getScaleFactor()),
						(int) (book.getHeight() * 0.15 * book.getScaleFactor()));
				params_btn.topMargin = (int) (book.getHeight() * 0.4 * book
						.getScaleFactor());
				params_btn.leftMargin = (int) (book.getWidth() * 0.8 * book
						.getScaleFactor());
				linearLayout.addView(copyRightButton, params_btn);

			}
			else if (paraHeight == 1)// 竖屏
			{
				LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(
						(int) (book.getWidth() * 0.13 * book.getScaleFactor()),
						(int) (book.getHeight() * 0.15 * book.getScaleFactor()));
				params_btn.topMargin = (int) (book.getHeight() * 0.33 * book
						.getScaleFactor());
				params_btn.leftMargin = (int) (book.getWidth() * 0.67 * book
						.getScaleFactor());
				linearLayout.addView(copyRightButton, params_btn);
			}

		}
		copyRightButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				String url = null;
				String wap_url = context.getString(R.string.copyrightWeb);
				// A non-null rootPath other than singlebook (case ignored) selects the app form,
				// whose redirect link also carries the app code, package id and user id. A null
				// rootPath or singlebook uses the site redirect with only the encoded target.
				if (Reader.rootPath != null
						&& !Reader.rootPath.equalsIgnoreCase("singlebook"))
				{// app应用
					if (Reader.packageId != null && Reader.uid != null)
					{
						url = context.getString(R.string.link_redirects)
								+ URLEncoder.encode(wap_url) + "&appcode="
								+ context.getString(R.string.app_code) + "&pkgid="
								+ Reader.packageId + "&uid=" + Reader.uid;
					}
				}
				else
				{// 网站
					url = context.getString(R.string.link_redirects)
							+ URLEncoder.encode(wap_url);
				}
				if (url != null)
				{
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				}
				else if (wap_url != null)
				{
					Uri uri = Uri.parse(wap_url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				}
			}
		});
		// The page is placed at the book's x and y offsets with the scaled size computed above.
		android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
				pageWidth, pageHeight, book.getX(), book.getY());
		mainRelativeLayout.addView(copyRightLayout, params);

		ImageView img_top = new ImageView(context);
		ImageView img_bottom = new ImageView(context);
		img_top.setBackgroundColor(Color.WHITE);
		img_bottom.setBackgroundColor(Color.WHITE);
		// White filler covers the bands left around the page. A nonzero y gives bars above and
		// below, each y tall, the lower one starting at y plus the page height; y 40 and height
		// 1200 put it at 1240. Only when y is 0 is a nonzero x used, for left and right bars. Each
		// far bar is given the same size as the near offset.
		if (book.getY() != 0)
		{
			android.widget.AbsoluteLayout.LayoutParams param;
			android.widget.AbsoluteLayout.LayoutParams param_;
			param = new android.widget.AbsoluteLayout.LayoutParams(pageWidth, book.getY(), 0,
					0);
			param_ = new android.widget.AbsoluteLayout.LayoutParams(pageWidth, book.getY(), 0,
					pageHeight + book.getY());
			mainRelativeLayout.addView(img_top, param);
			mainRelativeLayout.addView(img_bottom, param_);
		}
		else if (book.getX() != 0)
		{
			android.widget.AbsoluteLayout.LayoutParams param;
			android.widget.AbsoluteLayout.LayoutParams param_;
			param = new android.widget.AbsoluteLayout.LayoutParams(book.getX(), pageHeight, 0,
					0);
			param_ = new android.widget.AbsoluteLayout.LayoutParams(book.getX(), pageHeight,
					book.getX() + pageWidth, 0);
			mainRelativeLayout.addView(img_top, param);
			mainRelativeLayout.addView(img_bottom, param_);
		}
	}
}
