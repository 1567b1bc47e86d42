/*
 * Builds one marker bitmap per point of interest on a background task, stores it in the owner
 * fragment's iconCache under the item id, and then posts ShowPoiListRunnable to the UI thread to
 * redraw markers. Items with no usable icon name get a bundled category image. Other items are
 * fetched through appDataStore.loadImage from a "/v1/files/" URL, unless a non-null bitmap is
 * already cached. Each image is shrunk and laid over poiIconNormal. Any exception is printed and
 * the loop moves on to the next item.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class IconLoadTask extends BackgroundTask {

	final PoiMapFragment owner;

	public IconLoadTask(PoiMapFragment owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override public void run() {

		showProgress(R.id.progress_indicator);
		AppLog.logVerbose("IconLoadBackgroundTask", "start");
		// owner.clusters is replaced with an empty list before any icon work starts.
		owner.clusters = new ArrayList<>();

		if (owner.poiItems != null) {
			// The loop runs over a shallow copy of the map, so changes made to owner.poiItems
			// during the loop don't invalidate this iterator.
			HashMap<String, LocatedItem> poiItems = new HashMap<String, LocatedItem>(owner.poiItems);
			Iterator<Map.Entry<String, LocatedItem>> it = poiItems.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, LocatedItem> e = it.next();
				LocatedItem pi = e.getValue();
				try {
				
					// A bundled image is used when the icon is null, "(tbd)" in any case, or at
					// most 3 characters long. For example, "png" takes this branch. This branch
					// runs again on every pass, even when a bitmap is already cached.
					if ((pi.icon == null) || (pi.icon.compareToIgnoreCase("(tbd)") == 0) || (pi.icon.length() <= 3)) {
						Bitmap iconImage = BitmapFactory.decodeResource(owner.activity.getResources(), MenuIconResolver.getIconForCategory(pi.kind));
						try {
							// If poiIconNormal is 100x120, the icon becomes 60x72 and is overlaid
							// with a y offset of -(int)(120*0.04) = -4.
							iconImage = Bitmap.createScaledBitmap(iconImage, (int)(owner.poiIconNormal.getWidth() * 0.6), (int)(owner.poiIconNormal.getHeight() * 0.6), true);
							iconImage = AppUtils.overlayBitmap(owner.poiIconNormal, iconImage, 0, ((int)(owner.poiIconNormal.getHeight() * 0.04)) * -1);
						} catch (Exception e1) {
							// If scaling or overlaying fails, the bitmap from the step before is
							// still cached below.
							e1.printStackTrace();
						}
						owner.iconCache.put(pi.id, iconImage);
					} else {
						if (owner.iconCache.containsKey(pi.id) && owner.iconCache.get(pi.id) != null) {
							// already cached
						} else {
							Bitmap iconImage;
							// The first argument to loadImage is the item id when no city is set,
							// and the city id otherwise.
							if (owner.city == null) {
								iconImage = ((BaseFragmentActivity)activity).appDataStore.loadImage(pi.id, pi.section, pi.icon, SslHelper.buildUrl("/v1/files/" + pi.icon));
							} else {
								iconImage = ((BaseFragmentActivity)activity).appDataStore.loadImage(owner.city.id, pi.section, pi.icon, SslHelper.buildUrl("/v1/files/" + pi.icon));
							}
							try {
								iconImage = Bitmap.createScaledBitmap(iconImage, (int)(owner.poiIconNormal.getWidth() * 0.6), (int)(owner.poiIconNormal.getHeight() * 0.6), true);
								iconImage = AppUtils.overlayBitmap(owner.poiIconNormal, iconImage, 0, ((int)(owner.poiIconNormal.getHeight() * 0.04)) * -1);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							owner.iconCache.put(pi.id, iconImage);
						}
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		// This is posted only after the loop, so the UI work sees the filled cache.
		postToUi(new ShowPoiListRunnable(this));
		hideProgress(R.id.progress_indicator);

	}
}
