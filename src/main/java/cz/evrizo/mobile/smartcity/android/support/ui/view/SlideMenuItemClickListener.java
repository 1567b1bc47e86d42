/*
 * Turns a tap on a slide menu row into the matching SlideMenu action. It compares the row's title,
 * ignoring case, with each menu string resource in turn; the first match runs, and a title that
 * matches none does nothing.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.R;

class SlideMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final SlideMenu a;
	
	SlideMenuItemClickListener(SlideMenu menu) {
		a = menu;
	}
	
	@Override
	public void onItemClick(AdapterView _adapter, View v, int postition, long p) {
		// Rejects positions outside the current title list and null titles before the String casts
		// below.
		if (postition < 0 || postition >= a.menuTitles.size()
				|| a.menuTitles.get(postition) == null)
			return;
		
		// Matching by text instead of position is needed because the rows depend on which modules
		// are enabled. Position 2 is toilets when all five modules are on, but city map when only
		// DefectReporting and ParkingLots are.
		if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_defectReport)) == 0) {
			a.openDefectReporting();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_parking)) == 0) {
			a.openParking();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_toilets)) == 0) {
			a.openToilets();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_infocenters)) == 0) {
			a.openTourismCenters();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_tRestrictions)) == 0) {
			a.openTrafficRestrictions();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_citymap)) == 0) {
			a.openCityMap();
		} else if (((String) a.menuTitles.get(postition)).compareToIgnoreCase(a.activity
				.getString(R.string.slideMenu_close)) == 0) {
			a.confirmExit();
		}
	}
	
}
