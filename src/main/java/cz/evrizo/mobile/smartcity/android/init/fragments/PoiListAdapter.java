/*
 * Supplies the rows of the fragment's POI list from a PoiItemList. Each row shows an icon from
 * owner.iconCache, a title, a description, and either a time or a distance. The icons are those
 * that IconLoadTask cached, and a placeholder is shown until one is there. Rows are recycled, so
 * each bind resets the state a previous item may have left.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

class PoiListAdapter extends BaseAdapter {
	
	final PoiMapFragment owner;
	PoiItemList itemList;
	
	public PoiListAdapter(PoiMapFragment owner, PoiItemList itemList) {
		super();
		this.owner = owner;
		this.itemList = itemList;
	}

	@Override public int getCount() {
		return itemList.items.size();
	}

	@Override public Object getItem(int position) {
		return itemList.items.get(position);
	}

	@Override public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override 
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// A new row is inflated only when there is no recycled view to reuse.
			row = owner.layoutInflater.inflate(R.layout.poi_list_item, null);
		}

		LocatedItem item = (LocatedItem) getItem(position);

		AsyncImageView poiIcon = (AsyncImageView) row.findViewById(R.id.poi_icon);

		if (!AppUtils.isSmallScreen(owner.activity)) {		
			// This check is looser than IconLoadTask's. An icon such as "abc" passes here and
			// shows the category image that the task cached under the item's id.
			if ((item.icon == null) || (item.icon.length() == 0) || (item.icon.compareToIgnoreCase("(tbd)") == 0)) {
				poiIcon.setImageResource(R.drawable.no_image_icon);
			} else {
				if (owner.iconCache.containsKey(item.id) && owner.iconCache.get(item.id) != null) {
					poiIcon.setImageBitmap((Bitmap) owner.iconCache.get(item.id));
				} else {
					// This placeholder also covers binds that happen before the icon task has
					// filled the cache.
					poiIcon.setImageResource(R.drawable.no_image_icon);
				}
			}
		} else poiIcon.setVisibility(View.GONE);

		((TextView) row.findViewById(R.id.poi_title)).setText(item.title);

		((TextView) row.findViewById(R.id.name)).setText(item.description);

		TextView codeTextView = ((TextView) row.findViewById(R.id.code));
		// For kind 40 the row shows a formatted time instead of a distance. On first use, the
		// view's own compound drawables are stored in its tag before they are cleared, so a
		// recycled row can restore them in the else branch.
		if (item.kind == 40) {
			codeTextView.setText(AppUtils.formatDateTime(item.time, item.timeZone));
			if (codeTextView.getTag() == null) codeTextView.setTag(codeTextView.getCompoundDrawables());
			codeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			if (codeTextView.getTag() instanceof Drawable[]) {
				Drawable[] saved = (Drawable[]) codeTextView.getTag();
				codeTextView.setCompoundDrawables(saved[0], saved[1], saved[2], saved[3]);
			}
			// The distance is recomputed from the best known location on each bind, so it follows
			// the user's movement.
			item.updateDistance(owner.activity.appServices.getBestLocation());
			String distanceInMeters = AppUtils.formatDistance((float)item.distance); 
			codeTextView.setText(distanceInMeters + " " + owner.getString(R.string.from_your_position));
		}

		return row;
	}
}
