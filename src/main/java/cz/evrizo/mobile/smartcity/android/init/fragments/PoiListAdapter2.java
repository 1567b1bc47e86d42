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

/**
 * Adapter listing the items of one PoiGroup, using cached marker bitmaps as row icons.
 */
class PoiListAdapter2 extends BaseAdapter {
	PoiGroup group;
	final MapFragment owner;

	public PoiListAdapter2(MapFragment paramMapFragment, PoiGroup paramPoiGroup) {
		this.owner = paramMapFragment;
		this.group = paramPoiGroup;
	}

	@Override
	public int getCount() {
		return this.group.objects.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.group.objects.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		if (localView == null)
			localView = this.owner.inflater.inflate(R.layout.poi_list_item, null);
		LocatedItem localLocatedItem = (LocatedItem) getItem(paramInt);
		AsyncImageView localAsyncImageView = (AsyncImageView) localView.findViewById(R.id.poi_icon);
		// Small screens hide the icon entirely (8 is View.GONE). Otherwise an icon that is
		// missing, empty or "(tbd)", or whose bitmap is not cached yet, shows the placeholder
		// image.
		if (!AppUtils.isSmallScreen(owner.activity))
			if ((localLocatedItem.icon != null) && (localLocatedItem.icon.length() != 0)
					&& (localLocatedItem.icon.compareToIgnoreCase("(tbd)") != 0))
				if ((this.owner.bitmapCache.containsKey(localLocatedItem.id)) && (this.owner.bitmapCache
						.get(localLocatedItem.id) != null))
					localAsyncImageView.setImageBitmap((Bitmap) this.owner.bitmapCache.get(localLocatedItem.id));
				else
					localAsyncImageView.setImageResource(R.drawable.no_image_icon);
			else
				localAsyncImageView.setImageResource(R.drawable.no_image_icon);
		else
			localAsyncImageView.setVisibility(View.GONE);
		((TextView) localView.findViewById(R.id.poi_title)).setText(localLocatedItem.title);
		((TextView) localView.findViewById(R.id.name)).setText(localLocatedItem.description);
		TextView localTextView = (TextView) localView.findViewById(R.id.code);
		// Items of kind 40 show a formatted time with no drawable. All others show their distance
		// from the last known location, recomputed each time the row is bound.
		if (localLocatedItem.kind == 40) {
			localTextView.setText(AppUtils.formatDateTime(localLocatedItem.time, localLocatedItem.timeZone));
			if (localTextView.getTag() == null) localTextView.setTag(localTextView.getCompoundDrawables());
			localTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			if (localTextView.getTag() instanceof Drawable[]) {
				Drawable[] saved = (Drawable[]) localTextView.getTag();
				localTextView.setCompoundDrawables(saved[0], saved[1], saved[2], saved[3]);
			}
			localLocatedItem.updateDistance(owner.activity.appServices.getBestLocation());
			localTextView.setText(new StringBuilder(String.valueOf(AppUtils.formatDistance((float) localLocatedItem.distance)))
					.append(" ").append(this.owner.getString(R.string.from_your_position)).toString());
		}
		return localView;
	}
}
