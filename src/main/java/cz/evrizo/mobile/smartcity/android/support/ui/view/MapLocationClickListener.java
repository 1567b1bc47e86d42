/*
 * Opens the bar's destination in an external map app on click, choosing the URI form from the maps
 * app version that AppUtils.getMapsAppVersion reports.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class MapLocationClickListener implements View.OnClickListener {
	
	final NavigationBar a;
	
	MapLocationClickListener(NavigationBar bar) {
		a = bar;
	}
	
	@Override
	public void onClick(View arg0) {
		// Below 700000000 a geo: URI pins the destination, with the title encoded in parentheses;
		// at or above it, a maps.google.com URL centred on the destination at zoom 10 is opened
		// instead.
		if (AppUtils.getMapsAppVersion(a.context) < 700000000L) {
			Uri uri = Uri.parse("geo:0,0?q=" + a.destination.latitude + ","
					+ a.destination.longitude + " (" + Uri.encode(String.valueOf(a.title)) + ")");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			a.context.startActivity(i);
		} else {
			Uri uri = Uri.parse("http://maps.google.com/maps?&z=10&q="
					+ a.destination.latitude + "+" + a.destination.longitude
					+ "&ll=" + a.destination.latitude + "+"
					+ a.destination.longitude);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			a.context.startActivity(i);
		}
	}
	
}
