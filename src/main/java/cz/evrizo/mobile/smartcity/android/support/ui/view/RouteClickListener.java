/*
 * Opens directions or a map toward the bar's destination in an external app on click.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RouteClickListener implements View.OnClickListener {
	
	final NavigationBar a;
	
	RouteClickListener(NavigationBar bar) {
		a = bar;
	}
	
	@Override
	public void onClick(View v) {
		// When a current location is known, a maps.google.com route from that location to the
		// destination opens; otherwise a geo: query pins only the destination, with the title in
		// parentheses.
		if (a.location != null) {
			String uri = "http://maps.google.com/maps?saddr="
					+ a.location.getLatitude() + ","
					+ a.location.getLongitude() + "&daddr="
					+ a.destination.latitude + ","
					+ a.destination.longitude + "&mra=ls&t=m&z=11";
			a.context.startActivity(new Intent(
					android.content.Intent.ACTION_VIEW, Uri
							.parse(uri)));
		} else {
			Uri uri = Uri.parse("geo:0,0?q=" + a.destination.latitude + ","
					+ a.destination.longitude + " (" + a.title + ")");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			a.context.startActivity(i);
		}
	}
	
}
