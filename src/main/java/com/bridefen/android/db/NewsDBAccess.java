/*
 * Stores news channels, each channel's articles and a separate list of favourite articles in
 * SQLite, mapping between model objects and table rows. Every public method gets a writable handle
 * from the shared helper, runs its statements and closes the handle before returning.
 * saveNewsChannels replaces both channel tables wholesale, updateNewsChannels replaces one
 * channel's articles, and getNewsChannels reads both tables back into a ChannelList with nested
 * article lists. Favourites live in their own table keyed by article id, so channel refreshes
 * leave them untouched.
 */
package com.bridefen.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.models.NewsContentList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsDBAccess {
	private DatabaseHelper dbhelper = null;
	
	private static final String DATABASE_NAME = "vcreadnews.db";
	private static final int    DATABASE_VERSION = 1;
	/**
	 * Kept private so every instance is built with a Context and has a helper.
	 */
	private NewsDBAccess(){}
	
	public NewsDBAccess(Context context){		
		//1.create database
		dbhelper = new DatabaseHelper(this, context.getApplicationContext());
	}
	
	/**
	 * A later call to any method reopens the database through getWritableDatabase.
	 */
	public void close(){
		dbhelper.close();
	}
	
	/*********************************************
	 * 新闻收藏
	 ********************************************/
	//保存收藏的新闻
	public boolean addFaviateNews(NewsContent content,String channelCode){
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		boolean retFlag = false;
		// Matches on id alone, so an article already saved from another channel also counts as a
		// favourite.
		Cursor c = db.rawQuery("select * from T_NEWS_FAVIATE where id = ?",new String[]{String.valueOf(content.getId())});
		// Runs at most once: any matching row closes the cursor and database and returns false.
		while(c.moveToNext()){  //已收藏则不再添加
			c.close();
			db.close();
			return retFlag;
		}
		c.close();
		// TIME and FAVIATE_TIME are stored as epoch milliseconds; the save moment orders
		// getFaviateNews, and a null article time throws here.
		db.execSQL("insert into T_NEWS_FAVIATE(ID,CHANNEL_CODE,NAME,AUTHOR,DESCRIPTION,TIME,CHANNELCODES,URL,PICTURE_URL,FAVIATE_TIME) values(?,?,?,?,?,?,?,?,?,?)",
	    		   new Object[]{content.getId(),channelCode,content.getName(), content.getAuthor(),content.getDescription(),content.getTime().getTime(),content.getChannelCodes(),content.getUrl(),content.getPictureUrl(),(new Date()).getTime()});
		db.close();
		retFlag = true;
		return retFlag;
	}
	
	//删除收藏的新闻
	public void deleteFaviateNews(int delNewsId){
		SQLiteDatabase db = dbhelper.getWritableDatabase();
	    // Deleting an id that is not stored leaves the table unchanged.
	    db.execSQL("delete from T_NEWS_FAVIATE where id = ?",new Object[]{delNewsId});
	    db.close();	
	}
	
	
	//获取所有收藏的新闻
	public List<NewsContent> getFaviateNews(){
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		List<NewsContent> faviateNewstList = new ArrayList<NewsContent>();
		// Newest favourite first, by the save time in milliseconds.
		Cursor c= db.rawQuery("select * from T_NEWS_FAVIATE order by FAVIATE_TIME desc", new String[]{});
		while(c.moveToNext()){  //查询收藏的新闻
			NewsContent content = new NewsContent();
			// CHANNEL_CODE and FAVIATE_TIME are not copied back into the model.
			content.setId(c.getInt(c.getColumnIndex("ID")));
			content.setName(c.getString(c.getColumnIndex("NAME")));
			content.setAuthor(c.getString(c.getColumnIndex("AUTHOR")));
			content.setDescription(c.getString(c.getColumnIndex("DESCRIPTION")));
			Date time = new Date();
			time.setTime(c.getLong(c.getColumnIndex("TIME")));
			content.setTime(time);
			content.setChannelCodes(c.getString(c.getColumnIndex("CHANNELCODES")));
			content.setUrl(c.getString(c.getColumnIndex("URL")));
			content.setPictureUrl(c.getString(c.getColumnIndex("PICTURE_URL")));
			//将新闻实体添加到收藏列表中...
			faviateNewstList.add(content);
		}
		c.close();
	    db.close();
	    return faviateNewstList;
	}	
	
	
	
	
	/*********************************************
	 * 新闻频道和内容
	 ********************************************/
	public ChannelList getNewsChannels(){
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		ChannelList resultList = new ChannelList();
		resultList.setChannels(new ArrayList<Channel>());		   
		Cursor c = db.rawQuery("select * from T_NEWS_CHANNEL ", new String[]{});
		while(c.moveToNext()){  //查询所有频道列表
			Channel newchannel = new Channel();
			newchannel.setCode(c.getString(c.getColumnIndex("CODE")));
			newchannel.setName(c.getString(c.getColumnIndex("NAME")));
			newchannel.setCover(c.getString(c.getColumnIndex("COVER")));
			// The FEE column holds the value saveNewsChannels writes from getKey(), so it is read
			// back into the key.
			newchannel.setKey(c.getInt(c.getColumnIndex("FEE")));
			newchannel.setParentCode(c.getString(c.getColumnIndex("PARENT_CODE")));
			newchannel.setType(c.getString(c.getColumnIndex("TYPE")));
			newchannel.setUrl(c.getString(c.getColumnIndex("URL")));
			NewsContentList newsContentList = new NewsContentList();
			newsContentList.contentList = new ArrayList<NewsContent>();
			//从数据库里读取各个频道下的新闻内容
			Cursor c2= db.rawQuery("select * from T_NEWS_CONTENT where CHANNEL_CODE= ? ", new String[]{newchannel.getCode()});
			while(c2.moveToNext()){  //查询频道下新闻
				NewsContent newscontent = new NewsContent();
				newscontent.setId(c2.getInt(c2.getColumnIndex("ID")));
				newscontent.setName(c2.getString(c2.getColumnIndex("NAME")));
				newscontent.setAuthor(c2.getString(c2.getColumnIndex("AUTHOR")));
				newscontent.setDescription(c2.getString(c2.getColumnIndex("DESCRIPTION")));
				Date time = new Date();
				time.setTime(c2.getLong(c2.getColumnIndex("TIME")));
				newscontent.setTime(time);
				newscontent.setChannelCodes(c2.getString(c2.getColumnIndex("CHANNELCODES")));
				newscontent.setUrl(c2.getString(c2.getColumnIndex("URL")));
				newscontent.setPictureUrl(c2.getString(c2.getColumnIndex("PICTURE_URL")));
				//将新闻实体添加到新闻频道实体列表中...
				newsContentList.getContentList().add(newscontent);
			}
			
			c2.close();
			//将新闻频道实体添加到结果实体列表中...
			newchannel.setNewslist(newsContentList);
			resultList.getChannels().add(newchannel);
			
			// Set after the inner loop, so three article rows give a count of 3.
			newsContentList.count = newsContentList.contentList.size();
		}
		resultList.setCount(resultList.getChannels().size());
		c.close();
		db.close();
		 
		return resultList;
	}
	
	/**
	 * 保存新闻频道以及内容
	 **/
	public boolean saveNewsChannels(ChannelList newslist){
		
		// The handle is opened before the empty check, so the early return must close it as well.
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		
		//空数据返回
		if(null == newslist || newslist.getCount() <1){ 
			// A null list or a count below 1 keeps the stored data and still returns true; the
			// check reads getCount(), not the list size.
			db.close();
			return true;
		}
		//先清空所有频道
		db.execSQL("delete from T_NEWS_CHANNEL");
		// Both tables are emptied first, so channels missing from the new list lose their rows and
		// articles; no transaction wraps the statements, so an exception partway leaves only the
		// rows written so far.
		db.execSQL("delete from T_NEWS_CONTENT");
		//将新闻列表数据存储数据库...
		for(int i=0;i<newslist.getChannels().size();i++){
			db.execSQL("insert into T_NEWS_CHANNEL(CODE,NAME,TYPE,PARENT_CODE,FEE,COVER,URL) values(?,?,?,?,?,?,?)",
	        		   new Object[]{newslist.getChannels().get(i).getCode(), newslist.getChannels().get(i).getName(), newslist.getChannels().get(i).getType() ,newslist.getChannels().get(i).getParentCode(), newslist.getChannels().get(i).getKey() ,newslist.getChannels().get(i).getCover(), newslist.getChannels().get(i).getUrl()});
			NewsContentList contentList =  newslist.getChannels().get(i).getNewslist();
			// A channel with no articles still gets its channel row, just without content rows.
			if(null==contentList||contentList.getContentList().size()<= 0){ continue; }
			for(int j=0;j<contentList.getContentList().size();j++){					
				// CHANNEL_CODE is taken from the enclosing channel, so an article listed under two
				// channels gets one row per channel under the (ID, CHANNEL_CODE) key.
				db.execSQL("insert into T_NEWS_CONTENT(ID,CHANNEL_CODE,NAME,AUTHOR,DESCRIPTION,TIME,CHANNELCODES,URL,PICTURE_URL) values(?,?,?,?,?,?,?,?,?)",
			    		   new Object[]{contentList.getContentList().get(j).getId(),newslist.getChannels().get(i).getCode(),contentList.getContentList().get(j).getName(), contentList.getContentList().get(j).getAuthor(),contentList.getContentList().get(j).getDescription(),contentList.getContentList().get(j).getTime().getTime(),contentList.getContentList().get(j).getChannelCodes(),contentList.getContentList().get(j).getUrl(),contentList.getContentList().get(j).getPictureUrl()});
			}
		}   
	    db.close();	    
		return true;
	}
	
	/** 
	 * 更新单频道新闻 
	 * @param newsList 新闻内容数组
	 * @param channelCode 频道code
	 */
	public boolean updateNewsChannels(NewsContentList newsList,String channelCode){	   
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		//先删除对应频道
		db.execSQL("delete from T_NEWS_CONTENT where CHANNEL_CODE = ? ",new Object[] { channelCode});
		if(newsList!=null&&newsList.getContentList().size()>0){
			//将新闻列表数据存储数据库...		
		    for(int i=0;i<newsList.getContentList().size();i++){					
				// A repeated id within the list breaks the (ID, CHANNEL_CODE) key and makes
				// execSQL throw, keeping the rows already inserted in this call.
				db.execSQL("insert into T_NEWS_CONTENT(ID,CHANNEL_CODE,NAME,AUTHOR,DESCRIPTION,TIME,CHANNELCODES,URL,PICTURE_URL) values(?,?,?,?,?,?,?,?,?)",
			    		   new Object[]{newsList.getContentList().get(i).getId(),channelCode,newsList.getContentList().get(i).getName(), newsList.getContentList().get(i).getAuthor(),newsList.getContentList().get(i).getDescription(),newsList.getContentList().get(i).getTime().getTime(),newsList.getContentList().get(i).getChannelCodes(),newsList.getContentList().get(i).getUrl(),newsList.getContentList().get(i).getPictureUrl()});
			}   
		}
		db.close();
		// Returns true whenever no exception is thrown; failures show up only as exceptions.
		return true;
	}	
	
}
