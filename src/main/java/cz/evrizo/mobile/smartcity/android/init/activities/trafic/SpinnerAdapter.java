/*
 * Backs a popup spinner list with a fixed array of strings and highlights the entry at index
 * selected with a darker text style and its own background color. Both branches set the style and
 * the background on every call, so a recycled row never keeps the highlight from an earlier
 * position.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class SpinnerAdapter extends BaseAdapter {
  final StreetZonesListActivity activity;
  String[] items;
  /**
   * getView compares selected with each position, so a value outside 0 to items.length - 1 leaves
   * every row unhighlighted.
   */
  int selected;
  Context context;
  LayoutInflater inflater;

  public SpinnerAdapter(StreetZonesListActivity activity, Context context, LayoutInflater inflater, String[] items, int selected) {
    this.activity = activity;
    this.inflater = inflater;
    this.items = items;
    this.selected = selected;
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return items[position];
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0, so ids cannot tell the entries apart.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    if (itemView == null) {
      itemView = inflater.inflate(R.layout.popup_spinner_item, null);
    }

    String title = (String) getItem(position);

    TextView t = (TextView) itemView.findViewById(R.id.popup_filter_item_text);
    t.setText(title);

    if (selected == position) {
      t.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray1);
      t.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback));
    } else {
      t.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray2);
      t.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback2));
    }

    return itemView;
  }
}
