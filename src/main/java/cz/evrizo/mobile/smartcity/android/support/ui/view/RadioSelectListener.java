/*
 * Maps the checked radio button to a page index from 0 to 6 in the version dialog and then redraws
 * the page.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.widget.CompoundButton;

import cz.evrizo.mobile.smartcity.android.R;

class RadioSelectListener implements CompoundButton.OnCheckedChangeListener {

	final VersionInfoDialog outer;

	RadioSelectListener(VersionInfoDialog dialog) {

		outer = dialog;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecked events are ignored, so switching between buttons updates the page once, from
		// the newly checked one.
		if (isChecked) {
			if (buttonView.getId() == R.id.radio0) {
				outer.currentPage = 0;
			} else if (buttonView.getId() == R.id.radio1) {
				outer.currentPage = 1;
			} else if (buttonView.getId() == R.id.radio2) {
				outer.currentPage = 2;
			} else if (buttonView.getId() == R.id.radio3) {
				outer.currentPage = 3;
			} else if (buttonView.getId() == R.id.radio4) {
				outer.currentPage = 4;
			} else if (buttonView.getId() == R.id.radio5) {
				outer.currentPage = 5;
			} else if (buttonView.getId() == R.id.radio6) {
				outer.currentPage = 6;
			}

			// An id that is not recognised leaves currentPage unchanged, but the page is still
			// refreshed.
			outer.updatePage();
		}

	}

}
