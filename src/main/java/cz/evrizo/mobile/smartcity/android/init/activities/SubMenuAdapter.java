/*
 * Adapter that renders each sub-menu ActionItem as a row with its title, a subtitle, an icon
 * looked up by name and a coloured bar. The ArrayAdapter base holds the item list, and getView
 * builds every row itself.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;

import java.util.List;

public class SubMenuAdapter extends ArrayAdapter {

    private final Context context;
    final SubMenuActivity activity;

    public SubMenuAdapter(SubMenuActivity activity, Context context, List values) {
        // The base class stores the values, and getView builds rows itself with the same sub-menu
        // row layout and title id.
        super(context, R.layout.activity_submenu_item, R.id.activity_menu_item_title, values);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call. attachToRoot is false because the ListView adds the
        // returned row itself.
        View rowView = inflater.inflate(R.layout.activity_submenu_item, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.activity_menu_item_title);
        TextView txtSubtitle = (TextView) rowView.findViewById(R.id.activity_menu_item_subtitle);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.activity_menu_item_icon);
        View colorbar = rowView.findViewById(R.id.activity_menu_item_colorbar);

        ActionItem item = (ActionItem) getItem(position);
        if (item != null) {

            textView.setText(item.getTitle());
            txtSubtitle.setText(item.getSubtitle());

            // icon
            int iconId = MenuIconResolver.getIconForName(item.getIcon());
            // A negative id from the resolver means no icon matched the name, so the app icon is
            // shown instead.
            if (iconId > -1) {
                imageView.setImageResource(iconId);
            } else {
                imageView.setImageResource(R.drawable.ic_app);
            }
            // colorbar
            int col = Color.parseColor(item.getSelectedIcon());
            // Color.parseColor throws IllegalArgumentException unless the item's selected-icon
            // value is a colour string such as #RRGGBB.
            colorbar.setBackgroundColor(col);
        }
        return rowView;
    }
}
