/*
 * Builds map marker bitmaps in the background for each item in the map fragment's clusters and
 * stores them in its bitmapCache by item id. An item with a usable icon name gets that image from
 * the app data store, scaled and drawn onto the shared poiIcon background. Other items, and ones
 * whose image cannot be drawn, get their category icon the same way. A MarkerIconUpdater is posted
 * after each cluster, and an IconLoadFinisher after all of them.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseFragmentActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;

import java.io.IOException;
import java.util.Iterator;

class IconLoadTask2 extends BackgroundTask {
	private LocatedItem currentItem;
	/**
	 * Package-visible because MarkerIconUpdater copies it when constructed.
	 */
	PoiGroup currentGroup;
	final MapFragment owner;

	public IconLoadTask2(MapFragment mapFragment, Activity activity) {
		super(activity);
		this.owner = mapFragment;
	}

	@Override
	public void run() {
		AppLog.logVerbose("IconLoadBackgroundTask", "start");
		// With no clusters nothing is loaded, but the finisher is still posted.
		if (this.owner.clusters != null) {
			Iterator clusterIterator = this.owner.clusters.iterator();
			while (clusterIterator.hasNext()) {
				this.currentGroup = ((PoiGroup) clusterIterator.next());
				Iterator itemIterator = this.currentGroup.objects.iterator();
				while (itemIterator.hasNext()) {
					this.currentItem = ((LocatedItem) itemIterator.next());
					Bitmap icon = null;
					try {
						// A usable icon name is non-null, not "(tbd)" in any case and longer than
						// three characters; "a.png" passes, "abc" does not.
						if ((this.currentItem.icon != null)
								&& (this.currentItem.icon
										.compareToIgnoreCase("(tbd)") != 0)
								&& (this.currentItem.icon.length() > 3)) {
							// An item already holding a non-null cached marker is skipped, so a
							// rerun does not load it again.
							if ((this.owner.bitmapCache
									.containsKey(this.currentItem.id))
									&& (this.owner.bitmapCache
											.get(this.currentItem.id) != null))
								continue;
							AppLog.logVerbose("LOADING ICON",
									this.currentItem.title);
							// The image is keyed by the fragment's city id when a city is set,
							// otherwise by the item's own id.
							if (this.owner.city != null)
								icon = ((BaseFragmentActivity) this.activity).appDataStore
										.loadImage(this.owner.city.id,
												this.currentItem.section,
												this.currentItem.icon,
												SslHelper.buildUrl("/v1/files/"
														+ this.currentItem.icon));
							else
								icon = ((BaseFragmentActivity) this.activity).appDataStore
										.loadImage(this.currentItem.id,
												this.currentItem.section,
												this.currentItem.icon,
												SslHelper.buildUrl("/v1/files/"
														+ this.currentItem.icon));
							// The loaded icon is scaled down and drawn over the marker background
							try {
								// Scaled to 60 % of the background; a 50 by 60 px poiIcon gives a
								// 30 by 36 px icon, overlaid with y offset -2 since (int)(0.04 *
								// 60) is 2.
								Bitmap scaledIcon = Bitmap.createScaledBitmap(
										icon,
										(int) (0.6D * this.owner.poiIcon
												.getWidth()),
										(int) (0.6D * this.owner.poiIcon
												.getHeight()), true);
								Bitmap marker = AppUtils.overlayBitmap(
										this.owner.poiIcon, scaledIcon, 0,
										-1
												* (int) (0.04D * this.owner.poiIcon
														.getHeight()));
								this.owner.bitmapCache.put(
										this.currentItem.id, marker);
							} catch (Exception drawError) {
								// A null image from loadImage or any drawing error ends here, and
								// the category icon is used instead so the item still gets a
								// marker.
								drawError.printStackTrace();
								AppLog.logVerbose("Setting alternative icon",
										this.currentItem.title);
								Bitmap categoryIcon = Bitmap.createScaledBitmap(
										BitmapFactory.decodeResource(this.owner
												.getResources(), MenuIconResolver
												.getIconForCategory(this.currentItem.kind)),
										(int) (0.6D * this.owner.poiIcon
												.getWidth()),
										(int) (0.6D * this.owner.poiIcon
												.getHeight()), true);
								Bitmap categoryMarker = AppUtils.overlayBitmap(
										this.owner.poiIcon, categoryIcon, 0,
										-1
												* (int) (0.04D * this.owner.poiIcon
														.getHeight()));
								this.owner.bitmapCache.put(
										this.currentItem.id, categoryMarker);
							}
							// Skips the category branch below, which serves items without a usable
							// icon name.
							continue;
						}
						// Items without a usable icon file get the icon of their category
						AppLog.logVerbose("Setting alternative icon",
								this.currentItem.title);
						Bitmap categoryIcon = Bitmap.createScaledBitmap(BitmapFactory
								.decodeResource(this.owner.getResources(),
										MenuIconResolver
												.getIconForCategory(this.currentItem.kind)),
								(int) (0.6D * this.owner.poiIcon.getWidth()),
								(int) (0.6D * this.owner.poiIcon.getHeight()), true);
						Bitmap categoryMarker = AppUtils
								.overlayBitmap(
										this.owner.poiIcon,
										categoryIcon,
										0,
										-1
												* (int) (0.04D * this.owner.poiIcon
														.getHeight()));
						this.owner.bitmapCache.put(this.currentItem.id,
								categoryMarker);
					} catch (IOException loadError) {
						// Errors are caught per item, so one failing item leaves the rest of the
						// cluster and the later clusters to load.
						loadError.printStackTrace();
					} catch (Exception error) {
						error.printStackTrace();
					}
				}
				// The updater takes currentGroup when it is posted, not when it runs.
				postToUi(new MarkerIconUpdater(this));
			}
		}
		postToUi(new IconLoadFinisher(this));
	}
}
