/*
 * Shows a city's notification topics in a list and renews the device's GCM registration when the
 * screen stops. onCreate prepares a bare list under the action bar. If the API client has an API
 * key, it also starts a LoadNotificationsTask, which is given this activity. onStop checks the
 * device and manifest for GCM support, then always requests a registration with the project id
 * from resources, unregistering first when an id already exists.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import common.lib.util.text.StringUtil;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.List;

/**
 * Class representing activity of set of notifications of user. User can turn on
 * required topics of notifications.
 * 
 */
public class CityNotificationsSettingsActivity extends BaseActivity {

	public static String TAG = CityNotificationsSettingsActivity.class
			.getSimpleName();

	public static String NOTIFICATIONS_KEY = "notifications";

	CityItem city;
	LayoutInflater inflater;

	ListView listView;
	View headerView; // Menu header view
	View footerView; // Menu footer view

	List notifications;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_list);

		city = (CityItem) getIntent().getSerializableExtra("city");
		inflater = getLayoutInflater();

		ImageButton btnFilter = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_filter);
		btnFilter.setVisibility(View.GONE);

		TextView displayOrder = (TextView) findViewById(R.id.activity_menu_actionbar_order);
		displayOrder.setVisibility(View.GONE);

		ImageView btnSearch = (ImageView) findViewById(R.id.activity_menu_actionbar_btn_search);
		btnSearch.setVisibility(View.GONE);
		LinearLayout order = (LinearLayout) findViewById(R.id.activity_menu_actionbar_filter_panel);
		order.setBackgroundResource(0);

		TextView title = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		title.setText(getString(R.string.city_notifications));

		listView = (ListView) findViewById(R.id.activity_basic_list_list);
		listView.setDividerHeight(0);

		setupActionBarButtons();

		// Notifications are loaded only for a registered device (one with an API key); otherwise
		// nothing is loaded.
		if (!StringUtil.isEmpty(((SmartCity) getApplication()).getApiClient().apiKey)) {
			// loads notifications of given city in background
			LoadNotificationsTask notifications = new LoadNotificationsTask(this, this);
			notifications.start();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both GCM checks throw if the device cannot use GCM or the manifest lacks its setup;
		// nothing here catches that.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar
				.getRegistrationId(CityNotificationsSettingsActivity.this);
		// An empty id means no registration exists yet, so a plain register is enough. Otherwise
		// the old id is dropped before registering again, so each stop asks for a fresh
		// registration.
		if (regId.equals("")) {
			GCMRegistrar.register(CityNotificationsSettingsActivity.this,
					getString(R.string.google_project_id));
		} else {
			AppLog.logVerbose("GCMRegistrar", "Already registered, unregistring");
			GCMRegistrar.unregister(CityNotificationsSettingsActivity.this);
			AppLog.logVerbose("GCMRegistrar", "Sending new registration");
			GCMRegistrar.register(CityNotificationsSettingsActivity.this,
					getString(R.string.google_project_id));
		}

	}

}
