/*
 * Converts text to ASCII pinyin through one shared ICU transliterator, created on first use under
 * a synchronized getter.
 */
package com.zendatec.oleducation.student.entity;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin (lower case, no tone marks, syllables run together) for
 * sorting and searching names by letter; other characters pass through.
 */
public class CharacterParser {
	private static CharacterParser instance;

	/**
	 * Han-Latin gives pinyin with tone marks, Latin-ASCII strips the marks, and Lower lowercases,
	 * so 北京 becomes "bei jing".
	 */
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		// Spaces are removed afterward, so that example returns "beijing". A null input returns an
		// empty string.
		return transliterator.transliterate(text).replace(" ", "");
	}
}
