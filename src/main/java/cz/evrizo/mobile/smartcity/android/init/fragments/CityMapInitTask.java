/*
 * Runs in the background to fill cityMapActivity.mapItems and a separate loadedItems copy, module
 * by module, and builds filterOptions from localized type names to the same module ids. UI work is
 * posted from run in two steps. BindActionBarViewsTask looks up the action bar views and stores
 * searchButton and searchInput here. FinishCityMapInitTask, posted at the end, calls
 * setupActionBar, which attaches this package's listeners that read those fields back through this
 * task.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads every module's items for the current city, builds filterOptions, then finishes setup on the UI
 * thread.
 */
class CityMapInitTask extends BackgroundTask {
	/**
	 * Activity whose fields this task and its listeners read and fill: currentCity, appConfig,
	 * mapItems, loadedItems, filterOptions and the action bar views.
	 */
	final CityMapActivity cityMapActivity;
	/**
	 * Set by BindActionBarViewsTask on the UI thread; null until that runnable has run.
	 */
	ImageView searchButton;
	EditText  searchInput;
	
	/**
	 * hostActivity goes to BackgroundTask, and activity is kept separately for the view lookups
	 * and the shared lists used below.
	 */
	public CityMapInitTask(CityMapActivity activity, Activity hostActivity) {
		super(hostActivity);
		this.cityMapActivity=activity;
	}

	/**
	 * Needs searchInput and searchButton already bound. It is called from FinishCityMapInitTask,
	 * which run posts after BindActionBarViewsTask; if it ran earlier, searchInput would still be
	 * null and the listener calls would throw.
	 */
	public void setupActionBar() {
		ImageView appIcon = (ImageView) this.cityMapActivity.findViewById(R.id.activity_menu_actionbar_app_icon);
		ImageButton backLink = (ImageButton) this.cityMapActivity.findViewById(R.id.activity_menu_actionbar_btn_up);
    	
		backLink.setOnClickListener(new BackButtonClickListener(this));
		appIcon.setOnClickListener(new AppIconClickListener(this));

		// Both buttons share the same long-press action, opening the city root menu, while a plain
		// tap on either finishes the activity.
		backLink.setOnLongClickListener(new ButtonLongClickListener(this));
		appIcon.setOnLongClickListener(new AppIconLongClickListener(this));

		// Losing focus hides the keyboard and swaps back to the filter panel; each text change
		// updates searchQuery and calls updateFilterIcon.
		searchInput.setOnFocusChangeListener(new SearchInputFocusListener(this));
		searchInput.addTextChangedListener(new SearchInputTextWatcher(this));
		this.searchButton.setOnClickListener(new FilterPanelToggleListener(this));
	}
	
