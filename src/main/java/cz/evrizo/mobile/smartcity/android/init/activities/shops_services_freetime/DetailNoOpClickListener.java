/*
 * Click handler that ShopBinder attaches for a news item's sub-events. It reaches the news detail
 * activity through binder.task.newsActivity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

/**
 * Registered only when the news item has sub-events. It opens a point-of-interest sub-list for
 * them under an events menu item.
 */
class DetailNoOpClickListener implements View.OnClickListener {

    final ShopBinder binder;

    DetailNoOpClickListener(ShopBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // The ActionItem is built on each click and never stored. Its icon name, selected-icon
        // value and localized event title describe the menu item that the sub-list opens under.
        ActionItem eventItem = new ActionItem();
        eventItem.setIcon("eventsIcon");
        eventItem.setSelectedIcon("#FF000000");
        eventItem.setTitle(binder.task.newsActivity.getString(R.string.event));

        // binder.task.activity serves as the context, and the sub-events come from
        // newsActivity.city.
        Intent intent = CityIntentFactory.createPoISelectionSublistIntent(binder.task.activity, eventItem, binder.task.newsActivity.currentCity, binder.task.newsActivity.city.subEvents);
        binder.task.newsActivity.startActivityForResult(intent, 0);
    }
}
