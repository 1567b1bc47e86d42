/*
 * Copies the search field's text into the list activity's searchText and asks the activity to
 * schedule a search. Before each change it clears searchText and schedules once, and after the
 * change it stores the new text and schedules again. onTextChanged only updates the stored text
 * and does not schedule.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.text.Editable;
import android.text.TextWatcher;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class SearchTextWatcher implements TextWatcher {
	private final StreetZonesLoadTask owner;

	SearchTextWatcher(StreetZonesLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editStr) {
		owner.listActivity.searchText = owner.searchInput.getText().toString();
		AppLog.logError("afterTextChanged", owner.listActivity.searchText);
		owner.listActivity.scheduleSearch();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		owner.listActivity.searchText ="";
		owner.listActivity.scheduleSearch();
		AppLog.logError("beforeTextChanged", s.toString() + " start:"+start + " count:"+count + " after:"+after);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.listActivity.searchText = owner.searchInput.getText().toString();
		AppLog.logError("onTextChanged", owner.listActivity.searchText);
	}

}
