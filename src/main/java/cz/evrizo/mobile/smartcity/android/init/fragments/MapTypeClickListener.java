/*
 * Cycles the map type on each tap of the selector button, from normal to satellite to hybrid to
 * terrain and back to normal, and sets the button label from the matching string resource.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import cz.evrizo.mobile.smartcity.android.R;

class MapTypeClickListener implements View.OnClickListener
{
    

    final PoiMapFragment context;

    MapTypeClickListener(PoiMapFragment context)
    {
        this.context = context;
    }

    // map types: 1 normal, 2 satellite, 3 terrain, 4 hybrid
    @Override
    public void onClick(View v)
    {
        // Only the first matching branch runs, so one tap advances one step; a map type outside
        // these four, such as none, leaves both the map and the label unchanged.
        if(context.getMap().getMapType() == GoogleMap.MAP_TYPE_NORMAL)
        {
            context.getMap().setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_satelite));
        }
        else if(context.getMap().getMapType() == GoogleMap.MAP_TYPE_SATELLITE)
        {
            context.getMap().setMapType(GoogleMap.MAP_TYPE_HYBRID);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_hybrid));
        }
        else if(context.getMap().getMapType() == GoogleMap.MAP_TYPE_HYBRID)
        {
            context.getMap().setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_terrain));
        }
        else if(context.getMap().getMapType() == GoogleMap.MAP_TYPE_TERRAIN)
        {
            context.getMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_normal));
        }
       
        
        
    }
}
