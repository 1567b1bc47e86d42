package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Click handler for a filter row's text. It toggles the option's state, as a tap on its checkbox
 * does.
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
		// Unlike the checkbox, a tap here does not toggle by itself: the stored state is the
		// opposite of the checkbox's, and the checkbox and the text style follow it: Gray1 when
		// checked, Gray2 when not.
		this.adapter.popup.checkStates.put(data, !checkbox.isChecked());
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
