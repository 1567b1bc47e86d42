package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener
{
    final PoiMapFragment context;

    CameraChangeListener(PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public void onCameraChange(CameraPosition p)
    {
        // Only a zoom change, or the first callback, is handled, so panning never reclusters.
        if (context.cameraPosition == null
                || p.zoom != context.cameraPosition.zoom)
        {
            AppLog.logVerbose("ZOOM",
                    (context.cameraPosition != null ? ("old:" + context.cameraPosition.zoom) : "") + " new:" + p.zoom);
            context.cameraPosition = p;

            // Markers drawn before the first callback were clustered without a zoom, so the first
            // callback reclusters too, as every later zoom change does.
            context.refreshMarkers();
        }

    }
}
