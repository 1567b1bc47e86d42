package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Intent;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;

/**
 * Opens the zone detail for a tapped street row of the zone list.
 */
class StreetZoneItemClickListener implements AdapterView.OnItemClickListener {

    final StreetZonesListRefresher updater;

    StreetZoneItemClickListener(StreetZonesListRefresher arg) {
        updater = arg;
    }

    @Override
    public void onItemClick(AdapterView adapterView, android.view.View view, int i, long l) {
        // position 0 is the list header
        if (i - 1 >= 0 && i - 1 < updater.loader.listActivity.filteredZones.size()) {
            // Indexes filteredZones, not zones, because the adapter shows the filtered list.
            Intent intent = CityIntentFactory.createStreetZonesDetailIntent(updater.loader.activity, ((ZoneRef) updater.loader.listActivity.filteredZones.get(i - 1)).id, updater.loader.listActivity.currentCity, updater.loader.listActivity.menu);
            updater.loader.listActivity.startActivityForResult(intent, 0);
        }
    }
}
