/*
 * Supplies the rows of the nearest-city list from the selection activity's cityItems, in whatever
 * order that list has. Each row loads the city icon asynchronously, shows title, description and
 * formatted distance, and rebuilds a strip of half-transparent 20 dp flag images from the app
 * assets, one per group. Group names are lowercased with the app's configured locale to form the
 * asset path.
 */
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
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.UiHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

import java.io.IOException;
import java.io.InputStream;

class NearestCityAdapter extends BaseAdapter {
	final NearestCityListFragment owner;

	NearestCityAdapter(
			NearestCityListFragment nearestCityListFragment) {
		this.owner = nearestCityListFragment;
	}

	@Override
	public int getCount() {
		return this.owner.activity.cityItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.owner.activity.cityItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View row = view;
		// Only inflates when the list gives no recycled row; every field of a reused row is
		// overwritten below.
		if (row == null)
			row = this.owner.layoutInflater.inflate(
					R.layout.list_city_item, null);
		final CityItem city = (CityItem) getItem(position);
		// Logs the city title through the error log for every row drawn.
		AppLog.logError("", city.title);
		((AsyncImageView) row.findViewById(R.id.city_icon)).load(
				owner.activity.appDataStore, city.id,
				city.section, "cityIcon.png",
				SslHelper.buildUrl("/v1/files/cityIcon.png"));
		((TextView) row.findViewById(R.id.city_title))
				.setText(city.title);
		((TextView) row.findViewById(R.id.city_subtitle))
				.setText(city.description);
		((TextView) row.findViewById(R.id.city_distance))
				.setText(UiHelper.formatDistance(city.distance));
		LinearLayout flags = (LinearLayout) row
				.findViewById(R.id.flags_layout);
		// A reused row still holds the previous city's flags, so they are removed before adding
		// new ones.
		flags.removeAllViews();
		for (String flag : city.groups) {
			// Lowercasing with configLocale keeps the path independent of the device locale; group
			// "CZ" gives flags/cz.png.
			String str = "flags/"
					+ flag.toLowerCase(((SmartCity) this.owner.activity
							.getApplication()).configLocale)
					+ ".png";
			InputStream in = null;
			try {
				in = this.owner.assets.open(str);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				ImageView flagView = new ImageView(this.owner.activity);
				flagView.setAdjustViewBounds(true);
				flagView.setImageBitmap(bitmap);
				flags.addView(flagView);
				flagView.setClickable(false);
				flagView.setFocusable(false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						flagView.getLayoutParams());
				params.width = AppUtils.dpToPx(this.owner.getActivity(), 20);
				params.height = AppUtils.dpToPx(this.owner.getActivity(), 20);
				flagView.setLayoutParams(params);
				// 128 of 255 and 0.5F are both half opacity; the branch picks setImageAlpha from
				// API 16, float setAlpha on 11 to 15 and int setAlpha below.
				if (Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 16)
					flagView.setImageAlpha(128);
				else if ((Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 11)
						&& (Integer.valueOf(android.os.Build.VERSION.SDK_INT)
								.intValue() < 16))
					flagView.setAlpha(0.5F);
				else
					flagView.setAlpha(128);
			} catch (IOException e) {
				// A missing flag asset is printed and skipped; the other groups still get their
				// flags.
				e.printStackTrace();
			} finally {
				// The stream is closed whether decoding worked or not, and a close error is
				// ignored.
				if (in != null)
					try {
						in.close();
					} catch (IOException closeError) {
					}
			}
		}

		return row;
	}
}
