package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

/**
 * UI-thread step after SpinnerLoader: fills the year and street spinners, then attaches the
 * listeners that reload the timetable and shows the content.
 */
class WasteCollectionBinder implements Runnable {

    final SpinnerLoader loader;

    WasteCollectionBinder(SpinnerLoader spinnerLoader) {
        loader = spinnerLoader;
    }

    @Override
    public void run() {
        // also attaches the year listener
        loader.shower.setupYearPicker();

        loader.fillStreetSpinner();

        loader.shower.pickerSpinner.setOnItemSelectedListener(new WasteCollectionReloadListener(loader.shower));
        loader.shower.scheduleSpinner.setOnItemSelectedListener(new WasteCollectionReloadListener(loader.shower));

        loader.shower.loadData();

        loader.shower.content.setVisibility(View.VISIBLE);
    }
}
