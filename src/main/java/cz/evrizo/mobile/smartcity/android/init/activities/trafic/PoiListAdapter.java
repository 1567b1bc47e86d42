/*
 * Supplies the rows of the street zone list from the activity's filteredZones, one ZoneRef per
 * row. Each row shows an icon, the title, the distance from the best known location and the zone
 * names looked up through zoneIdsByCode. Rows are recycled through convertView, so a row can
 * arrive still holding another zone's values.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

class PoiListAdapter extends BaseAdapter {
  final StreetZonesListActivity activity;

  PoiListAdapter(StreetZonesListActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.filteredZones.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.filteredZones.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @SuppressLint("NewApi")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    if (itemView == null) {
      itemView = activity.inflater.inflate(R.layout.poi_list_item, null);
    }

    ZoneRef poi = (ZoneRef) getItem(position);

    AsyncImageView icon = (AsyncImageView) itemView.findViewById(R.id.poi_icon);
    if (!(activity.tabletLayout)) {
      // A missing icon, or the placeholder "(TBD)" in any letter case, falls back to the menu's
      // own icon drawn faintly. Otherwise the icon is fetched asynchronously, and the menu icon is
      // shown as the default until it arrives.
      if (poi.icon == null || poi.icon.compareToIgnoreCase("(TBD)") == 0) {
        icon.setImageResource(MenuIconResolver.getIconForName(activity.menu.getIcon()));

        // There are three transparency paths by API level. setImageAlpha on Jelly Bean and later
        // and the old int setAlpha both take 0 to 255, and the float setAlpha on Honeycomb up to
        // Jelly Bean takes 0 to 1. 50 out of 255 is about 0.20, which matches the float branch.
        if ((Integer.valueOf(android.os.Build.VERSION.SDK_INT).intValue() >= Build.VERSION_CODES.JELLY_BEAN)) {
          icon.setImageAlpha(50);
        } else if ((Integer.valueOf(android.os.Build.VERSION.SDK_INT).intValue() >= Build.VERSION_CODES.HONEYCOMB) && (Integer.valueOf(android.os.Build.VERSION.SDK_INT).intValue() < Build.VERSION_CODES.JELLY_BEAN)) {
          icon.setAlpha(0.20f);
        } else {
          icon.setAlpha(50);
        }
      } else {
        icon.setDefaultResource(MenuIconResolver.getIconForName(activity.menu.getIcon()));
        icon.load(activity.appDataStore, activity.currentCity.id, poi.section, poi.icon, SslHelper.buildUrl("/v1/files/" + poi.icon));
      }
    } else {
      icon.setVisibility(View.GONE);
    }

    TextView title = (TextView) itemView.findViewById(R.id.poi_title);
    title.setText(poi.title);

    // The distance is recomputed against the current best location every time the row is drawn,
    // and the text below is formatted from the updated poi.distance.
    poi.updateDistance(activity.appServices.getBestLocation());

    TextView addressLine = (TextView) itemView.findViewById(R.id.code);
    String distance = AppUtils.formatDistance((float) poi.distance);
    addressLine.setText(distance);

    TextView name2 = (TextView) itemView.findViewById(R.id.name);
    String name = "";
    // Builds "A,B," from the zone codes through zoneIdsByCode, then drops the trailing comma. For
    // example, codes 1 and 2 mapped to P1 and P2 give "P1,P2". An empty zoneIds gives an empty
    // name.
    for (String z : poi.zoneIds) {
      name = name + activity.zoneIdsByCode.get(z) + ",";
    }
    name2.setText(name.isEmpty() ? name : name.substring(0, name.length() - 1));

    return itemView;
  }
}
