/*
 * Opens an external map view for the traffic restriction whose navigation button
 * RestrictionViewUpdater attaches it to. It reads the restriction through owner.owner.activity,
 * builds a URI and hands it to whichever app handles ACTION_VIEW for that URI.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class NavigationClickListener implements OnClickListener {
  final RestrictionViewUpdater owner;

  NavigationClickListener(RestrictionViewUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // route between both locations when the end is known, otherwise a pin at the start
    String uri;
    // For example, location 50.08,14.42 with center 50.09,14.43 gives
    // saddr=50.08,14.42&daddr=50.09,14.43.
    if (owner.owner.activity.restriction.center != null) {
      uri = ("http://maps.google.com/maps?saddr=" + owner.owner.activity.restriction.location.latitude + "," + owner.owner.activity.restriction.location.longitude + "&daddr=" + owner.owner.activity.restriction.center.latitude + "," + owner.owner.activity.restriction.center.longitude);
    } else {
      // we only have fromlocation
      uri = ("geo:" + "0,0?q=" + owner.owner.activity.restriction.location.latitude + "," + owner.owner.activity.restriction.location.longitude + "(" + owner.owner.activity.restriction.title + ")");
    }
    owner.owner.activity.startActivityForResult(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)), 0);
  }
}
