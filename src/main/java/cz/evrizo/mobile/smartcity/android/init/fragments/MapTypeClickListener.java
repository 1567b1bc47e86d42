package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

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
        // Each click advances the map type through normal → satellite → hybrid → terrain → normal.
        // Any other type is left unchanged and the label kept.
        if(context.getMap().getMapType() == 1)
        {
            context.getMap().setMapType(2);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_satelite));
        }
        else if(context.getMap().getMapType() == 2)
        {
            context.getMap().setMapType(4);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_hybrid));
        }
        else if(context.getMap().getMapType() == 4)
        {
            context.getMap().setMapType(3);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_terrain));
        }
        else if(context.getMap().getMapType() == 3)
        {
            context.getMap().setMapType(1);
            context.mapTypeButton.setText(context.activity.getString(R.string.map_type_normal));
        }
       
        
        
    }
}
