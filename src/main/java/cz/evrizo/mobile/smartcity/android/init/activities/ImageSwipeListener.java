/*
 * Turns horizontal flings on the root menu into moves through the current city's media images,
 * wrapping around at both ends. onFling picks a direction, and showPage shifts the activity's
 * currentIndex, loads that image into the background view and updates the page indicator.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;

/**
 * Listens for left/right swipes to switch between images.
 */
class ImageSwipeListener extends GestureDetector.SimpleOnGestureListener {

	final CityRootMenuActivity activity;

	ImageSwipeListener(final CityRootMenuActivity activity) {
		this.activity = activity;
	}

    /**
     * Show a different city image.
     *
     * @param page Number of positions to move by, wrapping around at both ends.
     */
	private void showPage(int page) {
		// Example with four images: index 3 plus 1 gives 4, which resets to 0, and index 0 minus 1
		// gives -1, which becomes 3. The indicator then shows "1/4" or "4/4".
		activity.currentIndex += page;
		if (activity.currentIndex<0) {
			activity.currentIndex = activity.currentCity.mediaList.size() - 1;
		}
		if (activity.currentIndex >= activity.currentCity.mediaList.size()) {
			activity.currentIndex = 0;
		}
		activity.backgroundImage.load(activity.appDataStore, activity.currentCity.id, activity.currentCity.section, ((GalleryItem) activity.currentCity.mediaList.get(activity.currentIndex)).resource, SslHelper.buildUrl("/v1/files/" + ((GalleryItem) activity.currentCity.mediaList.get(activity.currentIndex)).resource));
		activity.pageIndicator.setText((activity.currentIndex + 1) + "/" + activity.currentCity.mediaList.size());
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            float dx = e1.getX() - e2.getX();
            // A fling counts only if it covers more than 120 pixels horizontally with a horizontal
            // speed above 200. A finger moving left shows the next image and a finger moving right
            // shows the previous one.
            if (dx > 120 && Math.abs(velocityX) > 200 ) {
            	AppLog.logVerbose("image", "Right to left");
				showPage(1);
            	return true;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
            	AppLog.logVerbose("image", "Left to right");
				showPage(-1);
            	return true;
            }
        }
        return false;
    }
}
