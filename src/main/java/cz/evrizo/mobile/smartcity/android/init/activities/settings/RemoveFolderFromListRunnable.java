/*
 * Drops a finished folder's download text from the folder cache and redraws the list, so the row
 * falls back to its scanned size.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class RemoveFolderFromListRunnable implements Runnable {

	final DownloadCallback parent;
	private final String folderName;

	RemoveFolderFromListRunnable(final DownloadCallback parent, final String folderName) {
		this.parent = parent;
		this.folderName = folderName;
	}

	@Override
	public void run() {
		parent.activity.folderCache.remove(folderName);
		parent.activity.dataList.invalidateViews();
	}
}
