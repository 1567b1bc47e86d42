package cz.evrizo.mobile.smartcity.android.init.activities;

import android.text.Editable;
import android.text.TextWatcher;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

/**
 * Keeps filterText in step with the search field. Each edit calls scheduleFiltering twice, once before
 * and once after the change. In between, filterText is briefly empty.
 */
class SearchTextWatcher implements TextWatcher {

    final MenuLoadTask task;

    SearchTextWatcher(MenuLoadTask task) {
        this.task = task;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.task.listActivity.filterText = this.task.searchInput.getText().toString();
        AppLog.logError("afterTextChanged", this.task.listActivity.filterText);
        this.task.listActivity.scheduleFiltering();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.task.listActivity.filterText = "";
        this.task.listActivity.scheduleFiltering();
        AppLog.logError("beforeTextChanged", text.toString() + " start:" + start + " count:" + count + " after:" + after);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.task.listActivity.filterText = this.task.searchInput.getText().toString();
        AppLog.logError("onTextChanged", this.task.listActivity.filterText);
    }

}
