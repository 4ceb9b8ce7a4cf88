/*
 * Holds one process-wide factory whose SearchCache wipes the stored search history. The factory
 * and its cache are both created once, when the class loads.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;

/**
 * Entry point to the local caches.
 */
public class CacheFactory {
	private static final CacheFactory instance = new CacheFactory();

	private final SearchCache searchCache = new SearchCache();

	public static CacheFactory getInstance() {
		return instance;
	}

	public SearchCache getSearchcache() {
		return searchCache;
	}

	/** Search history kept in SearchHistoryStore. */
	public static class SearchCache {
		public void clearHistory(Context context) {
			try {
				// A new store is opened on every call. A DbException is only printed, so the
				// caller cannot tell whether the clear succeeded.
				new SearchHistoryStore(context).clearHistory();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
