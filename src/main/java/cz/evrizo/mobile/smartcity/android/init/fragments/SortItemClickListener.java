/*
 * Applies a choice from the order popup: stores the row position as orderIndex, shows its label,
 * shows progress, closes the popup and starts filterListener.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.R;

class SortItemClickListener implements AdapterView.OnItemClickListener {

	final PoISelectionActivity activity;

	SortItemClickListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes orderOptions directly, so the popup rows must follow that array's
		// order.
		activity.orderIndex = position;
		activity.orderText.setText(activity.orderOptions[position]);
		activity.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
		activity.popupWindow.dismiss();
		activity.filterListener.start();
	}
}
