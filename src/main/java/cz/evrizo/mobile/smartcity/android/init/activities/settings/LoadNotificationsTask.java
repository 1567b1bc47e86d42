/*
 * Fetches the push notification types for the activity's city, restores each one's saved enabled
 * flag and hands list setup to postToUi. run shows the progress indicator, then loads and parses
 * the data. On any failure it reports an error message and, if the list is still null, substitutes
 * an empty one. It then posts a SetupListRunnable, which calls showHeaderAndFooter, sets the
 * adapter and then calls showBottomLine.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityBasicInfo;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the city's push notification entries into settingsActivity.notifications. It then builds the
 * list through postToUi.
 */
class LoadNotificationsTask extends BackgroundTask {
	final CityNotificationsSettingsActivity settingsActivity;

	public LoadNotificationsTask(CityNotificationsSettingsActivity __activity, Activity activity) {
		super(activity);
		this.settingsActivity = __activity;
	}

	/**
	 * Turns each element of the response's "itm" array into a CityBasicInfo through
	 * CityBasicInfo.parse, then sets its enabled flag from the settings store, keyed by city and
	 * versionName. A missing "itm" key or a non-object element throws JSONException, which run
	 * catches.
	 */
	private ArrayList parseNotifications(JSONObject data) throws JSONException {

		ArrayList notifications = new ArrayList<CityBasicInfo>();

		// parse data
		JSONArray dataArray = data.getJSONArray("itm");

		// parse items
		for (int i = 0, c = dataArray.length(); i < c; i++) {

			JSONObject o = dataArray.getJSONObject(i);

			// parse info
			CityBasicInfo info = CityBasicInfo.parse(o);

			// restore stored enabled state
			info.enabled = ((SmartCity)settingsActivity.getApplication()).settingsStore.isNotificationEnabled(settingsActivity.city, info.versionName);

			// push into list
			notifications.add(info);
		}

		return notifications;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		// contact push notifications ( for this city )
		try {

			// contact storage and obtain data
			JSONObject data = settingsActivity.appDataStore.getPushNotifications(settingsActivity.city.id, ((SmartCity)settingsActivity.getApplication()).getConfigLanguage() );
			
			/*
			 * DATA LOADED OK
			 */
			
			AppLog.logVerbose("", data.toString());
			
			// parse notifications
			settingsActivity.notifications = parseNotifications(data);

		} catch (StorageException supl) {
			// Storage failures are shown as a connection error; any other failure, including a
			// JSON parse error, gets the remote API error message.
			AppLog.logErrorWithException(CityNotificationsSettingsActivity.TAG, "Error obtaining PushNotifications", supl);
			this.showMessage(R.string.app_error_not_connected);

		} catch (Exception e) {
			AppLog.logErrorWithException(CityNotificationsSettingsActivity.TAG, "Error obtaining PushNotifications", e);
			this.showMessage(R.string.app_error_remote_api_call);
		}

		// When loading fails before anything was assigned, notifications is still null; an empty
		// list stops the adapter's getCount from failing.
		if (settingsActivity.notifications == null) {
			settingsActivity.notifications = new ArrayList<CityBasicInfo>();
		}

		postToUi(new SetupListRunnable(this));

		hideProgress(R.id.progress_indicator);
	}
	
	/**
	 * Called from SetupListRunnable before the adapter is set; the header added here is the row
	 * that NotificationItemClickListener skips at position 0.
	 */
	final void showHeaderAndFooter(){
		// setup header
		settingsActivity.headerView = settingsActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_header, null);
		// setup footer
		settingsActivity.footerView = settingsActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_footer, null);

		// add items into listview
		settingsActivity.listView.addHeaderView(settingsActivity.headerView);
		settingsActivity.listView.addFooterView(settingsActivity.footerView);
		settingsActivity.listView.requestLayout();
	}
	
	/**
	 * Hides the footer that was just added and shows the screen's bottom colour line in its place.
	 */
	void showBottomLine(ListView listView){
		// show bottom line 
		final ImageView bottomLine = (ImageView) settingsActivity.findViewById(R.id.activity_bottom_color_line);
		settingsActivity.footerView.setVisibility(View.GONE);
		bottomLine.setVisibility(View.VISIBLE);

	}
}
