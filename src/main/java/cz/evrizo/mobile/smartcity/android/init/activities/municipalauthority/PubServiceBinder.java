/*
 * Binds the loaded public service to its detail layout after PubServiceLoadTask has set
 * activity.pubService and posted this runnable. The description and four contact-bar sections each
 * show only when they have content, meaning text longer than one character or a non-empty list;
 * otherwise their views are hidden. The web bar is always hidden. Buttons are refreshed and the
 * scroll content revealed last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class PubServiceBinder implements Runnable {

    final PubServiceLoadTask loader;

    public PubServiceBinder(PubServiceLoadTask loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        TextView actionBarTitle = (TextView) loader.activity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent) loader.activity.findViewById(R.id.activity_pubservice_detail_title);
        ExpandableTextContent detail = (ExpandableTextContent) loader.activity.findViewById(R.id.activity_pubservice_detail_description);
        // The description heading is set even when the description view ends up hidden below.
        detail.setTitleText(loader.activity.getString(R.string.description_cap));
        ContactBar whereSolve = (ContactBar) loader.activity.findViewById(R.id.activity_pubservice_detail_wheresolve);
        ContactBar similar = (ContactBar) loader.activity.findViewById(R.id.activity_pubservice_detail_similar);
        ContactBar people = (ContactBar) loader.activity.findViewById(R.id.activity_pubservice_detail_people);
        ContactBar web = (ContactBar) loader.activity.findViewById(R.id.activity_pubservice_detail_web);
        ContactBar relations = (ContactBar) loader.activity.findViewById(R.id.contact_bar);
        // The title has no length check, so any non-null title is shown even if empty.
        if (loader.activity.pubService.title != null) {
            actionBarTitle.setText(loader.activity.pubService.title);
            title.setContentText(loader.activity.pubService.title);
        }
        if (loader.activity.pubService.description != null && loader.activity.pubService.description.length() > 1)
            detail.setContentText(loader.activity.pubService.description);
        else {
            detail.setVisibility(View.GONE);
        }
        // The religions list fills the bar under the documents heading, with the current city
        // passed along.
        if (loader.activity.pubService.religions != null && loader.activity.pubService.religions.size() > 0)
            whereSolve.populate(loader.activity.getString(R.string.documents_cap), loader.activity.pubService.religions,
                    loader.activity, loader.activity.currentCity);
        else {
            whereSolve.setVisibility(View.GONE);
        }
        // Situations are listed as similar items and, below, responsibles as contact points, each
        // with the current city.
        if (loader.activity.pubService.situations != null && loader.activity.pubService.situations.size() > 0)
            similar.populate(loader.activity.getString(R.string.similar_cap), loader.activity.pubService.situations,
                    loader.activity, loader.activity.currentCity);
        else {
            similar.setVisibility(View.GONE);
        }
        if (loader.activity.pubService.responsibles != null && loader.activity.pubService.responsibles.size() > 0)
            people.populate(loader.activity.getString(R.string.contact_point_cap), loader.activity.pubService.responsibles,
                    loader.activity, loader.activity.currentCity);
        else {
            people.setVisibility(View.GONE);
        }
        // The web bar is hidden unconditionally; no field of the service fills it.
        web.setVisibility(View.GONE);
        // Relations go to the bar with the shared contact_bar id under the contacts heading; != 0
        // on a size works the same as > 0.
        if (loader.activity.pubService.relations != null && loader.activity.pubService.relations.size() != 0)
            relations.populate(loader.activity.getString(R.string.contacts_cap), loader.activity.pubService.relations,
                    loader.activity, loader.activity.currentCity);
        else {
            relations.setVisibility(View.GONE);
        }
        // Buttons are set up once the data is known, and the content is revealed last so it
        // appears only fully bound.
        loader.activity.setupActionBarButtons();
        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
