/*
 * Deletes offline data in a background task. For a folder type it deletes each recorded file entry
 * of that type. For the name "all" it deletes the entries of every type. A done callback is then
 * posted to the UI thread.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import java.util.List;
import java.util.Map;

class FolderDeleteTask extends BackgroundTask {

	final CityDataControllCityActivity activity;
	String folder;

	public FolderDeleteTask(final CityDataControllCityActivity activity, final Activity mapActivity, final String folder) {
		super(mapActivity);
		this.activity = activity;
		this.folder = folder;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_bar);
		
		// The comparison ignores case, so "ALL" also deletes every type. A name that is not in
		// folderTypes deletes nothing.
		if(folder.compareToIgnoreCase("all") != 0){
			if (activity.folderTypes.containsKey(folder)) {
				if(activity.folderTypes.get(folder) != null){
					final List<FileEntry> folderEntries = activity.folderTypes.get(folder);
					for (final FileEntry fe : folderEntries) {
						activity.deleteRecursively(fe.file);
					}
				}
			}
		}else{
			for (final Map.Entry<String, List<FileEntry>> entry : activity.folderTypes.entrySet()) {
				final List<FileEntry> folderEntries = entry.getValue();
				for (final FileEntry fe : folderEntries) {
					activity.deleteRecursively(fe.file);
				}
			}
		}
		
		// The done callback is posted before the progress bar is hidden.
		postToUi(new FolderDeleteDoneRunnable(this));
		hideProgress(R.id.progress_bar);
	}
}
