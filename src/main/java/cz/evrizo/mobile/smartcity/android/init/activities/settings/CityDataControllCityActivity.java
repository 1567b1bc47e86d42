/*
 * Shows the city's offline data folder by folder and lets the user sort, toggle and clear it.
 * onCreate loads folder names and icons from resources, opens the per-city SharedPreferences and
 * starts an OfflineSizeTask. populateDataList then builds the list from folderSizes, adds a total
 * row and sets the all-folders checkbox from the stored per-folder flags. sortedKeys holds the
 * current folder order: sortFolders rebuilds it from folderSizes and redraws the list, and the
 * sort popup chooses the direction. loadFolder hooks a DownloadCallback onto a download task kept
 * in the application object.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.LimitConstants;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.MenuIconResolver;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class representing activity allowing user manage offline data of city
 *
 */
public class CityDataControllCityActivity extends BaseActivity {

	LayoutInflater inflater;
	
	PopupWindow sortPopup;

	/**
	 * Index into orderOptions that the sort popup marks as chosen. It starts at 0, the first
	 * option, which is also the text shown in orderText.
	 */
	int selectedOrder = 0;
	int sortMode;
	LinearLayout filterPanel;
	ListView dataList;
	
	CheckBox onlineCheckBox;
	
	
	HashMap<String, String> folderCache;
	HashMap<String, List<FileEntry>> folderTypes;
	/**
	 * A LinkedHashMap, so keySet and values iterate in the same insertion order; sortFolders
	 * relies on this to keep sizes and keys paired by index.
	 */
	LinkedHashMap<String, Long> folderSizes;
	List<String> sortedKeys; // Sorted keys of folders
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	
	TextView orderText;
	
	boolean visible = true;
	
	int scrollOffset = 0;
	boolean busy = false;
	
	String[] orderOptions;
	String[] folderNames;
	HashMap<String, String> folderIcons; //icons of folders
	String filterText = "";
	
	SmartButton downloadButton;
	
    /**
     * Replaced only when idle; see startTaskIfIdle.
     */
    OfflineSizeTask syncTask;
    
    FileEntry fileEntry;
    
	/**
	 * Populate list of folders
	 */
	@SuppressLint("NewApi")
	final void populateDataList() {
		// Starts in folderSizes insertion order, the same order as sort direction 0.
		sortedKeys = new ArrayList<String>(folderSizes.keySet());

		dataList.setAdapter(new FolderListAdapter(this));
		
	    findViewById(R.id.container_header).setVisibility(View.VISIBLE);
	    
	    
	    ImageView data_icon = (ImageView) findViewById(R.id.data_icon);
		data_icon.setImageResource(MenuIconResolver.getIconForName("globalDataIcon"));
		// Dims the header icon. On API 16+ it uses setImageAlpha(50), which is 50 of 255. On API
		// 11 to 15 it uses a float view alpha of 0.2, about the same. Below API 11 it uses the
		// older int alpha.
		if(Integer.valueOf(android.os.Build.VERSION.SDK_INT) >= 16)
			data_icon.setImageAlpha(50);
		else if(Integer.valueOf(android.os.Build.VERSION.SDK_INT) >= 11 && Integer.valueOf(android.os.Build.VERSION.SDK_INT) < 16)
			data_icon.setAlpha((float) 0.2);
		else
			data_icon.setAlpha(50);

		((TextView)findViewById(R.id.folder_name)).setText(getString(R.string.total));
		
		// Sums every folder size for the total row; an empty map gives 0.
		long totalSize = 0;
		Iterator it = folderSizes.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pairs = (Map.Entry)it.next();
	        totalSize += (Long)pairs.getValue();
	    }
		((TextView)findViewById(R.id.folder_size)).setText(AppUtils.formatFileSize(totalSize, 1));
		
		
	    onlineCheckBox = (CheckBox) findViewById(R.id.online_offline);
		onlineCheckBox.setOnClickListener(new CacheToggleListener(this));
		
