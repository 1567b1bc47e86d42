/*
 * Detail screen for a shop, built on BaseActivity. onCreate inflates activity_shop_detail, hides
 * the content scroll view, and stores references to every detail view in fields. It then reads the
 * "id" and "city" intent extras and prepares a fixed ActionItem. It starts a ShopLoadTask with
 * this activity as both host and parent when an id is present, and otherwise closes immediately.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class ShopDetailActivity extends BaseActivity {

	//constants
	public static String TAG = ShopDetailActivity.class.getSimpleName();

	//user interface

	TitleImage titleImage;

	/**
	 * Text sections for the title and location; navigationBar sits next to them in the layout
	 * order.
	 */
	TextContent titleContent;
	TextContent locationContent;
	NavigationBar navigationBar;

	/**
	 * Optional text sections, each bound from the layout id of the same name.
	 */
	TextContent businessHoursContent;
	TextContent priceListContent;
	TextContent servicesContent;
	TextContent paymentOptionsContent;
	TextContent trafficContent;

	ExpandableTextContent descriptionContent;

	/**
	 * Each SmartButton is paired with a LinearLayout, looked up from the subactions/subaction_ll
	 * and related/related_ll ids.
	 */
	SmartButton subactionsButton;
	LinearLayout subactionLayout;

	SmartButton relatedButton;
	LinearLayout relatedLayout;

	/**
	 * Two separate ContactBar instances, read from the cb_parking and cb_contacts ids.
	 */
	ContactBar parkingBar;
	ContactBar contactsBar;
	Gallery galleryView;
	TextView actionBarTitle;

	/**
	 * links_ll holds the eshop and app buttons.
	 */
	LinearLayout linksLayout;
	Button eshopButton;
	Button appButton;
	
	/**
	 * Text views and checkbox read from the notHeader, notBody and checkBox_not ids.
	 */
	TextView notHeaderText;
	TextView notBodyText;
	CheckBox notCheckBox;

	/**
	 * Taken from the "id" intent extra; a null value makes onCreate finish without loading.
	 */
	String shopId;
	/**
	 * Not assigned in onCreate.
	 */
	cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider2 shopDetail;
	/**
	 * Built in onCreate with fixed icon, selected-icon and title values.
	 */
	cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem shopCategory;
	/**
	 * Starts invisible in onCreate, so it must be made visible elsewhere before any content shows.
	 */
	ScrollView contentScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		
		// The scroll view is hidden first, before any other lookup, so the unfilled layout is
		// never shown.
		contentScroll = (ScrollView) findViewById(R.id.sc_content);
		contentScroll.setVisibility(View.INVISIBLE);
		
		//get control references
		
		titleImage = (TitleImage) findViewById(R.id.title_image);
		// Each cast assumes that the view with that id in activity_shop_detail has the cast type;
		// a mismatch throws ClassCastException during onCreate.
		titleContent = (TextContent) findViewById(R.id.title);
		locationContent = (TextContent) findViewById(R.id.location);
		navigationBar = (NavigationBar) findViewById(R.id.navigation);
		
		businessHoursContent = (TextContent) findViewById(R.id.business_hours);
		priceListContent = (TextContent) findViewById(R.id.price_list);
		servicesContent = (TextContent) findViewById(R.id.services);
		paymentOptionsContent = (TextContent) findViewById(R.id.payment_options);
		trafficContent = (TextContent) findViewById(R.id.trafic);

		descriptionContent = (ExpandableTextContent) findViewById(R.id.description);

		subactionsButton = (SmartButton) findViewById(R.id.subactions);
		subactionLayout = (LinearLayout) findViewById(R.id.subaction_ll);

		relatedButton = (SmartButton) findViewById(R.id.related);
		relatedLayout = (LinearLayout) findViewById(R.id.related_ll);

		parkingBar = (ContactBar) findViewById(R.id.cb_parking);
		contactsBar = (ContactBar) findViewById(R.id.cb_contacts);
		galleryView = (Gallery) findViewById(R.id.gallery);

		actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);

		linksLayout = (LinearLayout) findViewById(R.id.links_ll);
		eshopButton = (Button) findViewById(R.id.eshop);
		appButton = (Button) findViewById(R.id.app);
		
		notHeaderText = (TextView) findViewById(R.id.notHeader);
		notBodyText = (TextView) findViewById(R.id.notBody);
		notCheckBox = (CheckBox) findViewById(R.id.checkBox_not);
		//read extra from intent
		
		shopId = (String) getIntent().getSerializableExtra("id");
		// currentCity is declared outside this class and is set from the serializable "city"
		// extra.
		currentCity = (CityItem) getIntent().getSerializableExtra("city");
		// The subactions open as an events sub-list, listed under an events menu item.
		shopCategory = new cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem();
		// The title comes from the event string resource, so it follows the app's locale.
		shopCategory.setIcon("eventsIcon");
		shopCategory.setSelectedIcon("#FF000000");
		shopCategory.setTitle(getString(R.string.event));
		
		// A present id starts ShopLoadTask with this activity passed twice, once as host and once
		// as parent; a missing id closes the screen.
		if(shopId != null){
			ShopLoadTask task = new ShopLoadTask(this, this); 
			task.start();
		}else{
			finish();
		}
	}
}
