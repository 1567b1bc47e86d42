/*
 * Stores a folder's download size text in the shared folder cache and redraws the data list rows.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class AddFolderToListRunnable implements Runnable {

	final DownloadCallback parent;
	private final String folderName;
	private final String size;

	AddFolderToListRunnable(final DownloadCallback parent, final String folderName, final String size) {
		this.parent = parent;
		this.folderName = folderName;
		this.size = size;
	}

	@Override
	public void run() {
		parent.activity.folderCache.put(folderName, size);
		// Without the redraw, visible rows keep showing their old size text.
		parent.activity.dataList.invalidateViews();
	}
}
