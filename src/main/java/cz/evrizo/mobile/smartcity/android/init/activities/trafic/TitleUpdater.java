/*
 * MonumentDetailLoader runs this on the UI thread to put the loaded tow pound's formatted distance
 * into the title image and blank its subtitle.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class TitleUpdater implements Runnable {
  final MonumentDetailLoader owner;

  TitleUpdater(MonumentDetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.titleImage.setTitleText(AppUtils.formatDistance((float) owner.activity.towPound.distance));
    owner.activity.titleImage.setSubTitleText("");
  }
}
