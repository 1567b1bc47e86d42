/*
 * Runnable posted by EncyclopediaDetailLoader that fills the encyclopedia detail screen from the
 * loaded item. It sets title image texts, gallery, titles, contacts and description, then the
 * action-bar buttons and the optional map link, and finally shows the content scroll. Optional
 * parts are hidden with GONE when their data is null or empty.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class EncyclopediaViewBinder implements Runnable {

    final EncyclopediaDetailLoader owner;

    EncyclopediaViewBinder(EncyclopediaDetailLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        
    	// images first
        owner.detailActivity.titleImage.setTitleText("");
        if (owner.detailActivity.encyclopedia.categories != null) {
        	owner.detailActivity.titleImage.setSubTitleText(owner.detailActivity.encyclopedia.categoriesText());
        }

        TextView actionBarTitle = (TextView) this.owner.detailActivity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent)owner.detailActivity.findViewById(R.id.title);
        ExpandableTextContent description = (ExpandableTextContent)owner.detailActivity.findViewById(R.id.description);
        ContactBar contactBar = (ContactBar)owner.detailActivity.findViewById(R.id.contact_bar);
        Gallery gallery = (Gallery)owner.detailActivity.findViewById(R.id.gallery);


        if (this.owner.detailActivity.encyclopedia.media != null && this.owner.detailActivity.encyclopedia.media.size() > 0) {
            gallery.setup(
            		this.owner.detailActivity.getString(R.string.multimedia_cap), 
            		this.owner.detailActivity.encyclopedia.media, 
            		this.owner.detailActivity.currentCity, 
            		this.owner.detailActivity.appDataStore, 
            		this.owner.activity, 
            		this.owner.detailActivity.encyclopedia.section);
        } else {
            gallery.setVisibility(View.GONE);
        }
        
        
        // When title is null, both the action-bar title and the title row keep their layout
        // defaults.
        if (owner.detailActivity.encyclopedia.title != null) {
        	actionBarTitle.setText(this.owner.detailActivity.encyclopedia.title);
            title.setContentText(owner.detailActivity.encyclopedia.title);
        }

        if (owner.detailActivity.encyclopedia.related != null && this.owner.detailActivity.encyclopedia.related.size() != 0) {
            contactBar.populate(
            		this.owner.detailActivity.getString(R.string.contacts_cap), 
            		this.owner.detailActivity.encyclopedia.related, 
            		this.owner.detailActivity, 
            		this.owner.detailActivity.currentCity);
        } else {
            contactBar.setVisibility(View.GONE);
        }

        description.setTitleText(this.owner.detailActivity.getString(R.string.description_cap));
        // A note of one character or less counts as empty and hides the description, although its
        // header was set just above.
        if (owner.detailActivity.encyclopedia.note != null && this.owner.detailActivity.encyclopedia.note.length() > 1) {
            description.setContentText(owner.detailActivity.encyclopedia.note);
        } else {
            description.setVisibility(View.GONE);
        }
        
      //action bar buttons create
        owner.detailActivity.setupActionBarButtons();
        
        
        // The map views are looked up here and stored on the activity, so they exist only after
        // binding.
        owner.detailActivity.mapButton = (SmartButton)owner.detailActivity.findViewById(R.id.map);
        owner.detailActivity.mapLayout = (LinearLayout)owner.detailActivity.findViewById(R.id.map_ll);
        // A non-empty map value shows the map row, and MapOpenListener opens it on click. A null
        // or empty value hides the whole row.
        if ((owner.detailActivity.encyclopedia.map != null) && (owner.detailActivity.encyclopedia.map.length() > 0)){
        	owner.detailActivity.mapLayout.setVisibility(View.VISIBLE);
        	owner.detailActivity.mapButton.setOnClickListener(new MapOpenListener(this));
        }
        else{
        	owner.detailActivity.mapLayout.setVisibility(View.GONE);
        }
        
        // The scroll is revealed last, so the views are not seen half filled.
        owner.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }
}
