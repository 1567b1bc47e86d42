package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.LimitConstants;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;
import cz.evrizo.mobile.smartcity.android.support.ui.view.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity showing a list of items.
 */
public class BasicListActivity extends BaseActivity {
	
	/**
     * Activity name tag for logging.
     */
	public static String TAG = BasicListActivity.class.getSimpleName();

    /**
     * Filter dialog.
     */
    protected FilterDialog footer;

    /**
     * Map of filter keys to their selection state.
     */
    HashMap<String, Boolean> selectedFilters;

    /**
     * Map of filter values.
     */
    HashMap filterMap;

    /**
     * List of filter keys.
     */
    List filterKeys;

    /**
     * Popup window with the sort orders.
     */
    PopupWindow filterPopup;

    /**
     * List of items.
     */
    ListView listView;

    /**
     * Filtering text.
     */
	String filterText= "";

    /**
     * Selected sort order index.
     */
	int selectedOrder= 0;

    /**
     * Array of order names.
     */
	String[] orderNames;

    /**
     * Array of filtered items.
     */
	List filteredItems;

    /**
     * Array of items.
     */
	List<LocatedItem> items;

	public long refreshTime = 0;

	public long refreshLimit = Long.MAX_VALUE;
	
	public int selectedIndex = -1;
	
	/**
     * Handler for delayed start of tasks.
     */
    private Handler handler;

	/**
     * Task started with a delay by {@link #scheduleFiltering()}.
	 */
	private BackgroundTask progressRunnable =  new ListFilterTask(this, this);

	/**
     * Label of the selected sort order.
     */
	TextView orderLabel;

	BackgroundTask loadRunnable = new SortListTask(this, this);

    /**
     * Inflater used when creating dialogs.
     */
	LayoutInflater inflater;

    /**
     * Top separator line in list.
     */
	View topListLine;

    /**
     * Bottom separator line in list.
     */
	View bottomListLine;

    /**
     * Bottom color line of the activity.
     */
	ImageView bottomColorLine;

    /**
     * Layout of the whole activity.
     */
	RelativeLayout basicLayout;

    /**
     * Layout of the action bar.
     */
	RelativeLayout actionBarLayout;

    /**
     * List message display in case of empty list.
     */
	TextView messageView;

    /**
     * Filter button.
     */
	ImageButton filterButton;

    /**
     * Sort button layout.
     */
	LinearLayout orderButton;

    /**
     * Item type, parameter.
     */
	int type;

    /**
     * Item data 1, parameter.
     */
	String data1;

    /**
     * Item data 2, parameter.
     */
	String data2;

    /**
     * Item data 3, parameter.
     */
	String data3;

    /**
     * Selected menu item. Parameter.
     */
	ActionItem menu;

    /**
     * Ids the list is restricted to ("sublist" extra), or null for the whole list.
     */
	String[] sublist;

    /**
     * Show the progress indicator and (re)start the delayed task after one second.
     */
	final void scheduleFiltering() {
		// Each call cancels any pending run and posts it again. Several calls in quick succession
		// therefore give a single run 1000 ms after the last one. The handler is created on the
		// first call and bound to the calling thread's looper.
		findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
		if (handler == null) {
			handler = new Handler();
			handler.postDelayed(progressRunnable, 1000);
		} else {
			handler.removeCallbacks(progressRunnable);
			handler.postDelayed(progressRunnable, 1000);
		}
	}

