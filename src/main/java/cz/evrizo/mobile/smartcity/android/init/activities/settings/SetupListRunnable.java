/*
 * Posted through postToUi once notifications are loaded. It adds the header and footer, attaches a
 * NotificationsAdapter and click listener, then swaps the footer for the bottom line.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class SetupListRunnable implements Runnable {

	final LoadNotificationsTask owner;

	SetupListRunnable(LoadNotificationsTask __owner) {
		this.owner = __owner;
	}

	@Override
	public void run() {

		owner.showHeaderAndFooter();

		// set adapter
		owner.settingsActivity.listView.setAdapter(new NotificationsAdapter(this.owner.settingsActivity));

		// capture clicks
		owner.settingsActivity.listView.setOnItemClickListener(new NotificationItemClickListener(this));
		
		// show bottom line 
		owner.showBottomLine(owner.settingsActivity.listView);
	}

}
