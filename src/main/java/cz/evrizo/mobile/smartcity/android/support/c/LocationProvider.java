package cz.evrizo.mobile.smartcity.android.support.c;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.google.android.gms.common.f;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.e;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

/**
 * Location source for the app: uses the client created in connectClient when that client is
 * connected, otherwise the platform GPS provider's last known fix.
 */
public class LocationProvider implements c, d, e {
	private SmartCity app;
	private LocationManager locationManager;
	com.google.android.gms.location.d locationClient;
	private LocationRequest locationRequest;
	public Location lastLocation;
	/**
	 * Built during field initialization, before the constructor body runs, and holds a reference
	 * back to this provider.
	 */
	e listener = new LocationForwarder(this);

	public LocationProvider(SmartCity smartCity) {

		AppLog.logVerbose("LocationProvider", "onCreate");
		this.app = smartCity;
		locationManager = (LocationManager) smartCity
				.getSystemService(Context.LOCATION_SERVICE);
		// If the availability check fails, locationClient stays null; isConnected and isConnecting
		// then return false.
		connectClient();
	}

	private boolean isPlayServicesAvailable() {
		int code = f.a(this.app);
		// Only a result code of 0 counts as available.
		return code == 0;

	}

	@Override
	public void a(Bundle dataBundle) {
		AppLog.logVerbose("LocationProvider", "onConnected");
		lastLocation = locationClient.a();

		locationRequest = LocationRequest.a();
		locationRequest.a(60000L);
		locationClient.a(locationRequest, listener);
	}

	@Override
	public void a() {
		AppLog.logVerbose("LocationProvider", "onDisconnected");

	}

	@Override
	public void a(Location location) {
		AppLog.logVerbose("LocationProvider", "onLocationChanged");
		// A null location leaves lastLocation unchanged.
		if (location != null) {
			lastLocation = locationClient.a();
		}

	}

	@Override
	public void a(com.google.android.gms.common.a connectionResult) {
		Toast.makeText(app, R.string.no_location_provider, Toast.LENGTH_LONG).show();
		AppLog.logVerbose("LocationProvider", "onConnectionFailed");

	}

	public void connectClient() {
		
		// Does nothing once a client exists, so repeated calls never create a second client.
		if (isPlayServicesAvailable() && locationClient == null) {
			locationClient = new com.google.android.gms.location.d(app, this,
					this);
			locationClient.b();

		}
	}

	public boolean isConnected() {
		if (locationClient != null) {
			return locationClient.d();
		} else
			return false;

	}
	
	public boolean isConnecting() {
		if (locationClient != null) {
			return locationClient.e();
		} else
			return false;

	}

	public Location getBestLocation() {
		if (locationClient == null || !locationClient.d()) {
			if (locationClient == null)
				AppLog.logVerbose("LocationProvider getBestEstimate",
						"locationclient is null");
			else if (!locationClient.d())

				AppLog.logVerbose("LocationProvider getBestEstimate",
						"locationclient is not connected");
			// Returns null when the GPS provider has no fix yet, so callers must handle a null
			// result.
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		} else
			lastLocation = locationClient.a();
		return lastLocation;

	}
	
	public void disconnect() {
		AppLog.logVerbose("LocationProvider", "disconnect");
		// Does nothing when no client was ever created.
		if (locationClient != null)
			locationClient.c();

	}

}
