package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves the marker in a straight line from start to end over 500 ms, reposting itself about every
 * 16 ms until done.
 */
class MarkerAnimator2 implements Runnable {

    MarkerAnimator2(MapFragment mapFragment, long start,
                    Interpolator interpolator, LatLng finalPosition2,
                    LatLng startLatLng, Marker marker2, Handler handler2,
                    boolean hideAtEnd2) {
        startTime = start;
        this.interpolator = interpolator;
        endPosition = finalPosition2;
        startPosition = startLatLng;
        marker = marker2;
        handler = handler2;
        hideAtEnd = hideAtEnd2;
    }

    private final long startTime;

    private final Interpolator interpolator;

    private final LatLng endPosition;

    private final LatLng startPosition;

    private final Marker marker;

    private final Handler handler;

    private final boolean hideAtEnd;

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;

        // At 250 ms elapsed, t = 0.5 and the marker is halfway. From 500 ms on t stays 1, so the
        // last frame ends on the end position.
        float t = Math.min(1f, elapsed / 500f);

        float v = interpolator.getInterpolation(t);

        // Blends both coordinates. For example, v = 0.25 puts the marker a quarter of the way from
        // start to end.
        double lng = v * endPosition.longitude + (1 - v) * startPosition.longitude;
        double lat = v * endPosition.latitude + (1 - v) * startPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));

        // Once v reaches 1, hideAtEnd picks setVisible(false) or setVisible(true) as the final call.
        if (v < 1.0) {
            // Next frame in about 16 ms
            handler.postDelayed(this, 16);
        } else if (hideAtEnd) {

            marker.setVisible(false);

        } else {
            marker.setVisible(true);
        }
    }
}
