/*
 * Lists the activity's selectedIds as checkable rows in the zone filter dialog and reads each
 * row's checked state from zoneCache by title. The checkbox and the label each get a new listener
 * on every bind, and both listeners write the new state back to zoneCache and restyle the row.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

class ZoneFilterAdapter extends BaseAdapter {
  Dialog dialog;
  final StreetZonesListActivity activity;

  public ZoneFilterAdapter(StreetZonesListActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public int getCount() {
    return activity.selectedIds.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.selectedIds.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    if (itemView == null) {
      LayoutInflater inflater = dialog.getLayoutInflater();
      itemView = inflater.inflate(R.layout.popup_filter_item, null);
    }

    String title = (String) getItem(position);

    TextView t = (TextView) itemView.findViewById(R.id.popup_filter_item_text);
    t.setText(title);

    AppLog.logError(title, "" + activity.zoneCache.get(title));

    final CheckBox cb = (CheckBox) itemView.findViewById(R.id.popup_filter_item_checkbox);

    // The cast unboxes the cached Boolean, so every title in selectedIds needs an entry in
    // zoneCache before the dialog draws. A missing entry throws NullPointerException here.
    if ((Boolean) activity.zoneCache.get(title)) {
      cb.setChecked(true);
      t.setTextAppearance(dialog.getContext(), R.style.TextAppearance_16dpBoldGray1);
    } else {
      cb.setChecked(false);
      t.setTextAppearance(dialog.getContext(), R.style.TextAppearance_16dpBoldGray2);
    }

    // The listeners are replaced on every bind because a recycled row can be reused for another
    // title.
    t.setOnClickListener(new FilterItemClickListener(this, title, cb, t));
    cb.setOnClickListener(new FilterCheckListener(this, title, cb, t));

    return itemView;
  }
}
