package com.zendatec.oleducation.student.common.popup;

import android.icu.text.Transliterator;

/**
 * 汉字转换为拼音: "北京市" gives "beijingshi".
 */
public class CharacterParser2 {

	private static CharacterParser2 instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser2 getInstance() {
		if (instance == null) {
			instance = new CharacterParser2();
		}
		return instance;
	}

	public String toPinyin(String chs) {
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
