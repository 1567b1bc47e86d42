package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.UiHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapter over the owner activity's item list; each row shows a city's icon, title, description,
 * distance and a row of flag images read from assets.
 */
class CityItemAdapter extends BaseAdapter {
	final AlphabeticalCityListFragment owner;

	CityItemAdapter(AlphabeticalCityListFragment paramAlphabeticalCityListFragment) {
		this.owner = paramAlphabeticalCityListFragment;
	}

	@Override
	public int getCount() {
		return this.owner.activity.cityItems.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.owner.activity.cityItems.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		if (localView == null)
			localView = this.owner.inflater.inflate(R.layout.list_city_item,
					null);
		final CityItem localCityItem = (CityItem) getItem(paramInt);
		((AsyncImageView) localView.findViewById(R.id.city_icon)).load(
				owner.activity.appDataStore, localCityItem.id,
				localCityItem.section, "cityIcon.png",
				SslHelper.buildUrl("/v1/files/cityIcon.png"));
		((TextView) localView.findViewById(R.id.city_title))
				.setText(localCityItem.title);
		((TextView) localView.findViewById(R.id.city_subtitle))
				.setText(localCityItem.description);
		((TextView) localView.findViewById(R.id.city_distance))
				.setText(UiHelper.formatDistance(localCityItem.distance));
		LinearLayout localLinearLayout = (LinearLayout) localView
				.findViewById(R.id.flags_layout);
		// A recycled row still holds the previous item's flag views, so they are cleared before
		// this item's flags are added.
		localLinearLayout.removeAllViews();
		for (String flag : localCityItem.groups) {
			// The asset name comes from the lower-cased flag in the default locale, e.g. flag "EN"
			// opens flags/en.png.
			String str = "flags/" + flag.toLowerCase() + ".png";
			InputStream localInputStream = null;
			try {
				localInputStream = this.owner.assets.open(str);
				Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
				ImageView localImageView = new ImageView(this.owner.activity);
				localImageView.setAdjustViewBounds(true);
				localImageView.setImageBitmap(localBitmap);
				localLinearLayout.addView(localImageView);
				localImageView.setClickable(false);
				localImageView.setFocusable(false);
				// Copies the params that addView assigned; before addView the view has none to
				// copy.
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						localImageView.getLayoutParams());
				// Each flag is 20dp square, converted to pixels for the screen density.
				localLayoutParams.width = AppUtils.dpToPx(this.owner.getActivity(), 20);
				localLayoutParams.height = AppUtils.dpToPx(this.owner.getActivity(), 20);
				localImageView.setLayoutParams(localLayoutParams);
				// Flags are drawn at half opacity: setImageAlpha takes 0-255 from API 16,
				// setAlpha(float) takes 0-1 on API 11-15, and older devices use the int setAlpha.
				if (Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 16)
					localImageView.setImageAlpha(128);
				else if ((Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 11)
						&& (Integer.valueOf(android.os.Build.VERSION.SDK_INT)
								.intValue() < 16))
					localImageView.setAlpha(0.5F);
				else
					localImageView.setAlpha(128);
			} catch (IOException localIOException) {
				// A missing flag asset only skips that flag; the row is still returned.
				localIOException.printStackTrace();
			} finally {
				if (localInputStream != null)
					try {
						localInputStream.close();
					} catch (IOException localIOException3) {
					}
			}
		}
		return localView;
	}
}
