/*
 * Shows cached courseware books as list rows and keeps a multi-selection of them as package-id
 * strings. The same mListChick list is handed to every row in getView, so a row's checkbox
 * reflects the selection as it stood when the row was last bound, and changes only show after a
 * redraw. The selection calls (addChecked, checkedAll, removeChecked and the rest) feed
 * deleteCoursewareCache. For each selected id it removes the book's record and its online cache
 * and, when no download task remains, its shelf directory, then reports the id.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.common.view.CoursewareHistoryItem;
import com.zendatec.oleducation.student.common.view.CoursewareHistoryItem.CheckBoxCwhListener;
import com.zendatec.oleducation.student.util.FileUtils;
import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoursewareHistoryAdapter extends BaseAdapter {
	private List<CacheBook> mBooks;
	private Context mContext;
	private boolean mIsVisible;
	
	private CheckBoxCwhListener mCheckBoxCwhListener;
	/**
	 * Holds ids as strings. addChecked does not skip duplicates, and removeChecked drops only the
	 * first equal entry, so an id added twice stays selected after one removal.
	 */
	private ArrayList<String> mListChick = new ArrayList<String>();

	public CoursewareHistoryAdapter(Context context, List<CacheBook> books, CheckBoxCwhListener checkBoxCwhListener) {
		this.mBooks = books;
		this.mContext = context;
		this.mCheckBoxCwhListener = checkBoxCwhListener;
	}
	
	
	public void setCheckVisible(boolean isVisible){
		this.mIsVisible = isVisible;
	}
	public void addChecked(String pkgId){
		mListChick.add(pkgId);
	}
	public void removeChecked(String pkgId){
		mListChick.remove(pkgId);
	}
	public void removeCheckedAll(){
		mListChick.clear();
	}
	/**
	 * Replaces the selection with every book's pkgId; with a null book list the old selection is
	 * kept unchanged.
	 */
	public void checkedAll() {
		if (mBooks != null) {
			mListChick.clear();
			for (int i = 0; i < mBooks.size(); i++) {
				mListChick.add(String.valueOf(mBooks.get(i).getPkgId()));
			}
		}
	}
	public boolean isHaveChecked(String courseId) {
		boolean isHave = false;
		for (int i = 0; i < mListChick.size(); i++) {
			if (mListChick.get(i).equals(courseId)) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}
	public int getCheckNum(){
		return mListChick.size();
	}
	/**
	 * Every selected id must parse as an int. A bad one throws mid-loop, after earlier ids are
	 * already deleted. The selection is left as it is: the rows read it on the UI thread, so the
	 * caller unselects each reported id there.
	 */
	public void deleteCoursewareCache(CacheDeleteCallBack back) {
		Iterator<String> it = mListChick.iterator();
		while (it.hasNext()) {
			String key = it.next();
			CacheBookDao.deleteBook(mContext, Integer.parseInt(key));
			OnLineFile.cleanCacheByPkgID(Integer.parseInt(key));
			// Files are kept while a download task still exists for this package; only the record
			// and the online cache are removed then.
			if (!DownloadTaskStore.hasTask(mContext, Integer.parseInt(key))) {
				FileUtils.deleteDirectory(CD.ROOTSHELF + key);
				FileUtils.deleteRecursive(new File(CD.ROOTSHELF + key));
				// This last delete runs only if the path survived both recursive calls.
				if (new File(CD.ROOTSHELF + key).exists()) {
					new File(CD.ROOTSHELF + key).delete();
				}
			}
			// Called once per id. The callback must not change mListChick, or the iterator throws
			// ConcurrentModificationException.
			back.callBakc(Integer.parseInt(key));
		}
	}

	@Override
	public int getCount() {
		return (mBooks != null) ? mBooks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mBooks != null) ? mBooks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			CoursewareHistoryItem item = new CoursewareHistoryItem(mContext);
			view = item;
		}
		// A recycled convertView is always a CoursewareHistoryItem, because this adapter creates
		// no other row type.
		CoursewareHistoryItem item = (CoursewareHistoryItem) view;

		item.updataView(mBooks.get(position), mListChick, mIsVisible);
		item.setCheckBoxListener(mCheckBoxCwhListener);
		return view;
	}

	public interface CacheDeleteCallBack {
		void  callBakc(int pkgId);
	}
}
