/*
 * Handles a click on a filter row's checkbox in the zone filter dialog. By the time this runs the
 * checkbox has already toggled itself, so its new state is stored in the activity's zoneCache
 * under the row title and the label is restyled to match. FilterItemClickListener stores the
 * inverse instead, because a click on the label does not toggle the checkbox.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

class FilterCheckListener implements OnClickListener {
  private final CheckBox cb;
  private final TextView t;
  private final String title;
  final ZoneFilterAdapter owner;

  FilterCheckListener(ZoneFilterAdapter owner, String title, CheckBox cb, TextView t) {
    this.owner = owner;
    this.title = title;
    this.cb = cb;
    this.t = t;
  }

  @Override
  public void onClick(final View v) {
    owner.activity.zoneCache.remove(title);
    owner.activity.zoneCache.put(title, Boolean.valueOf(cb.isChecked()));
    AppLog.logError("SETTING : " + title, "" + owner.activity.zoneCache.get(title));
    if ((Boolean) owner.activity.zoneCache.get(title)) {
      cb.setChecked(true);
      t.setTextAppearance(owner.dialog.getContext(), R.style.TextAppearance_16dpBoldGray1);
    } else {
      cb.setChecked(false);
      t.setTextAppearance(owner.dialog.getContext(), R.style.TextAppearance_16dpBoldGray2);
    }
  }
}
