/*
 * Opens a detail screen for a tapped list row and chooses the screen by the activity's type
 * number. The listener reaches the list activity through the update runnable and its load task,
 * and it uses the load task's caller activity as the intent's context. Each branch starts the new
 * screen with request code 0, and a type without a branch does nothing on tap.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Held only to reach the load task and, through it, the list activity and the caller activity.
     */
    final MenuUpdateRunnable updater;

    MenuItemClickListener(MenuUpdateRunnable updater) {

        this.updater = updater;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the list header, so items start at position 1
        if (position - 1 >= 0 && position - 1 < this.updater.task.listActivity.filteredItems.size()) {
            // Each branch both builds and launches the intent.
            Intent intent;
            if (this.updater.task.listActivity.type == 80) {
                // The tapped item's id selects the entry. Every branch except type 70 passes that
                // id.
                intent = CityIntentFactory.createNewsDetailIntent(this.updater.task.activity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 330) {
                intent = CityIntentFactory.createRoadAssistanceDetailIntent(this.updater.task.activity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 280) {
                intent = CityIntentFactory.createEncyclopediaDetailIntent(this.updater.task.activity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 90) {
                intent = CityIntentFactory.createMunicipalAuthorityBoardItemDetailIntent(this.updater.task.activity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 135) {
                // For types 135 and 130 the city comes before the item id in the factory call, the
                // reverse of the detail branches above.
                intent = CityIntentFactory.createStreetSweepingShowerIntent(this.updater.task.activity, this.updater.task.listActivity.currentCity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 130) {
                intent = CityIntentFactory.createWasteCollectionShowerIntent(this.updater.task.activity, this.updater.task.listActivity.currentCity, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 110) {
                // Type 110 also passes the menu and the activity's data1 along with the section's
                // id.
                intent = CityIntentFactory.createMunicipalAuthoritySectionDetailIntent(this.updater.task.activity, this.updater.task.listActivity.menu, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity, this.updater.task.listActivity.data1);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 70) {
                // Type 70 passes data2 and data1 and, as the item key, the item's timeZone field
                // rather than its id.
                intent = CityIntentFactory.createMunicipalAuthoritySectionOfficialDetailIntent(this.updater.task.activity, this.updater.task.listActivity.data2, this.updater.task.listActivity.data1, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).timeZone, this.updater.task.listActivity.currentCity);
                this.updater.task.listActivity.startActivityForResult(intent, 0);
            } else if (this.updater.task.listActivity.type == 100) {
                // Highlighted type-100 items open the public-service detail with data1. Other
                // items go through createBasicListWithTypeOneHundredIntent with the menu and the
                // item's id.
                if (((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).highlighted) {
                    intent = CityIntentFactory.createMunicipalAuthorityPubServiceDetailIntent(this.updater.task.activity, this.updater.task.listActivity.menu, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.data1, this.updater.task.listActivity.currentCity);
                    this.updater.task.listActivity.startActivityForResult(intent, 0);
                } else {
                    intent = CityIntentFactory.createBasicListWithTypeOneHundredIntent(this.updater.task.activity, this.updater.task.listActivity.menu, ((LocatedItem) this.updater.task.listActivity.filteredItems.get(position - 1)).id, this.updater.task.listActivity.currentCity);
                    this.updater.task.listActivity.startActivityForResult(intent, 0);
                }
            }

        }
    }
}
