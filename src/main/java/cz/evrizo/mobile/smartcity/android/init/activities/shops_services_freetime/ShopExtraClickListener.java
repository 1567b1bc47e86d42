/*
 * Click handler for the subactions button, set only when shopDetail.subcategories is non-empty. It
 * opens a point-of-interest sub-list for those subcategories under the activity's shopCategory.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class ShopExtraClickListener implements View.OnClickListener {

    final ShopDetailBinder2 binder;

    ShopExtraClickListener(ShopDetailBinder2 binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // All values are read at click time through the binder.
        Intent intent = CityIntentFactory.createPoISelectionSublistIntent(binder.loader.activity, binder.loader.activity.shopCategory, binder.loader.activity.currentCity, binder.loader.activity.shopDetail.subcategories);
        binder.loader.activity.startActivityForResult(intent, 0);
    }
}
