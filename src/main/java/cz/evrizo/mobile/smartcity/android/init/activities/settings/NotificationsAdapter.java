/*
 * Adapter that shows each CityBasicInfo in the activity's notifications list as a row with its
 * title and a checkbox reflecting its enabled flag, highlighted when enabled. It reuses the
 * language list row layout. Because it reads the activity's list on every call, changes show once
 * the views are invalidated.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityBasicInfo;

class NotificationsAdapter extends BaseAdapter {

	final CityNotificationsSettingsActivity activity;

	NotificationsAdapter(CityNotificationsSettingsActivity __activity) {
		super();
		this.activity = __activity;
	}

	@Override
	public int getCount() {
		// Relies on notifications being non-null; LoadNotificationsTask sets an empty list after a
		// failure, before this adapter is created.
		return activity.notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reused rows keep their old state, so the background and checkbox are set in both
		// branches below.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.language_settings_list_item, null);
		}

		// get data for item
		CityBasicInfo item = (CityBasicInfo) getItem(position);

		TextView name = ((TextView) convertView.findViewById(R.id.name));

		// set title
		name.setText(item.title);

		// set checkbox
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);

		// if selected highlight
		if (item.enabled) {
			((View)name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi_pressed);
			cb.setChecked(true);
		} else {
			((View)name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi);
			cb.setChecked(false);
		}
		return convertView;
	}

}
