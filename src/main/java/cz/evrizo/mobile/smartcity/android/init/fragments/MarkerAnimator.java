package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker between two positions over 500 ms, re-running itself on the handler until the
 * animation ends.
 */
class MarkerAnimator implements Runnable {

	final PoiMapFragment owner;
	private final long startTime;
    private final Interpolator interpolator;
    private final LatLng endPosition;
    private final LatLng startPosition;
    private final Marker marker;
    private final Handler handler;
    private final boolean hideAtEnd;

    MarkerAnimator(PoiMapFragment owner, long startTime, Interpolator interpolator, LatLng endPosition, LatLng startPosition, Marker marker, Handler handler, boolean hideAtEnd) {
    	this.owner = owner;
    	this.startTime = startTime;
    	this.interpolator = interpolator;
    	this.endPosition = endPosition;
    	this.startPosition = startPosition;
    	this.marker = marker;
    	this.handler = handler;
    	this.hideAtEnd = hideAtEnd;
    }

	@Override 
	public void run() { 
		// The fraction elapsed/500 reaches 1.0 at 500 ms and stays there, so the last frame ends
		// on the target. For example, 250 ms gives 0.5 before interpolation.
		long elapsed =  SystemClock.uptimeMillis() - startTime; 
		// Interpolate between the two positions over 500 ms
		float 
		v = interpolator.getInterpolation(Math.min(1f, (float) elapsed 
		/ 500));   
		double lng = v * endPosition.longitude + (1 - v) 
		* startPosition.longitude; 
		double lat = v * endPosition.latitude + (1 - v) 
		* startPosition.latitude; 
		marker.setPosition(new LatLng(lat, lng));   
		// Repost the handler with the new location 
		// if the animation hasn't finished yet.   
		if (v < 1.0) {     
			// Reposts about every 16 ms. This stops only once the interpolated value reaches 1.0.
			handler.postDelayed(this, 16); 
		} else {      
			// Set the final visibility once the animation is done.
			if (this.hideAtEnd) {
				marker.setVisible(false); 
			} else marker.setVisible(true);  
		} 
	} 
}
