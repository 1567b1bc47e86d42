/*
 * Click handler for the encyclopedia map button. It builds a web-view intent through
 * CityIntentFactory from the item's map value and title. It starts the intent from the loader's
 * activity, reached through the view binder and its loader.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class MapOpenListener implements View.OnClickListener {
    final EncyclopediaViewBinder owner;

    MapOpenListener(EncyclopediaViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        
        Intent webViewIntent = CityIntentFactory.createWebViewIntent(this.owner.owner.activity, this.owner.owner.detailActivity.encyclopedia.map, this.owner.owner.detailActivity.encyclopedia.title);
        this.owner.owner.activity.startActivity(webViewIntent);
    }
}
