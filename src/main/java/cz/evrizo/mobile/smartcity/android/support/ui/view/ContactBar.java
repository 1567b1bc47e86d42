/*
 * Renders a titled list of contacts as one bar, with one inflated row per ContactItem. populate
 * sorts the given list, clears the body and rebuilds the rows, showing a group heading only when
 * the group changes from the previous row. Each row and its icon button get a
 * ContactBarIntentListener for that contact. buttonsByKey maps contact titles to their icon
 * buttons and is rebuilt on every populate call.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.StyleableIds;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows contacts in one bar.
 */
public class ContactBar extends LinearLayout{

	CityItem callback;
	String previousTitle = "";
	TextView titleView;
	LinearLayout bodyLayout;
	View bottomSeparator;
	
	HashMap buttonsByKey;
	
	Context context;
	
	boolean showBottomSeparator = true;
	
	public ContactBar(Context context, AttributeSet attrs){
		super(context, attrs);
		// Attribute index 0 of the ContactBar styleable controls the bottom separator and defaults
		// to visible. recycle runs in finally, so the TypedArray is released even if reading
		// fails.
		TypedArray styledAttrs = context.getTheme().obtainStyledAttributes( attrs, StyleableIds.ContactBar, 0, 0);
		try{
			showBottomSeparator = styledAttrs.getBoolean(0, true);
		}
		finally{
			styledAttrs.recycle();
		}		
		
		inflate(context, R.layout.contact_bar, this);
		titleView = (TextView)findViewById(R.id.contact_bar_title);
		bodyLayout = (LinearLayout)findViewById(R.id.contact_body_layout);
		
		bottomSeparator = (View)findViewById(R.id.bottomseparator);
		if(showBottomSeparator == false && !isInEditMode()){
			bottomSeparator.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This constructor leaves showBottomSeparator true and never looks up the separator. It sets
	 * context here, while the attribute constructor gets it only from populate.
	 */
	public ContactBar(Context context){
		super(context);
		this.context = context;
		inflate(context, R.layout.contact_bar, this);
		titleView = (TextView)findViewById(R.id.contact_bar_title);
		
		bodyLayout = (LinearLayout)findViewById(R.id.contact_body_layout);
	}
	
	private void sortItems(List items){
		Collections.sort(items, new ContactNameComparator(this));
	}
	
	/**
	 * contactItems is sorted in place, so the caller's list order changes. previousTitle is reset
	 * so that the first row shows its group unless that group is empty.
	 */
	public void populate(String title, List contactItems, Context context, CityItem callback){
		buttonsByKey = new HashMap();
		previousTitle = "";
		this.context = context;
		this.callback = callback;
		
		sortItems(contactItems);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		titleView.setText(title);
		// A screen that reloads populates again, so the rows of the last call go first.
		bodyLayout.removeAllViews();
				
		for(int i = 0; i < contactItems.size(); i++){
			final ContactItem contact = (ContactItem) contactItems.get(i);
			View view = inflater.inflate(R.layout.contact_bar_item, null);
			TextView contactTitle = (TextView)view.findViewById(R.id.contact_bar_item_title);
			TextView contactBody = (TextView)view.findViewById(R.id.contact_bar_item_body);
			ImageButton contactIcon = (ImageButton)view.findViewById(R.id.contact_bar_item_icon);
			
			// Keyed by title, so when two contacts share a title only the later button stays in
			// the map.
			buttonsByKey.put(contact.title, contactIcon);
			
			//show the group title only once for consecutive contacts of the same group
			if(previousTitle.compareToIgnoreCase(contact.group) != 0){
				contactTitle.setText(contact.group);
				previousTitle = contact.group;
			}
			else{
				contactTitle.setText("");
			}
			contactBody.setText(contact.title);
			
			int iconId = MenuIconResolver.getIconForName(contact.icon);
			// When the resolver returns 0 or less, the whole icon layout is hidden instead of
			// showing an empty button.
			if(iconId > 0){
				contactIcon.setImageResource(iconId);
			}
			else{
				LinearLayout iconLayout = (LinearLayout)view.findViewById(R.id.icon_layout);
				iconLayout.setVisibility(View.GONE);
			}
			
			contactIcon.setOnClickListener(new ContactBarIntentListener(this, contact));
			view.setOnClickListener(new ContactBarIntentListener(this, contact));
			
			bodyLayout.addView(view);
		}		
	}	
}
