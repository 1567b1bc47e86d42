/*
 * Keeps the activity's searchText in step with the search field and refilters the city list after
 * each edit.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class SearchTextWatcher2 implements TextWatcher {
    final SearchViewSetupRunnable parent;

    SearchTextWatcher2(SearchViewSetupRunnable parent) {
        this.parent = parent;
    }

    /**
     * Only this callback calls filterCities, so filtering runs once per edit, after searchText
     * holds the full new text.
     */
    public void afterTextChanged(Editable editable) {
        this.parent.task.selectionActivity.searchText = parent.task.selectionActivity.searchInput.getText().toString();
        AppLog.logError("afterTextChanged", this.parent.task.selectionActivity.searchText);
        this.parent.task.selectionActivity.filterCities();
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // searchText stays empty between this call and onTextChanged, which reads it back from the
        // field.
        this.parent.task.selectionActivity.searchText = "";
        AppLog.logError("beforeTextChanged", String.valueOf(sequence.toString()) + " start:" + start + " count:" + count + " after:" + after);
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.parent.task.selectionActivity.searchText = this.parent.task.selectionActivity.searchInput.getText().toString();
        AppLog.logError("onTextChanged", parent.task.selectionActivity.searchText);
    }
}
