/*
 * List adapter that shows each entry of CityLanguageSettingsActivity's languages list as a row
 * with name, code and checkbox. It reads the activity's list on every call, so flags changed on
 * the items show once the list view redraws.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

class LanguageAdapter extends BaseAdapter {

	final CityLanguageSettingsActivity activity;

	LanguageAdapter(CityLanguageSettingsActivity __activity) {
		super();
		this.activity = __activity;
	}

	@Override
	public int getCount() {
		// Only data items are counted; the click listener treats list position 1 as languages
		// index 0, so any header row sits outside this count.
		return activity.languages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.languages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Android may pass back an old row for reuse, so the text, background and checkbox are all
		// set below on every call rather than only when a row is inflated.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.language_settings_list_item, null);
		}

		// get data for item
		LanguageItem item = (LanguageItem) getItem(position);

		TextView name = ((TextView) convertView.findViewById(R.id.name));

		// set title
		name.setText(item.name);

		// set code
		((TextView) convertView.findViewById(R.id.code)).setText(item.code);

		// set checkbox
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);

		// if selected highlight
		if (item.selected) {
			((View)name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi_pressed);
			cb.setChecked(true);
			AppLog.logError("checkBox", "true");
		} else {
			((View)name.getParent()).setBackgroundResource(R.drawable.content_submenu_table_bg_poi);
			cb.setChecked(false);
			AppLog.logError("checkBox", "false");
		}
		return convertView;
	}

}
