package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;
import android.widget.AdapterView;

/**
 * A new street or week reloads the timetable for the current street, year and week spinners.
 */
class WasteCollectionReloadListener implements AdapterView.OnItemSelectedListener {

    final WasteCollectionShower shower;

    WasteCollectionReloadListener(WasteCollectionShower wasteCollectionShower) {
        shower = wasteCollectionShower;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        shower.loadData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
