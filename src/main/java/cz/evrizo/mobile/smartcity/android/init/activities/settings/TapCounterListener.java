/*
 * Counts taps on the about screen in the activity's clickCount and shows the given layout when the
 * count reaches clickLimit.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.LinearLayout;

class TapCounterListener implements android.view.View.OnClickListener {

	private final LinearLayout layout;
	final AppAboutSettingsActivity activity;

	TapCounterListener(AppAboutSettingsActivity __activity, LinearLayout __layout) {
		this.activity = __activity;
		this.layout = __layout;
	}

	@Override
	public void onClick(View v) {

		activity.clickCount++;

		// With a limit of 5, tap 5 shows the layout and tap 6 hides it and resets the count to 0,
		// so the cycle starts over.
		if (activity.clickCount == activity.clickLimit)
			this.layout.setVisibility(View.VISIBLE);
		else if (activity.clickCount > activity.clickLimit) {
			this.layout.setVisibility(View.GONE);
			activity.clickCount = 0;
		}
	}
}
