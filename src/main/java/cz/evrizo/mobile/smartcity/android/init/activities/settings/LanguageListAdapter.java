/*
 * Builds language rows from the activity's language items. Each row shows the name and code, and
 * the selected item gets a checked box and a pressed background.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class LanguageListAdapter extends BaseAdapter {

    final AppLanguageSettingsActivity activity;

    LanguageListAdapter(final AppLanguageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.languages.size();
    }

    @Override
    public Object getItem(final int position) {
        return activity.languages.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        // The selected flag alone decides a row's look, so a change of selection needs a redraw
        // such as the click listener's invalidateViews.
        if (rowView == null) {
            // Recycled rows are reused, so both branches below must reset the background and the
            // checkbox.
            rowView = activity.inflater.inflate(R.layout.language_settings_list_item, null);
        }
        LanguageItem2 li = (LanguageItem2) getItem(position);
        TextView name = (TextView) rowView.findViewById(R.id.name);
        name.setText(li.name);
        TextView code = (TextView) rowView.findViewById(R.id.code);
        code.setText(li.code);
        CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.checkBox);
        if (li.selected) {
            // changing background color of the selected item
            ((View) name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi_pressed);
            checkBox.setChecked(true);
        } else {
            ((View) name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi);
            checkBox.setChecked(false);
        }
        return rowView;
    }
}
