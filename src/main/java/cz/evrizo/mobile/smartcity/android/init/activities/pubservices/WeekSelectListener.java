/*
 * Reloads the sweeping schedule when a week is picked. The loader takes the week spinner's
 * selected id as the week number.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class WeekSelectListener implements android.widget.AdapterView.OnItemSelectedListener{

    final StreetSweepingBinder binder;

    WeekSelectListener(StreetSweepingBinder streetSweepingBinder) {
        binder = streetSweepingBinder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Written at error level, although it only records the week selection.
        AppLog.logError("fillDetail()", "s_weeks");
        binder.loader.shower.loadData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
