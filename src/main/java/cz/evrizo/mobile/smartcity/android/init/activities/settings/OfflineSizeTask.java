package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.app.Activity;
import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Scans the current city's offline folder and sums file sizes per name in folderNames. The results
 * feed the data list.
 */
class OfflineSizeTask extends BackgroundTask {

	final CityDataControllCityActivity activity;
	boolean done;

	public OfflineSizeTask(final CityDataControllCityActivity activity, final Activity mapActivity) {
		super(mapActivity);
		this.activity = activity;
	}

	@Override
	public void run() {
		// initMaps must run first. scanFolder fills the lists created there, and addSizes only
		// adds to keys already present.
		showProgress(R.id.progress_bar);
		initMaps();
		scanOfflineFolder();
		// count sizes
		addSizes(activity.fileEntry);
		// done becomes true only when OfflineSizeDoneRunnable runs, after populateDataList.
		postToUi(new OfflineSizeDoneRunnable(this));
		hideProgress(R.id.progress_bar);
	}

	/**
	 * Initializes run initializing all needed stuff. This method is suggested
	 * to call in run() method.
	 */
	private void initMaps() {
		// LinkedHashMap keeps the order of folderNames. Every name starts at 0, so a folder that
		// is absent shows zero bytes.
		activity.folderSizes = new LinkedHashMap<String, Long>();
		activity.folderTypes = new HashMap<String, List<FileEntry>>();
		for (final String key : activity.folderNames) {
			activity.folderSizes.put(key, 0L);
			activity.folderTypes.put(key, new ArrayList<FileEntry>());
		}
	}

	/**
	 * Scans offline data folder.
	 */
	private void scanOfflineFolder() {
		// getDir creates the folder if it does not exist yet.
		final File offlineFolder = activity.getDir("offline", Context.MODE_PRIVATE);
		activity.fileEntry = new FileEntry("offline", offlineFolder.getAbsolutePath(), offlineFolder);
		// If no child matches the city code, the whole offline folder is scanned.
		activity.fileEntry = findLanguageFolder(activity.fileEntry);
		activity.sortMode++;
		scanFolder(activity.fileEntry);
	}

	/**
	 * Finds the current city's folder in the offline folder. This method is
	 * suggested to call in scanOfflineFolder method.
	 * 
	 * @param offlineFolder
	 *            offline folder
	 * @return file entry representing the city folder, or the offline folder
	 *         if there is none
	 */
	private FileEntry findLanguageFolder(FileEntry offlineFolder) {
		// Names match ignoring case, so "abc" matches a city code "ABC".
		for (int i = 0; i < offlineFolder.file.list().length; i++) {
			if (offlineFolder.file.list()[i].compareToIgnoreCase(activity.currentCity.id) == 0) {
				final File file = new File(offlineFolder.path + "/" + offlineFolder.file.list()[i]);
				offlineFolder = new FileEntry(offlineFolder.file.list()[i], file.getAbsolutePath(), file);
				break;
			}
		}
		return offlineFolder;
	}

	/**
	 * Scans folder recursively.
	 * 
	 * @param folder
	 *            folder
	 * @return file entry representing whole scanned folder
	 */
	private FileEntry scanFolder(final FileEntry folder) {
		// folder.size counts only direct readable files; each subfolder gets its own entry.
		// Unreadable entries are skipped.
		for (int i = 0; i < folder.file.list().length; i++) {
			final File file = new File(folder.path + "/" + folder.file.list()[i]);
			if (file.canRead() && file.isDirectory()) {
				final FileEntry fileEntry = scanFolder(new FileEntry(file.getName(), file.getAbsolutePath(), file));
				// add folder entry to type list
				if (activity.folderTypes.containsKey(folder.file.list()[i])) {
					@SuppressWarnings("unchecked")
					final List<FileEntry> fe = (List<FileEntry>) activity.folderTypes.get(folder.file.list()[i]);
					fe.add(fileEntry);
					activity.folderTypes.put(folder.file.list()[i], fe);
				}
				folder.items.add(fileEntry);
				activity.sortMode++;
			} else if (file.canRead() && file.isFile()) {
				folder.size += file.length();
			}
		}
		return folder;
	}

	/**
	 * Counts sizes of all folders recursively on base of folder type/name.
	 * 
	 * @param parentFolder
	 *            parent folder
	 */
	private void addSizes(final FileEntry parentFolder) {
		// Sizes add up across directories with the same name. Two "x" directories holding 10 and 5
		// bytes of direct files give 15. Subfolders with other names are not added.
		if (activity.folderSizes.containsKey(parentFolder.name)) {
			activity.folderSizes.put(parentFolder.name, (activity.folderSizes.get(parentFolder.name) + parentFolder.size));
		}
		for (int i = 0; i < parentFolder.items.size(); i++) {
			addSizes((FileEntry) parentFolder.items.get(i));
		}
	}

	public boolean isDone() {
		return done;
	}
}
