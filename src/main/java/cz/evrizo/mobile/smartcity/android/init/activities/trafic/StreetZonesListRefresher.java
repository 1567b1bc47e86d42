package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

// Refreshes the UI once the street zone data is loaded.
class StreetZonesListRefresher implements Runnable {

    final StreetZonesLoadTask loader;

    StreetZonesListRefresher(StreetZonesLoadTask arg) {
        loader = arg;
    }

    @Override
    public void run() {
        // Bind menu title

        TextView actionBarTitle = (TextView) loader.listActivity.findViewById(R.id.activity_menu_actionbar_title);
        // The "menu" intent extra must be present here.
        actionBarTitle.setText(loader.listActivity.menu.getTitle());

        if (loader.listActivity.orderOptions != null && loader.listActivity.orderOptions.length != 0) {
            loader.listActivity.bindFilterButton();
        }

        // layout frame bottom fix
        loader.addListHeaderFooter();

        // Refresh list

        if (loader.listActivity.zones != null && loader.listActivity.zones.size() > 0) {
            PoiListAdapter adapter = new PoiListAdapter(loader.listActivity);
            loader.listActivity.listView.setAdapter(adapter);
            loader.listActivity.listView.setOnItemClickListener(new StreetZoneItemClickListener(this));
        }

        // Bind panels

        // binds the search field as well
        loader.setupFilterPanel();

        loader.listActivity.bindFilterButton();

        loader.listActivity.setupSortControl();

        // Apply initial sort order

        loader.listActivity.setItemWidth(0);

        loader.listActivity.updateBottomLines(loader.listActivity.listView);
        loader.listActivity.updateEmptyMessage();
    }
}
