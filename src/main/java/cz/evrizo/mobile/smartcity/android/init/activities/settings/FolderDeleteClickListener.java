/*
 * Starts a background task that deletes one folder type's offline data, then drops its stored
 * online flag. The row's checkbox therefore shows unchecked on the next redraw.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;

class FolderDeleteClickListener implements View.OnClickListener {

	final FolderListAdapter parent;
	private final String folderName;

	FolderDeleteClickListener(final FolderListAdapter parent, final String folderName) {
		this.parent = parent;
		this.folderName = folderName;
	}

	@Override
	public void onClick(final View v) {
		// delete folder
		new FolderDeleteTask(parent.activity, parent.activity, folderName).start();
		// set toggle button to false
		if (parent.activity.prefs.contains(folderName)) {
			// The commit runs right after the delete task is started, without waiting for it to
			// finish.
			parent.activity.prefsEditor.remove(folderName);
			parent.activity.prefsEditor.commit();
		}
	}
}
