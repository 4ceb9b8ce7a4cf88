/*
 * Watches the city search box and passes the text after each edit to the view's searchListener.
 * The before-change and during-change callbacks do nothing.
 */
package com.zendatec.oleducation.student.common.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards search text changes to the search listener when one is set.
 */
class SearchTextWatcher implements TextWatcher {
	final CitySearchView searchView;

	SearchTextWatcher(CitySearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The listener field is read on every edit, so a listener set or cleared later takes
		// effect at once. When none is set, edits are ignored.
		if (this.searchView.searchListener != null) {
			this.searchView.searchListener.onSearchTextChanged(s.toString());
		}
	}
}
