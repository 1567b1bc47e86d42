/*
 * Builds one settings row per folder key, in the order of the activity's sorted keys. Each row
 * shows a dimmed icon, the translated name, a size text and an online checkbox read from
 * preferences. The checkbox and the delete button get new listeners bound to that row's key.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.FolderTranslator;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;

class FolderListAdapter extends BaseAdapter {

	final CityDataControllCityActivity activity;

	public FolderListAdapter(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count and order follow sortedKeys, so resorting that list and redrawing reorders
		// the rows.
		return activity.sortedKeys.size();
	}

	@Override
	public Object getItem(final int position) {
		return activity.sortedKeys.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View rowView, final ViewGroup parent) {
		if (rowView == null) {
			// Recycled rows are reused as they are, so every field and listener below must be set
			// again on each call.
			rowView = activity.inflater.inflate(R.layout.data_controll_list_item, null);
		}

		final String folderKey = (String) getItem(position);

		// load icon to image view
		final ImageView iconImage = (ImageView) rowView.findViewById(R.id.data_icon);
		iconImage.setImageResource(MenuIconResolver.getIconForName(activity.folderIcons.get(folderKey)));

		// Dims the icon with whatever the API level offers. From API 16 the image alpha is set to
		// 50 of 255. From API 11 the view alpha is set to 0.2. On older versions the int setAlpha
		// is used.
		if (Integer.valueOf(Build.VERSION.SDK_INT) >= 16) {
			iconImage.setImageAlpha(50);
		} else if((Integer.valueOf(Build.VERSION.SDK_INT) >= 11) && (Integer.valueOf(Build.VERSION.SDK_INT) < 16)) {
			iconImage.setAlpha(0.2f);
		}else{
			iconImage.setAlpha(50);
		}
		// load text to view
		final TextView folderName = (TextView) rowView.findViewById(R.id.folder_name);

		folderName.setText(FolderTranslator.translateFolder(folderKey, activity));

		// show the cached download text if any, else the folder size
		final TextView folderSize = (TextView) rowView.findViewById(R.id.folder_size);
		// A cached download text takes priority over the scanned size. A missing or empty cache
		// text falls back to the formatted scanned size.
		if (activity.folderCache.containsKey(folderKey) && activity.folderCache.get(folderKey) != null && activity.folderCache.get(folderKey).length() > 0) {
			folderSize.setText(activity.folderCache.get(folderKey));
		} else {
			folderSize.setText(AppUtils.formatFileSize(activity.folderSizes.get(folderKey), 1));
		}

		// online/offline checkbox
		final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.online_offline);
		// A new listener on each call binds the checkbox to this row's current key and replaces
		// any listener left from a recycled row.
		checkbox.setOnClickListener(new FolderCheckListener(this, checkbox, folderKey));
		// set online/offline folder state
		if (activity.prefs.contains(folderKey)) {
			if (activity.prefs.getBoolean(folderKey, false)) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
		} else {
			checkbox.setChecked(false);
		}

		// delete button
		final ImageButton deleteFolder = (ImageButton) rowView.findViewById(R.id.delete);
		deleteFolder.setOnClickListener(new FolderDeleteClickListener(this, folderKey));
		return rowView;
	}
}