		// Checked only if every folder key is stored in prefs as true. A missing key counts as
		// unchecked, and with no folders at all the box stays checked.
		boolean allFoldersSelected = true;
		Iterator it2 = folderSizes.entrySet().iterator();
	    while (it2.hasNext()) {
	        Map.Entry pairs = (Map.Entry)it2.next();
	        if(!prefs.contains((String)pairs.getKey()) || !prefs.getBoolean((String)pairs.getKey(), false))
	        	allFoldersSelected = false;
	    }
	    onlineCheckBox.setChecked(allFoldersSelected);
	    
	    ImageButton deleteTrash = (ImageButton) findViewById(R.id.delete);
	    deleteTrash.setOnClickListener(new ClearAllCacheClickListener(this));
		
	}


	
	
	

	/**
	 * Sort folder using input direction
	 * @param direction Direction of sorting folders
	 */
	final void sortFolders(int direction) {
		// 0 keeps insertion order, 1 sorts by name through FolderNameComparator, and 2 sorts by
		// size, largest first. Any other value leaves sortedKeys as it was and only redraws.
		if (direction == 0) {
			sortedKeys = new ArrayList<String>(folderSizes.keySet());
		} else if(direction == 1){
			sortedKeys = new ArrayList<String>(folderSizes.keySet());
			Collections.sort(sortedKeys, new FolderNameComparator(this));
		} else if(direction == 2) {
			sortedKeys = new ArrayList<String>(folderSizes.keySet());
			List mVals = new ArrayList<Long>(folderSizes.values());

			// Sort by value
			for (int i = 1; i < mVals.size(); i++) {
				for (int j = mVals.size() - 1; j >= i; j--) {
					if ((Long) mVals.get(j) > (Long) mVals.get(j - 1)) {
						Long id = (Long) mVals.get(j - 1);
						mVals.set((j - 1), ((Long) mVals.get(j)));
						mVals.set(j, id);

						// Sort keys
						String jString = (String) sortedKeys.get(j-1);
						sortedKeys.set((j-1), sortedKeys.get(j));
						sortedKeys.set(j, jString);
					}
				}
			}
		}
		
		// Redraws the visible rows without replacing the adapter.
		dataList.invalidateViews();

	}

	/**
	 * Show popup with available sort direction options
	 * @param view Anchor view of popup
	 */
	final void showSortPopup(View view) {
		// With a null anchor nothing is shown.
		if (view != null) {
			view.setSelected(true);
			
			// The popup offsets are taken from LimitConstants, with separate values for API 11 to
			// 13 and for below API 11.
			int xOffset = Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 14
					? LimitConstants.POPUP_OFFSET_X_API_11_13 : LimitConstants.POPUP_OFFSET_X;
			int yOffset = Build.VERSION.SDK_INT < 11
					? LimitConstants.POPUP_OFFSET_Y_BELOW_API_11 : LimitConstants.POPUP_OFFSET_Y;

			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View popup = inflater.inflate(R.layout.popup_spinner, null);

			this.sortPopup = new PopupWindow(popup, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			ListView filterList = (ListView) popup
					.findViewById(R.id.popup_filter_list);

			filterList.setAdapter(new SelectableStringAdapter(this, this,
					inflater, orderOptions, selectedOrder));
			filterList.setOnItemClickListener(new DropdownItemClickListener(this));

			// Made focusable in touch mode so the key listener on the content view receives key
			// events while the popup is open.
			sortPopup.getContentView().setFocusableInTouchMode(true);
			sortPopup.getContentView().setOnKeyListener(new DropdownKeyListener(this));
							

			sortPopup.getContentView().setOnTouchListener(new DropdownTouchListener(this));
			// Focusable so the popup takes key input; outside-touchable so touches outside its
			// bounds are reported to the popup window.
			sortPopup.setOutsideTouchable(true);
			sortPopup.setFocusable(true);

			sortPopup.showAsDropDown(view, xOffset, yOffset);
			sortPopup.update();

		}
	}

	/**
	 * Recursive directory delete.
	 * This method deletes selected folder and its subfolders
	 * @param fileOrDirectory Selected folder to delete
	 */
	final void deleteRecursively(File fileOrDirectory) {
		AppLog.logError("DELETING", fileOrDirectory.getName());
	    // Children are deleted first because File.delete fails on a directory that is not empty;
	    // each name is logged at error level as it is visited.
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursively(child);

	    fileOrDirectory.delete();
	
	    
	}

	/**
	 * Setup filter direction field
	 */
	private void setupOrderFilter() {
		orderText = (TextView) findViewById(R.id.activity_menu_actionbar_order);

		orderOptions = getResources().getStringArray(R.array.order_data);
		filterPanel = (LinearLayout) findViewById(R.id.activity_menu_actionbar_filter_panel);

		if (AppUtils.isSmallScreen(this)) {
			filterPanel.setPadding(0, 0, 0, 0);
		}

		// With no options the panel gets no click listener, and orderText keeps its layout text.
		if (orderOptions == null || orderOptions.length <= 0)
			return;

		orderText.setText(orderOptions[0]);
		filterPanel.setOnClickListener(new DropdownClickListener(this));

	}
	

	/**
	 * Attach download callback to the download task of selected folder
	 * @param index Position of folder in list
	 */
	final void loadFolder(final int index) {


		// index must be a valid position in the application's items list, and that
		// element must be a CityDownloadBackgroundTask. The callback is added to its listeners.
		String predefFolder = ((CityDownloadBackgroundTask) ((SmartCity) getApplication()).items
				.get(index)).categoryFilter;
		((CityDownloadBackgroundTask) ((SmartCity) getApplication()).items
				.get(index)).addListener(new DownloadCallback(this, predefFolder));
		

	}	

	/**
	 * Start task showing offline size if task is idle
	 */
	final void startTaskIfIdle() {
        // A new OfflineSizeTask is started only when none exists or the current one reports
        // isDone, so calls here do not start a second task while one is running.
        if (syncTask == null || syncTask.isDone()) {
            syncTask = new OfflineSizeTask(CityDataControllCityActivity.this, CityDataControllCityActivity.this);
            syncTask.start();
        }
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logVerbose("CityDataControllCityActivity", "onCreate");
		setContentView(R.layout.activity_data_controll);

		inflater = getLayoutInflater();
		
		folderCache = new HashMap<String, String>();
		
        folderNames = getApplicationContext().getResources().getStringArray(R.array.data_folders);
        folderIcons = new HashMap<String, String>();
        
        String[] values = getApplicationContext().getResources().getStringArray(R.array.data_folders_icons);
		// Pairs names with icons by index, so data_folders_icons must have at least as many
		// entries as data_folders; any extra icons are ignored.
		for (int i = 0; i < folderNames.length; i++) {
			folderIcons.put(folderNames[i], values[i]);
		}
		
		downloadButton = (SmartButton) findViewById(R.id.download);
		
		
		// Must be non-null, because its id names the preferences file opened below.
		currentCity = (CityItem)getIntent().getSerializableExtra("city");
		
		TextView title = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		title.setText(getString(R.string.data_controll));
		
		setupActionBarButtons();
		
		dataList = (ListView) findViewById(R.id.data_list);
		dataList.setDividerHeight(0);
		
		ImageView btnSearch = (ImageView) findViewById(R.id.activity_menu_actionbar_btn_search);
		btnSearch.setVisibility(View.GONE);
		LinearLayout searchFieldContainer = (LinearLayout) findViewById(R.id.activity_menu_actionbar_btn_filter_field);
		searchFieldContainer.setVisibility(View.GONE);
		
		startTaskIfIdle();
		setupOrderFilter();

		
		// Opens one preferences file per city, named from OFFLINE_DATA_KEY and the city id. Its
		// keys are folder keys holding booleans, as read in populateDataList.
		prefs = getSharedPreferences(CitySettingsActivity.OFFLINE_DATA_KEY+"_"+currentCity.id, 0);
		prefsEditor = prefs.edit();
		
		
		
		downloadButton.setOnClickListener(new CityDataDownloadClickListener(this));
	}
}
