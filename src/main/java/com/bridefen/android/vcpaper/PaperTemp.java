/*
 * Keeps process-wide static caches for the paper reader and the routines that refill them. It
 * caches per-channel maps of news view holders keyed by list position, list views keyed by channel
 * name, a queue of image views waiting for pictures, and an in-memory favourites list kept
 * alongside the database. updateNews rewrites one channel's cached views from its news list and
 * queues image views; updateImage later walks that queue and hands each view to a layout item that
 * loads its picture. Most caches are created on first access by their getters and emptied by
 * clearAll.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.widget.HeaderViewListAdapter;

import com.bridefen.android.db.NewsDBAccess;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.PaperListView;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;
import com.bridefen.android.vcpaper.layout.ListAdapter;
import com.bridefen.android.vcpaper.layout.PaperImgLayoutItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaperTemp {
    /**
     * Outer key is the channel name; inner key is a position index into that channel's content
     * list, as read in updateNews.
     */
    private static Map<String,Map<Integer,PaperNewsViews>> paperMap;
    private static Map<String,PaperListView> paperListViewMap;
    /**
     * Filled by updateNews; each view carries the news id under tag_first and the picture URL
     * string under tag_second, which updateImage reads back.
     */
    private static List<ImageView> imageViewList;	
    private static List<NewsContent> faviateNewsList;
    /**
     * Empties the lists but keeps the same instances, and clears favourites in memory only,
     * leaving the database rows untouched.
     */
    public static void clearAll(){
        if(imageViewList!=null){
            imageViewList.clear();
        }
        if(faviateNewsList!=null){
            faviateNewsList.clear();
        }
        clearMapCache();
    }
	/**
	 * Inner maps are cleared before the outer one, so a caller still holding an inner map also
	 * sees it emptied.
	 */
	public static void clearMapCache(){
	    if(paperMap!=null){
	        for(Map.Entry<String, Map<Integer, PaperNewsViews>> e : paperMap.entrySet()){
	            e.getValue().clear();
	        }
	        paperMap.clear();
	    }
	    if(paperListViewMap!=null){
	        paperListViewMap.clear();
	    }
	}
	/**
	 * The database insert comes first and the list changes only when it succeeds; the item goes to
	 * index 0 so the newest favourite is listed first.
	 */
	public static boolean addFaviateNews(Context context,NewsContent newsContent){
	    NewsDBAccess newsDA = new NewsDBAccess(context);
	    boolean isSuccessful = newsDA.addFaviateNews(newsContent, "");
	    if(isSuccessful){
	        if(getFaviateNewsList()==null){
                setFaviateNewsList(new ArrayList<NewsContent>());
            }
	        getFaviateNewsList().add(0, newsContent);
	    }
	    return isSuccessful;
	}
	/**
	 * The database delete runs even when no list exists; the break is needed because removing
	 * inside a for-each and then continuing would throw ConcurrentModificationException.
	 */
	public static void deleteFaviateNews(Context context,int newsId){
        NewsDBAccess newsDA = new NewsDBAccess(context);
        newsDA.deleteFaviateNews(newsId);
        if(getFaviateNewsList()!=null){
            for(NewsContent newsContent : getFaviateNewsList()){
                if(newsContent.getId()==newsId){
                    getFaviateNewsList().remove(newsContent);
                    break;
                }
            }
        }
    }
	public static Map<String,Map<Integer,PaperNewsViews>> getPaperMap() {
        if(paperMap==null){
        	paperMap=new HashMap<String, Map<Integer,PaperNewsViews>>();
        }
		return paperMap;
	}
    public static List<ImageView> getImageViewList() {
        if(imageViewList==null){
            imageViewList=new ArrayList<ImageView>();
        }
        return imageViewList;
    }
    public static void addImageViewList(ImageView imageView){
        if(imageViewList==null){
            imageViewList=new ArrayList<ImageView>();
        }
        imageViewList.add(imageView);
    }
	public static Map<String,PaperListView> getPaperListViewMap() {
        if(paperListViewMap==null){
            paperListViewMap=new HashMap<String, PaperListView>();
        }
        return paperListViewMap;
    }
    /**
     * Unlike the other getters this one does not create its list, so it returns null until
     * setFaviateNewsList or a successful addFaviateNews.
     */
    public static List<NewsContent> getFaviateNewsList() {
        return faviateNewsList;
    }
    public static void setFaviateNewsList(List<NewsContent> faviateNewsList) {
        PaperTemp.faviateNewsList = faviateNewsList;
    }
    // CJK characters count as one unit, everything else as half a unit
    public static String interceptionString(String sourceStr,final int endIndex){  
        int i=0;
          double k=0;   
           // Stops as soon as the weight reaches endIndex; e.g. "abcdefghij" with endIndex 3 stops
           // at i=6 after six half units.
           for(i=0;(i<sourceStr.length())&&(k<endIndex);i++){
               if(sourceStr.substring(i,i+1).matches("[\\u4E00-\\u9FA5]")){
                   k+=1;
               }else{
                   k+=0.5;
               }
          }
          
          // When characters remain, three more are dropped to make room for the ellipsis: the
          // example above becomes "abc..."; a string that fits is returned whole.
          if(i<sourceStr.length()){
              sourceStr= sourceStr.substring(0, i-3);
              sourceStr+="...";
          }else{
              sourceStr=sourceStr.substring(0, i);
          }
         
        return sourceStr;   
    } 
    /**
     * Estimates how many characters fit in a box: rows times characters per row. E.g. lineHeight
     * 100, zoom 1, font height 18 gives floor(100/20)=5 rows; maxWidth 200 with a 20px glyph gives
     * 10 per row, so 50.
     */
    public static int getContentNum(float wh,int lineHeight,int maxWidth,float zoom){
        Paint textPaint= new Paint();
        // Text size is converted from the wh value at 96 units per inch to screen pixels through
        // InitReader.dmmDPI, then scaled by zoom.
        textPaint.setTextSize((InitReader.dmmDPI * wh / 96*zoom));
        float textWidth;
        textWidth=textPaint.measureText("你"); 
        
        int NUM; 
        
        Paint textPaint1 = new Paint();   
        textPaint1.setTextSize((InitReader.dmmDPI * wh / 96*zoom));
        Paint.FontMetrics fontMetrics = textPaint1.getFontMetrics();
        float descent = fontMetrics.descent;
        
        // FontMetrics.top is negative above the baseline, so this is the full glyph height,
        // rounded up.
        float fontHeight = (float) Math.ceil(descent - fontMetrics.top);

        float bitmap_height = lineHeight*zoom;
        int textViewHeight;
        float interval =2;
        
        int heightPerLine;
      
        heightPerLine=(int)Math.floor(bitmap_height/(interval+fontHeight));
        
        textViewHeight=heightPerLine*(int)Math.floor(maxWidth*zoom/textWidth);
        
        NUM=textViewHeight;
       
    
        return NUM;
    }

    /**
     * Walks channels in order and stops at the first one without a cached list view, so later
     * channels are not checked.
     */
    public static void updatelistAdapterMap(BookConfig bookConfig){
        for (Channel channel : bookConfig.getChannels().getChannels()) {
            if(getPaperListViewMap().containsKey(channel.getName())){
                PaperListView paperListView=getPaperListViewMap().get(channel.getName());
                int chanelCount=channel.getNewslist().count;

                // The casts require the list view's adapter to be a HeaderViewListAdapter wrapping
                // this package's ListAdapter.
                HeaderViewListAdapter adapter=(HeaderViewListAdapter)paperListView.getAdapter();
                ListAdapter listAdapter=(ListAdapter) adapter.getWrappedAdapter();
                int end=listAdapter.getEnd();
                // When the channel now has fewer items than the adapter shows, the shown range is
                // clamped and loading more is turned off.
                if(chanelCount<end){
                    listAdapter.setEnd(chanelCount);
                    listAdapter.notifyDataSetChanged();
                    paperListView.setPullLoadEnable(false);
                }
            }else{
                break;
            }
        }
    }
    public static void updateNews(Channel channel){
    	Log.v("paper", channel.getName());
            if(getPaperMap().containsKey(channel.getName())){
            	final Map<Integer,PaperNewsViews> newsViewMap=getPaperMap().get(channel.getName());
            	Set<Integer> keys=newsViewMap.keySet();
            	PaperNewsViews newsViews = null;
				for (Integer key : keys) {
					// Positions beyond the current content list are skipped, leaving those views
					// with their old text.
					if(channel.getNewslist()!=null&&channel.getNewslist().count>0&&key.intValue()<channel.getNewslist().getContentList().size()){
						NewsContent newsContent=channel.getNewslist().getContentList().get(key);
						if(newsContent!=null){
							newsViews = newsViewMap.get(key);
							if(newsViews.getAbstractTextView()!=null){
								// tag_third holds the display limit; a value of zero or less means
								// the full text is shown.
								Integer num=(Integer)newsViews.getAbstractTextView().getTag(R.id.tag_third);
								if(num>0
			                            &&newsContent.getDescription().length()>num.intValue()){
			                        newsViews.getAbstractTextView().setText(interceptionString(newsContent.getDescription(), num.intValue()));
			                    }else{
			                        newsViews.getAbstractTextView().setText(newsContent.getDescription());
			                    }
							}
							if(newsViews.getTimeTextView()!=null){
								// Dates are shown as year-month-day using the default locale and
								// time zone.
								SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
								newsViews.getTimeTextView().setText(sdf.format(newsContent.getTime()));
							}
							 if(newsViews.getTitleTextView()!=null){
		                            Integer num=(Integer)newsViews.getTitleTextView().getTag(R.id.tag_third);
	                               if(num>0
		                                   &&newsContent.getName().length()>num.intValue()){
		                                   newsViews.getTitleTextView().setText(interceptionString(newsContent.getName(), num.intValue()));
		                               }else{
		                                   newsViews.getTitleTextView().setText(newsContent.getName());
		                               }
		                       }
							if(newsViews.getAuthorTextView()!=null){
								newsViews.getAuthorTextView().setText(newsContent.getAuthor());
							}
							// Only views with a picture URL are queued; the +"" makes the tag a
							// String, which updateImage casts back.
							if(newsViews.getImageView()!=null&&newsContent.getPictureUrl()!=null){
								newsViews.getImageView().setTag(R.id.tag_first,newsContent.getId());
			                    newsViews.getImageView().setTag(R.id.tag_second,newsContent.getPictureUrl()+"");
			                    addImageViewList(newsViews.getImageView());
			                }
						}
					}
				}
            }
    }
  /**
   * Rebuilds a picture request for each queued view from its tags, using the news id as the column
   * id, and lets PaperImgLayoutItem load into that same view.
   */
  public static void updateImage(Context context,BookConfig bookConfig,PageHead pageHeader){
        if(imageViewList!=null){
            for(ImageView iv:imageViewList){
                Integer columnId=(Integer)iv.getTag(R.id.tag_first);
                String src=(String)iv.getTag(R.id.tag_second);
                ImgDtd imgDtd=new ImgDtd();
                imgDtd.setSrc(src);
                ColumnDtd columnDtd=new ColumnDtd();
                columnDtd.setId(columnId);
                imgDtd.setColumnDtd(columnDtd);
                PaperImgLayoutItem layoutItem=new PaperImgLayoutItem(imgDtd);
                layoutItem.setImageView(iv);
                layoutItem.paperGetLayout( context,null,bookConfig, pageHeader);
            }
        }
    }

}
