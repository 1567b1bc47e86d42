/*
 * Turns the activity's poiList into list rows for PoiListFragment. Count and items are read live
 * from fragment.activity.poiList, so replacing or sorting that list and then invalidating views
 * shows the change without a new adapter. Each row shows an icon (hidden in compact mode), a
 * title, a description, and either an event period for kind 40 or the distance from the best known
 * location.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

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

class PoiListAdapter3 extends BaseAdapter {

	final PoiListFragment fragment;

	PoiListAdapter3(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.activity.poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.activity.poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the fragment's click handler works from the position instead.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View elementView = convertView;
		// Rows are reused through convertView, and a new one is inflated only when none is passed
		// in.
		if (elementView == null)
			elementView = fragment.inflater.inflate(R.layout.poi_list_item, null);

		LocatedItem menuItem = (LocatedItem) getItem(position);
		AsyncImageView image = (AsyncImageView) elementView.findViewById(R.id.poi_icon);
		if (!fragment.compactMode) {
			// An empty icon name or the literal "(tbd)" gets the category's icon drawn faint at
			// alpha 20, and nothing is downloaded.
			if (menuItem.icon == null || menuItem.icon.length() == 0
					|| menuItem.icon.compareToIgnoreCase("(tbd)") == 0) {
				image.setImageResource(MenuIconResolver
						.getIconForCategory(fragment.activity.poiType));
				image.setNewAlpha(20.0f);
			} else {
				// The category icon is set as the default, then the named file is loaded from the
				// /v1/files/ path and drawn at full alpha 100.
				image.setDefaultResource(MenuIconResolver
						.getIconForCategory(fragment.activity.poiType));
				image.load(fragment.activity.appDataStore,
						fragment.activity.currentCity.id, menuItem.section,
						menuItem.icon, SslHelper.buildUrl("/v1/files/"
								+ menuItem.icon));
				image.setNewAlpha(100f);
			}
		} else {
			// Compact mode, chosen by PoiListFragment for small screens, hides the icon
			// completely.
			image.setVisibility(View.GONE);
		}

		TextView title = (TextView) elementView.findViewById(R.id.poi_title);
		title.setText(menuItem.title);

		TextView address = (TextView) elementView.findViewById(R.id.name);
		address.setText(menuItem.description);

		TextView distanceDate = (TextView) elementView.findViewById(R.id.code);
		// Kind 40 rows show the event period and clear the compound drawables; other kinds show a
		// distance instead.
		if (menuItem.kind == 40) {
			distanceDate.setText(AppUtils.formatEventPeriod(menuItem));
			distanceDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// The distance is recomputed against the current best location each time the row is
			// bound, then formatted with a "from your position" suffix.
			menuItem.updateDistance(fragment.activity.appServices.getBestLocation());
			String distanceUnits = AppUtils.formatDistance((float) menuItem.distance);
			distanceDate
					.setText(distanceUnits + " " + fragment
							.getString(R.string.from_your_position));
		}
		return elementView;
	}
}
