/*
 * Adapter that draws each entry of the activity's filteredItems as a poi_list_item row. Every call
 * reads filteredItems afresh, so replacing that list and invalidating the views is enough to show
 * new results. The icon comes from the item's own file when it names one and from the menu's icon
 * otherwise. The two text lines below the title are filled according to the activity's type
 * number.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

class ListItemAdapter extends BaseAdapter {

    final BasicListActivity activity;

    ListItemAdapter(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the click listener works from the position instead.
        return 0L;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. A recycled row arrives with
        // the visibility, line settings and text of the item it last showed.
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.poi_list_item, (ViewGroup) null);
        }

        LocatedItem item = (LocatedItem) this.getItem(position);
        AsyncImageView iconView = (AsyncImageView) convertView.findViewById(R.id.poi_icon);
        // On small screens the icon view is hidden entirely.
        if (!AppUtils.isSmallScreen(this.activity)) {
            // An icon name equal to "(TBD)", in any case, counts as having no icon.
            if (item.icon != null && item.icon.compareToIgnoreCase("(TBD)") != 0) {
                // The menu's icon is set as the fallback before the item's file, addressed as
                // /v1/files/ plus the icon name, is loaded.
                iconView.setDefaultResource(MenuIconResolver.getIconForName(this.activity.menu.getIcon()));
                iconView.load(this.activity.appDataStore, this.activity.currentCity.id, item.section, item.icon, SslHelper.buildUrl("/v1/files/" + item.icon));
                // Alpha is 100 for a loaded icon and 20 for the menu-icon placeholder below.
                iconView.setNewAlpha(100.0F);
            } else {
                iconView.setImageResource(MenuIconResolver.getIconForName(this.activity.menu.getIcon()));
                iconView.setNewAlpha(20.0F);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.poi_title)).setText(item.title);
        TextView codeView = (TextView) convertView.findViewById(R.id.code);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        // Type 80 shows the formatted date and time in its item's zone, with the title.
        if (this.activity.type == 80) {
            codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            codeView.setText(AppUtils.formatDateTime(item.time, item.timeZone));
            nameView.setText(item.title);
        } else if (this.activity.type == 330) {
            codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            codeView.setText(item.timeZone);
            nameView.setText(item.title);
        } else if (this.activity.type == 90) {
            codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            codeView.setText(AppUtils.formatDateTime(item.time, item.timeZone));
            nameView.setText(item.description);
        } else if (this.activity.type == 280) {
            codeView.setVisibility(View.GONE);
            nameView.setText(item.description);
        } else if (this.activity.type != 135 && this.activity.type != 130) {
            if (this.activity.type == 110) {
                codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                codeView.setText(item.categoriesText());
                codeView.setVisibility(View.VISIBLE);
                nameView.setText(item.description);
                // When the item has no categories text, the code line is hidden and the
                // description may wrap onto two lines.
                if (codeView.getText().length() == 0) {
                    codeView.setVisibility(View.GONE);
                    nameView.setSingleLine(false);
                    nameView.setMaxLines(2);
                    nameView.setText(item.description);
                }
            } else if (this.activity.type == 70) {
                codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // A null note or description clears the view's text.
                if (item.note != null) {
                    codeView.setText(item.note);
                } else {
                    codeView.setText("");
                }

                if (item.description != null) {
                    nameView.setText(item.description);
                } else {
                    nameView.setText("");
                }
            } else if (this.activity.type == 100) {
                // Type 100 shows only the description, wrapped to at most two lines.
                codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                codeView.setVisibility(View.GONE);
                nameView.setSingleLine(false);
                nameView.setMaxLines(2);
                nameView.setText(item.description);
            } else {
                // Any remaining type shows the description with the item's formatted distance.
                nameView.setText(item.description);
                codeView.setText(AppUtils.formatDistance((float) item.distance));
            }
        } else {
            nameView.setText(item.description);
            // For types 135 and 130 the distance appears only when positive; zero or a negative
            // value hides the code line.
            if (item.distance > 0) {
                codeView.setVisibility(View.VISIBLE);
                codeView.setText(AppUtils.formatDistance((float) item.distance));
            } else {
                codeView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
