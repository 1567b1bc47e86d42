/*
 * Passes Play services location updates on to a LocationProvider by writing into its shared
 * lastLocation field, so the provider's value follows the one-minute updates it requests.
 */
package cz.evrizo.mobile.smartcity.android.support.c;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class LocationForwarder implements LocationListener {

	final LocationProvider provider;

	LocationForwarder(LocationProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLog.logVerbose("LocationListener", "onLocationChanged");
		// A null update is ignored; otherwise the client's last location is stored rather than the
		// passed object.
		if (location != null) {
			provider.lastLocation = provider.locationClient
					.getLastLocation();
		}
		
	}

}
