/*
 * Stores and looks up cached books in a local database reached through DbProvider, keyed by the
 * pkgid column. Every method catches DbException and only prints it, so on failure callers see
 * null or no effect.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.student.cache.CacheBook;

import java.util.List;

public class CacheBookDao {
	/**
	 * Returns the first row whose pkgid matches, or null when none matches or the query fails.
	 */
	public static CacheBook findBook(Context ctx, int bookId) {
		CacheBook book = null;
		try {
			DbUtils dbUtils = DbProvider.getDbUtils(ctx);
			book = dbUtils.findFirst(Selector.from(CacheBook.class).where("pkgid", "=", bookId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return book;
	}
	
	public static List<CacheBook> findAllBooks(Context ctx) {
		List<CacheBook> books = null;
		try {
			DbUtils dbUtils = DbProvider.getDbUtils(ctx);
			books = dbUtils.findAll(CacheBook.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return books;
	}
	
	/**
	 * Deletes any rows with the book's pkgid before saving, so the new book replaces them.
	 */
	public static void saveBook(Context ctx, CacheBook book) {
		try {
			DbUtils dbUtils = DbProvider.getDbUtils(ctx);
			CacheBook oldBook = dbUtils.findFirst(Selector.from(CacheBook.class).where("pkgid", "=", book.getPkgId()));
			if(oldBook != null) {
				dbUtils.delete(CacheBook.class, WhereBuilder.b("pkgid", "=", book.getPkgId()));
			}
			dbUtils.save(book);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteBook(Context ctx, int bookId) {
		try {
			DbUtils dbUtils = DbProvider.getDbUtils(ctx);
			dbUtils.delete(CacheBook.class, WhereBuilder.b("pkgid", "=", bookId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
