/*
 * Stores one row's checkbox state. Checking writes true under the folder key. Unchecking removes
 * the key and also clears the master online checkbox.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.CheckBox;

class FolderCheckListener implements View.OnClickListener {

	final FolderListAdapter parent;
	private final CheckBox checkBox;
	private final String folderName;

	FolderCheckListener(final FolderListAdapter parent, final CheckBox checkBox, final String folderName) {
		this.parent = parent;
		this.checkBox = checkBox;
		this.folderName = folderName;
	}

	@Override
	public void onClick(final View v) {
		if (checkBox.isChecked()) {
			parent.activity.prefsEditor.putBoolean(folderName, true);
			parent.activity.prefsEditor.commit();
		} else {
			// If the key was never stored, nothing changes, including the master checkbox.
			if (parent.activity.prefs.contains(folderName)) {
				parent.activity.prefsEditor.remove(folderName);
				parent.activity.prefsEditor.commit();
				parent.activity.onlineCheckBox.setChecked(false);
			}
		}
	}
}
