package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores every change of the telephone number field as "tel_number", which SMS parking reads as
 * the sender number.
 */
class TelNumberWatcher implements TextWatcher {
	final ExtendedSettings activity;

	TelNumberWatcher(ExtendedSettings __activity) {
		this.activity = __activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.activity.editor.putString("tel_number", s.toString());
		this.activity.editor.commit();
	}
}
