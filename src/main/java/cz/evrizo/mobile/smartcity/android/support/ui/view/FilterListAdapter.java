/*
 * Shows each filter option of a dialog as a row with a checkbox and text, styled from the dialog's
 * map of option to checked flag. The row, its text and its checkbox each get a listener that
 * writes back into that map.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class FilterListAdapter extends BaseAdapter {
	final FilterDialog popup;
	Dialog dialog;

	public FilterListAdapter(FilterDialog popup, Dialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return popup.options.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.options.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused, and only a null convertView inflates a new row.
		if (convertView == null) {
			convertView = dialog.getLayoutInflater().inflate(
					R.layout.popup_filter_item, null);
		}

		final String data = (String) getItem(position);
		TextView text = (TextView) convertView
				.findViewById(R.id.popup_filter_item_text);
		text.setText(data);
		final CheckBox checkbox = (CheckBox) convertView
				.findViewById(R.id.popup_filter_item_checkbox);
		final TextView textFinal = text;
		// Each option needs an entry in the map, since a missing one unboxes null and throws.
		if (popup.checkStates.get(data)) {
			checkbox.setChecked(true);
			textFinal.setTextAppearance(dialog.getContext(),
					R.style.TextAppearance_16dpBoldGray1);
		} else {
			checkbox.setChecked(false);
			textFinal.setTextAppearance(dialog.getContext(),
					R.style.TextAppearance_16dpBoldGray2);
		}

		((RelativeLayout) convertView.findViewById(R.id.RelativeLayout1))
				.setOnClickListener(new FilterRowClickListener(this, data,
						checkbox, textFinal));
		// Like the row listener above, these are replaced on every bind, since a recycled row may
		// now show a different option.
		text.setOnClickListener(new FilterTextClickListener(this, data,
				checkbox, textFinal));
		checkbox.setOnClickListener(new FilterCheckClickListener(this, data,
				checkbox, textFinal));
		return convertView;
	}

}
