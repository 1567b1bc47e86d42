/*
 * Backs a popup list on the city data screen, turning each string in items into a
 * popup_spinner_item row. The row whose position equals selectedIndex gets the Gray1 text style
 * and submenuiconback colour. Every other row gets Gray2 and submenuiconback2.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Adapter for a list of strings with one highlighted item
 *
 */
class SelectableStringAdapter extends BaseAdapter {
	final CityDataControllCityActivity activity;
	LayoutInflater inflater;
	String[] items;
	/**
	 * Set only in the constructor; a value outside 0..items.length-1, such as -1, leaves every row
	 * unhighlighted.
	 */
	int selectedIndex;
	Context context;

	public SelectableStringAdapter(CityDataControllCityActivity __activity, Context __context, LayoutInflater inflater, String[] items, int selectedIndex) {
		super();
		this.activity = __activity;
		this.inflater = inflater;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.context = __context;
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
		return 0;
	}

	/**
	 * Suppresses warnings for the Context form of setTextAppearance and for Resources.getColor
	 * without a theme, which newer Android versions deprecate.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_spinner_item, null);
		}

		// get data for item
		String item = (String) this.getItem(position);

		// set name
		TextView itemNameField = (TextView) convertView.findViewById(R.id.popup_filter_item_text);
		itemNameField.setText(item);

		// Both branches set style and background, because a reused row may still carry the
		// highlight from the position it showed before.
		if (selectedIndex == position) {
			itemNameField.setTextAppearance(this.context,R.style.TextAppearance_16dpRegularGray1);
			itemNameField.setBackgroundColor(this.activity.getResources().getColor(R.color.submenuiconback));
		} else {
			itemNameField.setTextAppearance(this.context,R.style.TextAppearance_16dpRegularGray2);
			itemNameField.setBackgroundColor(this.activity.getResources().getColor(R.color.submenuiconback2));
		}

		return convertView;
	}

}