	/**
	 * The bottom separator depends on whether the rows fit in the space below the action bar.
	 * Example: with a 1200 px layout and a 100 px action bar, rows measuring under 1100 px show
	 * the activity's bottom color line and hide the list's own bottom line. Taller rows, or a null
	 * list, do the opposite.
	 */
	void updateListLines(ListView v) {
		if (this.filteredItems != null && v != null && AppUtils.measureListHeight(v, this.filteredItems.size(), true, true) < basicLayout.getHeight() - actionBarLayout.getHeight()) {
			((ImageView)bottomListLine.findViewById(R.id.activity_menu_content_colors_bottom)).setVisibility(View.GONE);
			bottomColorLine.setVisibility(View.VISIBLE);
		} else {
			((ImageView)bottomListLine.findViewById(R.id.activity_menu_content_colors_bottom)).setVisibility(View.VISIBLE);
			bottomColorLine.setVisibility(View.GONE);
		}
		// With no filtered items, both list separators are hidden as well.
		if (filteredItems == null || filteredItems.size() == 0) {
			bottomListLine.findViewById(R.id.bottom_list_line).setVisibility(View.GONE);
			topListLine.findViewById(R.id.top_list_line).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The message shows for a null or empty list. Otherwise it is made INVISIBLE, not GONE, so it
	 * keeps its layout space.
	 */
	final void updateMessage() {
		messageView = (TextView) findViewById(R.id.list_message);
		if (filteredItems == null || (filteredItems != null && filteredItems.size() == 0)) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * Set up filtering values.
     */
	final void setupFilter() {
		// The filter map is filled before the listener is attached, so the first click already
		// sees every key.
		fillFilterMap();
		filterButton.setOnClickListener(new FilterButtonClickListener(this));
	}

	/**
	 * Every key starts out selected. A null key list leaves the map untouched, and a duplicate key
	 * just writes true again. Keys are cast to String, so any other element type throws
	 * ClassCastException.
	 */
	private void fillFilterMap() {
		if (filterKeys == null) {
			return;
		}
		for (Object object : filterKeys) {
			selectedFilters.put((String)object, true);
		}
	}

    /**
     * Display sort order popup.
     *
     * @param v View anchor point for the pop up window.
     */
	void showFilterPopup(View v) {
		// Without an anchor no popup is built, and the anchor is not marked selected.
		if (v == null) {
			return;
        }
		v.setSelected(true);
		// API 11 to 13 use a separate X offset, and API levels below 11 use the legacy Y offset.
		// All other levels use the default offsets.
		int dx = 0, dy = 0;
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 14) {
			dx = LimitConstants.POPUP_OFFSET_X_API_11_13;
		} else {
			dx = LimitConstants.POPUP_OFFSET_X;
		}
		if (Build.VERSION.SDK_INT < 11) {
			dy = LimitConstants.POPUP_OFFSET_Y_BELOW_API_11;
		} else {
			dy = LimitConstants.POPUP_OFFSET_Y;
		}
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_spinner, null);
		
		filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ListView list = ((ListView)view.findViewById(R.id.popup_filter_list));
		StringItemAdapter adapter = new StringItemAdapter(this, this, inflater, orderNames, selectedOrder);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new DropdownItemClickListener(this));

		// The content view must be focusable in touch mode so that its key listener receives the
		// back key.
		filterPopup.getContentView().setFocusableInTouchMode(true);
		filterPopup.getContentView().setOnKeyListener(new DismissOnBackKeyListener(this));
		filterPopup.getContentView().setOnTouchListener(new DismissOnTouchListener(this));
		filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);

		filterPopup.showAsDropDown(v, dx, dy);
		filterPopup.update();
	}

    /**
     * Check the list type.
     *
     * @return true for list types 90 and 80.
     */
	final boolean isSortable() {
		return type == 90 || type == 80;
	}

    /**
     * Gives the sort order panel its idle dropdown background. DropdownClickListener swaps it for
     * the pressed one while the popup is open, and DropdownDismissListener restores it.
     */
	final void setupDropdown() {
		findViewById(R.id.activity_menu_actionbar_filter_panel).setBackgroundResource(R.drawable.dropdown_bg);
	}

    /**
     * Set up sort order label and available values into the dialog.
     */
	final void setupOrderLabel() {
		// The label starts with the first name, matching selectedOrder's default of 0. With null
		// or empty names, the button gets no click listener and the popup can never open.
		orderLabel = (TextView) findViewById(R.id.activity_menu_actionbar_order);
		orderNames = ListSorter.getSortOrderNames(this, type);
		if (orderNames != null && orderNames.length > 0) {
			orderLabel.setText(orderNames[0]);
			orderButton.setOnClickListener(new DropdownClickListener(this));
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Missing extras leave type at 0, which isSortable treats as not sortable. The data
		// strings stay null.
		super.onCreate(savedInstanceState);
		this.filterKeys = new ArrayList<String>();
		selectedFilters = new HashMap();
		filterMap = new HashMap();
		this.menu = (ActionItem)getIntent().getSerializableExtra("menu");
		this.currentCity = (CityItem)getIntent().getSerializableExtra("city");
		this.type = getIntent().getIntExtra("type", 0);
		this.data1 = getIntent().getStringExtra("data1");
		this.data2 = getIntent().getStringExtra("data2");
		this.data3 = getIntent().getStringExtra("data3");
		this.sublist = getIntent().getStringArrayExtra("sublist");
		
		setContentView(R.layout.activity_basic_list);
		setupActionBarButtons();

		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.activity_basic_list_list);
		listView.setDividerHeight(0);
		filterButton = (ImageButton)findViewById(R.id.activity_menu_actionbar_btn_filter);
		bottomColorLine = (ImageView) findViewById(R.id.activity_bottom_color_line);
		basicLayout = (RelativeLayout) findViewById(R.id.activity_basic_layout);
		actionBarLayout = (RelativeLayout) findViewById(R.id.activity_menu_actionbar);
	}
	
	@Override
	protected void onPostResume() {
		// A load starts only while items is null or empty, so an empty result triggers a new load
		// on every resume. Otherwise only the separator lines are recomputed.
		if (this.items == null || this.items.size() == 0) {
			new MenuLoadTask(this, this).start();
		} else if (listView != null) {
			updateListLines(listView);
		}
		super.onPostResume();
	}
}
