/*
 * Steps the map through four map types on each tap of the map type button and sets the button's
 * label to match the new type.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import cz.evrizo.mobile.smartcity.android.R;

class MapTypeClickListener2 implements View.OnClickListener {

    final MapFragment mapFragment;

    MapTypeClickListener2(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    // Cycles normal -> satellite -> hybrid -> terrain -> normal
    @Override
    public void onClick(View v) {
        // Each branch reads the current type again, so exactly one step happens per tap. A type
        // outside these four, such as none, matches no branch and the tap changes nothing. Labels
        // come from string resources through the host activity, so mapFragment.activity must be
        // set.
        if (mapFragment.getMap().getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mapFragment.mapTypeButton.setText(mapFragment.activity
                    .getString(R.string.map_type_satelite));
        } else if (mapFragment.getMap().getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
            mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapFragment.mapTypeButton.setText(mapFragment.activity.getString(R.string.map_type_hybrid));
        } else if (mapFragment.getMap().getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
            mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            mapFragment.mapTypeButton
                    .setText(mapFragment.activity.getString(R.string.map_type_terrain));
        } else if (mapFragment.getMap().getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
            mapFragment.getMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapFragment.mapTypeButton.setText(mapFragment.activity.getString(R.string.map_type_normal));
        }

    }

}
