/*
 * Lists the items of one map cluster for the group popup. Each row shows title, description and
 * the item's cached marker bitmap on screens that are not small. It also shows a formatted date
 * and time for kind 40, or else the distance from the best known location. The code view's
 * compound drawables are saved in its tag so recycled rows can switch between both forms.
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

class PoiListAdapter2 extends BaseAdapter {
	PoiGroup group;
	final MapFragment owner;

	public PoiListAdapter2(MapFragment mapFragment, PoiGroup group) {
		this.owner = mapFragment;
		this.group = group;
	}

	@Override
	public int getCount() {
		return this.group.objects.size();
	}

	@Override
	public Object getItem(int position) {
		return this.group.objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View row = view;
		if (row == null)
			row = this.owner.inflater.inflate(R.layout.poi_list_item, null);
		LocatedItem item = (LocatedItem) getItem(position);
		AsyncImageView icon = (AsyncImageView) row.findViewById(R.id.poi_icon);
		// On small screens the icon view is hidden; an item without a usable icon name or cached
		// bitmap gets the no-image placeholder.
		if (!AppUtils.isSmallScreen(owner.activity))
			if ((item.icon != null) && (item.icon.length() != 0)
					&& (item.icon.compareToIgnoreCase("(tbd)") != 0))
				if ((this.owner.bitmapCache.containsKey(item.id)) && (this.owner.bitmapCache
						.get(item.id) != null))
					icon.setImageBitmap((Bitmap) this.owner.bitmapCache.get(item.id));
				else
					icon.setImageResource(R.drawable.no_image_icon);
			else
				icon.setImageResource(R.drawable.no_image_icon);
		else
			icon.setVisibility(View.GONE);
		((TextView) row.findViewById(R.id.poi_title)).setText(item.title);
		((TextView) row.findViewById(R.id.name)).setText(item.description);
		TextView codeView = (TextView) row.findViewById(R.id.code);
		if (item.kind == 40) {
			codeView.setText(AppUtils.formatDateTime(item.time, item.timeZone));
			// Saved only once per view, so the first drawables survive later clearing.
			if (codeView.getTag() == null) codeView.setTag(codeView.getCompoundDrawables());
			codeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// A row reused after showing a kind 40 item gets its saved drawables back.
			if (codeView.getTag() instanceof Drawable[]) {
				Drawable[] saved = (Drawable[]) codeView.getTag();
				codeView.setCompoundDrawables(saved[0], saved[1], saved[2], saved[3]);
			}
			// Distance is recomputed on every bind, so it follows the latest best location.
			item.updateDistance(owner.activity.appServices.getBestLocation());
			codeView.setText(new StringBuilder(String.valueOf(AppUtils.formatDistance((float) item.distance)))
					.append(" ").append(this.owner.getString(R.string.from_your_position)).toString());
		}
		return row;
	}
}