	public void run() {
		// Uses the same progress indicator id as the hideProgress call at the end of run.
		showProgress(R.id.progress_indicator);
    	postToUi(new BindActionBarViewsTask(this));
    	  
    	// The order here sets the order of items in the list. Each id also appears as a value in
    	// filterOptions below, so the two lists must be changed together.
    	List<Integer> modules=new ArrayList<Integer>();
    	modules.add(40);
    	modules.add(50);
    	modules.add(140);
    	modules.add(150);
    	modules.add(120);
    	modules.add(160);
    	modules.add(180);
    	modules.add(200);
    	modules.add(170);
    	modules.add(210);
    	modules.add(220);
    	modules.add(230);
    	modules.add(240);
    	modules.add(360);
    	modules.add(350);
    	modules.add(250);
    	modules.add(10);
    	modules.add(20);
    	modules.add(260);
    	modules.add(270);
    	modules.add(290);
    	modules.add(300);
    	modules.add(310);
    	modules.add(320);
    	modules.add(340);
    	modules.add(370);
    	modules.add(380);
    	modules.add(390);
    	modules.add(400);
    	modules.add(410);
    	modules.add(420);
    	modules.add(430);
    	modules.add(440);

    	// Start of the timing that is logged after the loop; nanoTime is used only for the elapsed
    	// difference.
    	long time=System.nanoTime();
    	
    	// Each module is handled in its own try block, so a failure on one id is logged and the
    	// loop goes on with the next.
    	for (int moduleId : modules) {
			try {
		        // AppLog.enabled is set to true only around this message and reset to false before
		        // the module is read.
		        AppLog.enabled=true;
		        AppLog.logVerbose("CityMap", "loading : "+moduleId);
		        AppLog.enabled=false;
				// first try to obtain the already stored list
		        List<LocatedItem> items=cityMapActivity.appConfig.getBaseObjects(moduleId, cityMapActivity.currentCity);
				
				// if nothing is stored yet, load it and read it again
				if (items == null || items.size()==0) {
		            // The activity is passed as the last argument. Afterwards the list is read
		            // again from the store, and that second read is used even if it is still
		            // empty.
		            cityMapActivity.appConfig.loadType(moduleId, cityMapActivity.currentCity,cityMapActivity);
					items = cityMapActivity.appConfig.getBaseObjects(moduleId, cityMapActivity.currentCity);
				}

				// If the second read returned null, addAll throws NullPointerException, which the
				// generic catch below logs, so that module adds nothing.
				cityMapActivity.mapItems.addAll(items);
			} catch (StorageException e) {
				AppLog.logErrorWithException(CityMapActivity.TAG, "Error obtaining list of "+moduleId, e);
			} catch (Exception e) {
				AppLog.logErrorWithException(CityMapActivity.TAG, "Error obtaining list of "+moduleId, e);
			}
		}
		long time2 = System.nanoTime();
        AppLog.enabled=true;
        // Elapsed nanoseconds divided by 10^6 and cast to int give whole milliseconds:
        // 2,345,678,901 ns becomes 2345 ms. AppLog.enabled stays true from here on.
        AppLog.logVerbose("load time", ""+(int) ((time2 - time) / Math.pow(10, 6))+"ms");
        
        // A separate copy, so filtering that replaces mapItems never shrinks the source set.
        cityMapActivity.loadedItems = new ArrayList<LocatedItem>(cityMapActivity.mapItems);
        
        // A new map is built on every run. Each key is the localized string for a type, so two
        // strings with the same text would keep only the later id.
        cityMapActivity.filterOptions=new HashMap<String, Integer>();
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_EVENT), 40);
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_CONTACT_POINT), 50);
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_SORTED_WASTE_CONTAINER), 140);
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_WASTE_RECYCLING_CENTER), 150);
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_PUBTOILET), 120);
        cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_PARKING_LOTS), 160);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_TRAFIC_RESTRICTIONS), 180);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_PARKING_METTERS), 200);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_TOW_POUNDS), 170);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_LIBRARY), 210);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_THEATRE), 220);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_CINEMA), 230);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_SPORT_VENUE), 240);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_GALLERY_MUSEUMS), 360);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_FEST_CELEBRATIONS), 350);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_INFOCENTER), 250);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_MONUMENTS_CITY), 10);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_MONUMENTS_SUROUNDING), 20);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_ACCOMMODATION), 260);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_RESTAURANT), 270);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_MUNICIPAL_POLICE), 290);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_POLICE), 300);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_EMERGENCY_MEDICAL), 310);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_PHARMACIES), 320);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_LOST_AND_FOUND), 340);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_ACTION_NEWS), 370);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_BANK_POSTOFFICE), 380);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_EDUCATION), 390);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_HEALTHCARE_PHARMACY), 400);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_INTERNET), 410);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_OTHER_SHOPSERVICEFREETIME), 420);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_SERVICES_CRAFTS), 430);
    	cityMapActivity.filterOptions.put(cityMapActivity.getString(R.string.TYPE_SHOPS), 440);
		  
		// initialize the new list and display
		postToUi(new FinishCityMapInitTask(this));

		// Called right after posting FinishCityMapInitTask, without waiting for that runnable to
		// run.
		hideProgress(R.id.progress_indicator);
	}
}
