/*
 * Implements TaskScheduler without running any job: the keyed schedule is empty, and the timed one
 * ignores job and time and only resizes the title image.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

// Upscales the title bitmap to the measured width of its view
class TitleImageScaler implements TaskScheduler {
	
	final TitleImage a;
	
	TitleImageScaler(TitleImage titleImage) {
		a = titleImage;
	}
	
	@Override
	public void schedule(Runnable job, String key) {
	}
	
	@Override
	public void schedule(Runnable job, int time) {
		// Scales only upward, by the same factor on both axes: a 720 px wide view with a 480 px
		// bitmap gives 1.5, and a bitmap already at least as wide as the view is left alone.
		if (a.image != null
				&& a.image.getBitmap() != null
				&& a.image.getMeasuredWidth() > a.image.getBitmap()
						.getWidth()) {
			float scale = ((float) a.image.getMeasuredWidth())
					/ ((float) a.image.getBitmap().getWidth());
			a.image.setImageBitmap(AppUtils.scaleBitmap(
					a.image.getBitmap(), scale, scale));
		}
	}
	
}
