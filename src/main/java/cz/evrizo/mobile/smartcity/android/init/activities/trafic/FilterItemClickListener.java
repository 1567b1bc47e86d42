package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

/**
 * Click on a filter row's label: stores the opposite of the checkbox's state under the title, then
 * sets the checkbox and restyles the label to match.
 */
class FilterItemClickListener implements OnClickListener {
  private final CheckBox cb;
  private final TextView t;
  private final String title;
  final ZoneFilterAdapter owner;

  FilterItemClickListener(ZoneFilterAdapter owner, String title, CheckBox cb, TextView t) {
    this.owner = owner;
    this.title = title;
    this.cb = cb;
    this.t = t;
  }

  @Override
  public void onClick(final View v) {
    owner.activity.zoneCache.remove(title);
    // The label toggles the stored state; the checkbox is set from it below, so both agree when this returns.
    owner.activity.zoneCache.put(title, Boolean.valueOf(!cb.isChecked()));
    AppLog.logError("SETTING : " + title, "" + owner.activity.zoneCache.get(title));

    // Gray1 marks checked and Gray2 unchecked, the same as in ZoneFilterAdapter.getView.
    if ((Boolean) owner.activity.zoneCache.get(title)) {
      cb.setChecked(true);
      t.setTextAppearance(owner.dialog.getContext(), R.style.TextAppearance_16dpBoldGray1);
    } else {
      cb.setChecked(false);
      t.setTextAppearance(owner.dialog.getContext(), R.style.TextAppearance_16dpBoldGray2);
    }
  }
}
