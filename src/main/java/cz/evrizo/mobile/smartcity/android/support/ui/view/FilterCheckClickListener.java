/*
 * Stores a filter checkbox's state for its option in the dialog's shared map after a tap, and
 * restyles the row text to match.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class FilterCheckClickListener implements View.OnClickListener {
	final FilterListAdapter adapter;
	private final String data;
	private final CheckBox checkbox;
	private final TextView textFinal;

	FilterCheckClickListener(FilterListAdapter adapter, String data,
			CheckBox checkbox, TextView textFinal) {
		this.adapter = adapter;
		this.data = data;
		this.checkbox = checkbox;
		this.textFinal = textFinal;
	}

	@Override
	public void onClick(View v) {
		this.adapter.popup.checkStates.remove(data);
		// The checkbox has already toggled itself when this runs, so its current state is the new
		// one; checked gives Gray1 text, unchecked Gray2.
		this.adapter.popup.checkStates.put(data, checkbox.isChecked());
		if (this.adapter.popup.checkStates.get(data)) {
			checkbox.setChecked(true);
			textFinal.setTextAppearance(this.adapter.dialog.getContext(),
					R.style.TextAppearance_16dpBoldGray1);
		} else {
			checkbox.setChecked(false);
			textFinal.setTextAppearance(this.adapter.dialog.getContext(),
					R.style.TextAppearance_16dpBoldGray2);
		}
	}
}
