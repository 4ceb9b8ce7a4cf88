/*
 * Stores search keywords as SearchHistoryInfo rows, one row per keyword. Adding a keyword first
 * deletes its earlier rows, so a repeated search is saved again as the newest row. Unlike the
 * other stores, every method passes DbException to its caller.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore
{

    private DbUtils db;
    
    public SearchHistoryStore(Context context)
    {
        super();
        db = DbProvider.getDbUtils(context);
    }
    
    public SearchHistoryInfo findByKeyWord(String searchKey) throws DbException{
        SearchHistoryInfo temp=new SearchHistoryInfo();
            // Returns null when no row has this keyword.
            temp=db.findFirst(Selector.from(SearchHistoryInfo.class).where("resKeyWord", "=", searchKey));
        return temp;
    }
    
    public void clearHistory() throws DbException
    {
        // A null condition deletes every search history row.
        db.delete(SearchHistoryInfo.class, null);
    }
    
    public void addHistory(SearchHistoryInfo info) throws DbException
    {
        if (info == null)
        {
            throw new DbException("incoming data is null");
        }
        SearchHistoryInfo temp = findByKeyWord(info.getResKeyWord());
        if (temp!= null)
        {
            removeHistory(temp);
        }
        db.save(info);
    }
    
    public List<SearchHistoryInfo> getRecentHistory() throws DbException
    {
        List<SearchHistoryInfo> result = new ArrayList<SearchHistoryInfo>();
        // Passing true to orderBy sorts by id descending, and limit keeps at most ten rows.
        result = db.findAll(Selector.from(SearchHistoryInfo.class).orderBy("id", true).limit(10));
        return result;
    }
    public void removeHistory(SearchHistoryInfo info) throws DbException
    {
        if (info == null)
        {
            throw new DbException("incoming data is null");
        }
        // Matches by keyword, so every row with that keyword is deleted, not only the given
        // object's row.
        db.delete(SearchHistoryInfo.class, WhereBuilder.b("resKeyWord", "=", info.getResKeyWord()));
    }
}
