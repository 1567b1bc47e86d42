/*
 * Mirrors the map search input into cityMapActivity.searchQuery as the text changes. TextWatcher
 * calls beforeTextChanged, onTextChanged and afterTextChanged in that order, and each one logs
 * through AppLog.logError.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class SearchInputTextWatcher implements TextWatcher {
	final CityMapInitTask owner;

	SearchInputTextWatcher(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	public void afterTextChanged(Editable s) {
		owner.cityMapActivity.searchQuery = owner.searchInput.getText().toString();
		AppLog.logError("afterTextChanged", owner.cityMapActivity.searchQuery);
		// Called after every edit, with searchQuery already holding the full text; for example,
		// typing "ab" calls it once for "a" and once for "ab".
		owner.cityMapActivity.updateFilterIcon();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// searchQuery is empty only until onTextChanged restores the full current text.
		owner.cityMapActivity.searchQuery = "";
		AppLog.logError("beforeTextChanged", s.toString() + " start:" + start + " count:" + count + " after:" + after);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.cityMapActivity.searchQuery = owner.searchInput.getText().toString();
		AppLog.logError("onTextChanged", owner.cityMapActivity.searchQuery);
	}
}
