package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.MunicipalService;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

/**
 * Fills the recycling center views on the UI thread; RecyclingLoader posts it only with a center.
 * The description lists the center's "wtt" entries one per line.
 */
class RecyclingCenterBinder implements Runnable {

    final RecyclingLoader loader;

    RecyclingCenterBinder(RecyclingLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        WasteRecyclingCenterDetailActivity activity = loader.detailActivity;
        MunicipalService center = activity.center;

        activity.image.setTitleText(AppUtils.formatDistance((float) center.distance));
        activity.image.setSubTitleText("");

        activity.titleView.setText(center.title);
        activity.title.setContentText(center.title);
        show(activity.location, center.address);
        show(activity.openingHours, center.opening);
        show(activity.price, center.fee);

        if (center.workingTimes != null && center.workingTimes.length > 0) {
            activity.description.setContentText(center.formatWorkingTimes());
        } else {
            activity.description.setVisibility(View.GONE);
        }

        if (center.relatedItems != null && center.relatedItems.size() != 0) {
            activity.contactBar.populate(activity.getString(R.string.contacts_cap), center.relatedItems, activity, activity.currentCity);
        } else {
            activity.contactBar.setVisibility(View.GONE);
        }

        activity.setupActionBarButtons();
        activity.content.setVisibility(View.VISIBLE);
    }

    /**
     * Text of one character or less hides the row, as on the other detail screens.
     */
    private void show(TextContent view, String text) {
        if (text != null && text.length() > 1) {
            view.setContentText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
