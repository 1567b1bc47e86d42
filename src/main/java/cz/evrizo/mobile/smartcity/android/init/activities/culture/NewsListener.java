/*
 * Handles clicks on the festival sub-news button by building an ActionItem for the list and
 * opening a basic list sublist with the festival's subNames.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class NewsListener implements View.OnClickListener {
    final FestsDetailBinder binder;

    NewsListener(FestsDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // FestsDetailBinder attaches this listener only when subNames is non-null and non-empty.
        // The sublist starts for a result with request code 0.
        ActionItem newsItem = new ActionItem();
        newsItem.setIcon("newsIcon");
        newsItem.setSelectedIcon("#FF000000");
        newsItem.setTitle(binder.loader.activity.getString(R.string.news));

        Intent intent = CityIntentFactory.createBasicListSublistIntent(binder.loader.activity, newsItem,
                binder.loader.activity.currentCity, binder.loader.activity.festDetail.subNames);
        binder.loader.activity.startActivityForResult(intent, 0);
    }
}
