/*
 * Adds a row of ten buttons along the bottom of a layout. The first nine open a target named by
 * their tag through startIntent, and the last jumps the reader to page 0. The reader field is set
 * only when the context is a Reader, and the last button checks it before use.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.Reader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MenuShenHang {
	Reader reader;
	public void addMenu(final Context context,AbsoluteLayout layout,BookConfig bookConfig){
		if(context instanceof Reader){
			reader = (Reader)context;
		}
		// Each button is a tenth of the book width, rounded up; with a width of 1024 that is 103,
		// so the row spans 1030 pixels.
		int width  = (int) Math.ceil((double) bookConfig.getWidth() / 10);
		List<String>menuContent = new ArrayList<String>();
		menuContent.add("影音");
		menuContent.add("游戏");
		menuContent.add("书刊");
		menuContent.add("机场");
		menuContent.add("交通");
		menuContent.add("旅游");
		menuContent.add("酒店");
		menuContent.add("娱乐");
		menuContent.add("美食");
		menuContent.add("帮助");
		// The nine targets pair with the first nine labels; index 9 is never read because the last
		// button takes its own branch.
		List<String>menuUrl = new ArrayList<String>();
		menuUrl.add("pkg://com.lefeel.sz.multimedia");
		menuUrl.add("pkg://com.lefeel.sz.game");
		menuUrl.add("pkg://com.lefeel.sz.ebook");
		menuUrl.add("pkg://com.lefeel.sz.city|city_airport");
		menuUrl.add("pkg://com.lefeel.sz.city|city_traffic");
		menuUrl.add("pkg://com.lefeel.sz.city|city_tourism|rec");
		menuUrl.add("pkg://com.lefeel.sz.city|city_hotel|rec");
		menuUrl.add("pkg://com.lefeel.sz.city|city_relax");
		menuUrl.add("pkg://com.lefeel.sz.city|city_food");
		for (int i = 0; i < 10; i++) {
			 final Button button = new Button(context);  
			 button.setTextColor(Color.BLACK);  
			 button.setText(menuContent.get(i));
			 if(i ==9){
				 button.setBackgroundResource(R.drawable.shenhang_button_last);
				 button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

                        if(reader != null){
				            reader.jumpPage(0);
                        }
					}
				});
			 }else{
				 button.setBackgroundResource(R.drawable.shenhang_button);
				 button.setTag(menuUrl.get(i));
				 button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startIntent(button.getTag()+"", context);
					}
				});
			 }
		     // Buttons are 35 high, with their top 35 above the book height, at x equal to i times
		     // width.
		     AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, 35,i*width,bookConfig.getHeight()-35);
		     layout.addView(button,layoutParams);
		}
	}
	public void startIntent(String packName,Context mContext){
	      try{
              Intent intent = new Intent();
              intent.setAction(Intent.ACTION_VIEW);
              File fNew = new File(packName);
              // The string is turned into a file Uri and sent with a custom MIME type; any
              // exception, such as no matching activity, shows a toast instead.
              intent.setDataAndType(Uri.fromFile(fNew), "lefeel/*");
              mContext.startActivity(intent);
	      }catch (Exception e) {
	    	  Toast.makeText(mContext, "调用应用程序错误", Toast.LENGTH_SHORT).show();
	      }

	}
}
