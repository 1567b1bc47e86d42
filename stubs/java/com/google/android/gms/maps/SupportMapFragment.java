// Stand-in for Google Play services maps (com.google.android.gms.maps): a support-library fragment
// holding a GoogleMap. Its view is an empty FrameLayout (the stand-in map draws nothing); the code
// may add its own views on it. As in the real one, getMap() is null until the view was created.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private View mapView;

    public GoogleMap getMap() {
        return mapView != null ? map : null;
    }

    View getMapView() {
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext());
        if (map == null) {
            map = new GoogleMap(this);
        }
        return mapView;
    }
}
