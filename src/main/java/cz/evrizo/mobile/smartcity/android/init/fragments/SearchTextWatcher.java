/*
 * Tracks the POI search input for PoISelectionActivity and calls updateFilterIcon after each edit.
 * Each TextWatcher callback logs its arguments or the query through AppLog.logError.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

/**
 * Keeps selectionActivity.searchQuery equal to the input text.
 */
class SearchTextWatcher implements TextWatcher {
	final PoiLoadTask owner;

	SearchTextWatcher(PoiLoadTask poiLoadTask) {
		owner=poiLoadTask;
	}

	public void afterTextChanged(Editable s) {
		owner.selectionActivity.searchQuery = owner.searchInput.getText().toString();
		AppLog.logError("afterTextChanged", owner.selectionActivity.searchQuery);

		// By this point searchQuery holds the whole current text, so updateFilterIcon sees the
		// finished edit.
		owner.selectionActivity.updateFilterIcon();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Cleared here and set back to the full text by onTextChanged, which runs next.
		owner.selectionActivity.searchQuery = "";
		AppLog.logError("beforeTextChanged", s.toString() + " start:" + start + " count:" + count + " after:" + after);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.selectionActivity.searchQuery = owner.searchInput.getText().toString();
		AppLog.logError("onTextChanged", owner.selectionActivity.searchQuery);
	}
}
