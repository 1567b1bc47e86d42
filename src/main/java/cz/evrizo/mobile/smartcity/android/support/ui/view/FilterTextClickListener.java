package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Click handler for a filter row's text. It stores the row checkbox's state under the option text.
 */
class FilterTextClickListener implements View.OnClickListener {
	final FilterListAdapter adapter;
	private final String data;
	private final CheckBox checkbox;
	private final TextView textFinal;

	FilterTextClickListener(FilterListAdapter adapter, String data,
			CheckBox checkbox, TextView textFinal) {
		this.adapter = adapter;
		this.data = data;
		this.checkbox = checkbox;
		this.textFinal = textFinal;
	}

	@Override
	public void onClick(View v) {
		this.adapter.popup.checkStates.remove(data);
		// Saves the checkbox state as it is at click time, then styles the text to match: Gray1
		// when checked, Gray2 when not.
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
