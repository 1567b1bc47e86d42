package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

/**
 * Sets the marker of the first item of the group being processed when it was posted to that
 * item's cached bitmap; other items in the group are not touched.
 */
class MarkerIconUpdater implements Runnable {
	final IconLoadTask2 owner;
	final PoiGroup currentGroup;

	MarkerIconUpdater(IconLoadTask2 task) {
		this.owner = task;
		this.currentGroup = task.currentGroup;
	}

	@Override
	public void run() {
		// Without a cached bitmap nothing changes and only a log line is written. The marker
		// lookup expects markers to hold an entry for that id.
		if ((this.currentGroup.objects.get(0) != null)
				&& (this.owner.owner.bitmapCache
						.get(((LocatedItem) this.currentGroup.objects
								.get(0)).id) != null)) {
			((Marker) this.owner.owner.markers
					.get(((LocatedItem) this.currentGroup.objects.get(0)).id))
					.setIcon(BitmapDescriptorFactory.fromBitmap((Bitmap) this.owner.owner.bitmapCache
							.get(((LocatedItem) this.currentGroup.objects
									.get(0)).id)));
		} else {
			if (this.currentGroup.objects.get(0) == null)
				AppLog.logVerbose("", "group.objects.get(0) is NULL");
			else if (this.owner.owner.bitmapCache
					.get(((LocatedItem) this.currentGroup.objects.get(0)).id) == null)
				AppLog.logVerbose("",
						((LocatedItem) this.currentGroup.objects.get(0)).title
								+ " HAS NO ICON !!!");
		}
	}
}
