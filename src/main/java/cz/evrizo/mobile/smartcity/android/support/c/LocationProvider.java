/*
 * Keeps an app-wide current location in the public lastLocation field, using the Play services
 * LocationClient when it is available and the system GPS provider otherwise. The constructor
 * connects at once: connectClient creates and connects the client only when Play services report
 * success. onConnected then seeds lastLocation and registers the LocationForwarder for updates,
 * which writes back into lastLocation. getBestLocation refreshes lastLocation on each call and
 * returns it, whether or not the client is connected.
 */
package cz.evrizo.mobile.smartcity.android.support.c;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

public class LocationProvider implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {
	private SmartCity app;
	private LocationManager locationManager;
	LocationClient locationClient;
	private LocationRequest locationRequest;
	public Location lastLocation;
	/**
	 * This object, not the provider itself, is registered in onConnected, so updates arrive
	 * through LocationForwarder.
	 */
	LocationListener listener = new LocationForwarder(this);

	public LocationProvider(SmartCity smartCity) {

		AppLog.logVerbose("LocationProvider", "onCreate");
		this.app = smartCity;
		locationManager = (LocationManager) smartCity
				.getSystemService(Context.LOCATION_SERVICE);
		// Without Play services, locationClient stays null and every later query takes the null
		// branches below.
		connectClient();
	}

	private boolean isPlayServicesAvailable() {
		int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.app);
		return code == ConnectionResult.SUCCESS;

	}

	@Override
	public void onConnected(Bundle dataBundle) {
		AppLog.logVerbose("LocationProvider", "onConnected");
		// Seeds lastLocation so getBestLocation has a value before the first periodic update
		// arrives.
		lastLocation = locationClient.getLastLocation();

		locationRequest = LocationRequest.create();
		// Interval is in milliseconds, so 60000L asks for an update about once a minute.
		locationRequest.setInterval(60000L);
		locationClient.requestLocationUpdates(locationRequest, listener);
	}

	@Override
	public void onDisconnected() {
		AppLog.logVerbose("LocationProvider", "onDisconnected");

	}

	@Override
	public void onLocationChanged(Location location) {
		AppLog.logVerbose("LocationProvider", "onLocationChanged");
		if (location != null) {
			lastLocation = locationClient.getLastLocation();
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Uses the application context, since the provider holds no activity.
		Toast.makeText(app, R.string.no_location_provider, Toast.LENGTH_LONG).show();
		AppLog.logVerbose("LocationProvider", "onConnectionFailed");

	}

	public void connectClient() {
		
		// Creates the client once, so repeated calls never create a second client; a client left
		// disconnected by disconnect() is connected again.
		if (isPlayServicesAvailable()) {
			if (locationClient == null)
				locationClient = new LocationClient(app, this,
						this);
			locationClient.connect();

		}
	}

	/**
	 * A null client, as when Play services are missing, counts as not connected.
	 */
	public boolean isConnected() {
		if (locationClient != null) {
			return locationClient.isConnected();
		} else
			return false;

	}
	
	/**
	 * A null client counts as not connecting.
	 */
	public boolean isConnecting() {
		if (locationClient != null) {
			return locationClient.isConnecting();
		} else
			return false;

	}

	public Location getBestLocation() {
		// Falls back to the system GPS provider when there is no client or it is not connected
		// yet.
		if (locationClient == null || !locationClient.isConnected()) {
			if (locationClient == null)
				AppLog.logVerbose("LocationProvider getBestEstimate",
						"locationclient is null");
			else if (!locationClient.isConnected())

				AppLog.logVerbose("LocationProvider getBestEstimate",
						"locationclient is not connected");
			// getLastKnownLocation returns null when GPS has no stored fix, so callers may receive
			// null here.
			lastLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		} else
			lastLocation = locationClient.getLastLocation();
		return lastLocation;

	}
	
	/**
	 * Keeps the client object, so a later connectClient reconnects the same one.
	 */
	public void disconnect() {
		AppLog.logVerbose("LocationProvider", "disconnect");
		if (locationClient != null)
			locationClient.disconnect();

	}

}
