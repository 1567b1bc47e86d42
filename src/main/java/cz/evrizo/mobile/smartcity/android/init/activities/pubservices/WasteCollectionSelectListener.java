package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class WasteCollectionSelectListener implements android.widget.AdapterView.OnItemSelectedListener{

    final WasteCollectionShower shower;

    WasteCollectionSelectListener(WasteCollectionShower wasteCollectionShower) {
        shower = wasteCollectionShower;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The adapter is built on years, so spinner position p is years[p]. Month and day are kept
        // from today.
        shower.today.set(Calendar.YEAR, Integer.parseInt(shower.years[position]));
        shower.populateSchedule(shower.today.get(Calendar.YEAR), shower.today.get(Calendar.MONTH), shower.today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
