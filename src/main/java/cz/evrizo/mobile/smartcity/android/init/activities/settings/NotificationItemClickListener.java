/*
 * Toggles a notification type when its row is tapped. It flips the enabled flag of the matching
 * CityBasicInfo and mirrors the change into the settings store: removeNotification when turning
 * off, setNotification with true when turning on. It then redraws the list. It reaches the
 * activity through SetupListRunnable's owning LoadNotificationsTask.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityBasicInfo;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
	final SetupListRunnable owner;

	NotificationItemClickListener(SetupListRunnable __owner) {
		this.owner = __owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Position 0 is the header added in showHeaderAndFooter, so row n maps to notifications
		// index n-1; the footer, one past the last item, fails the upper bound and is ignored.
		if ( (position>0) && (position<=owner.owner.settingsActivity.notifications.size()) ){
			
			// toggle notification state

			if (((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).enabled) {
				AppLog.logError("setting", ((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).versionName + " TO FALSE");
				// previously added so remove 
				((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).enabled = false;
				((SmartCity)owner.owner.settingsActivity.getApplication()).settingsStore.removeNotification(owner.owner.settingsActivity.city, ((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).versionName);
			} else {
				// try to add 
				AppLog.logError("setting", ((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).versionName + " TO TRUE");
				((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).enabled = true;
				((SmartCity)owner.owner.settingsActivity.getApplication()).settingsStore.setNotification(owner.owner.settingsActivity.city, ((CityBasicInfo) owner.owner.settingsActivity.notifications.get(position-1)).versionName,true);
			}
			
			// invalidateViews makes the adapter rebuild every visible row, so the checkbox and
			// highlight follow the new flag.
			owner.owner.settingsActivity.listView.invalidateViews();
		}
	}
}
