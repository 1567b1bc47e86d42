package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class SetupListRunnable implements Runnable {

	final LoadNotificationsTask owner;

	SetupListRunnable(LoadNotificationsTask __owner) {
		this.owner = __owner;
	}

	@Override
	public void run() {

		// Headers are added before setAdapter because older ListView versions reject addHeaderView
		// after an adapter is set.
		owner.showHeaderAndFooter();

		// set adapter
		owner.activity34.listView.setAdapter(new NotificationsAdapter(this.owner.activity34));

		// capture clicks
		owner.activity34.listView.setOnItemClickListener(new NotificationItemClickListener(this));
		
		// show bottom line 
		owner.showBottomLine(owner.activity34.listView);
	}

}
