/*
 * Builds and runs a left-anchored sliding menu for one city. The constructor only looks up the
 * menu button and the SlidingLayer, and initMenu inflates the menu, sets the city icon and name,
 * fills the rows and wires the button. populateMenu keeps parallel title and drawable-id lists,
 * which SlideMenuAdapter draws and SlideMenuItemClickListener matches by title to choose an open
 * method. Each open method closes the layer and then starts its screen for a result with request
 * code 0.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.slidinglayer.SlidingLayer;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideMenu {

	/**
	 * Does only lookups; findViewById returns null when the layout lacks a view, and initMenu then
	 * returns without building anything.
	 */
	public SlideMenu(Activity act, CityItem st, CityApiClient wrap) {

		this.activity = act;
		this.settings = st;
		this.cityData = wrap;

		menuButton = (ImageView) activity.findViewById(R.id.iv_show_menu);
		slidingLayer = (SlidingLayer) activity.findViewById(R.id.slidingLayer1);

	}

	final Activity activity;
	public CityItem settings;
	CityApiClient cityData;

	ImageView menuButton;
	SlidingLayer slidingLayer;
	View menuView;
	TextView cityName;
	AsyncImageView cityIcon;

	ListView listView;
	/**
	 * Parallel to menuIcons, so index i in each describes row i; populateMenu replaces both lists
	 * on every run, and the click listener reads titles from here.
	 */
	List menuTitles;
	List menuIcons;

	/**
	 * Builds a new adapter over the lists current at this call, so it must run after both are
	 * filled; zero divider height leaves row spacing to the item layout.
	 */
	private void setUpListView() {

		SlideMenuAdapter adapter = new SlideMenuAdapter(activity, menuTitles,
				menuIcons);

		listView.setDividerHeight(0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SlideMenuItemClickListener(this));

	}

	/**
	 * Builds a view-type ActionItem aimed at DefectReporting and lets CityIntentFactory turn it
	 * into an intent; the four methods below repeat these steps with their own title, target id
	 * and icon name.
	 */
	final void openDefectReporting() {

		slidingLayer.closeLayer(true);
		
		ActionItem defectReporting = new ActionItem();
		defectReporting.setTitle(activity.getString(R.string.slideMenu_defectReport));
		defectReporting.setType("view");
		defectReporting.setTargetId("DefectReporting");
		defectReporting.setIcon("defectReportingIcon");
		Intent intent = CityIntentFactory.createIntentForMenuItem(activity, defectReporting, settings);
		activity.startActivityForResult(intent, 0);

	}

	final void openParking() {

		slidingLayer.closeLayer(true);

		ActionItem parking = new ActionItem();
		parking.setTitle(activity.getString(R.string.slideMenu_parking));
		parking.setType("view");
		parking.setTargetId("ParkingLots");
		parking.setIcon("parkingIcon");
		Intent intent = CityIntentFactory.createIntentForMenuItem(activity, parking, settings);
		activity.startActivityForResult(intent, 0);

	}

	final void openToilets() {

		slidingLayer.closeLayer(true);
		
		ActionItem publicToilets = new ActionItem();
		publicToilets.setTitle(activity.getString(R.string.slideMenu_toilets));
		publicToilets.setType("view");
		publicToilets.setTargetId("PublicToilets");
		publicToilets.setIcon("publicToiletsIcon");
		Intent intent = CityIntentFactory.createIntentForMenuItem(activity, publicToilets, settings);
		activity.startActivityForResult(intent, 0);

	}

	final void openTourismCenters() {

		slidingLayer.closeLayer(true);
		
		ActionItem tourismInformationCenters = new ActionItem();
		tourismInformationCenters.setTitle(activity.getString(R.string.slideMenu_infocenters));
		tourismInformationCenters.setType("view");
		tourismInformationCenters.setTargetId("TourismInformationCenters");
		tourismInformationCenters.setIcon("tourismInformationCentersIcon");
		Intent intent = CityIntentFactory.createIntentForMenuItem(activity, tourismInformationCenters, settings);
		activity.startActivityForResult(intent, 0);

	}

	final void openTrafficRestrictions() {

		slidingLayer.closeLayer(true);
		
		ActionItem trafficRestrictions = new ActionItem();
		trafficRestrictions.setTitle(activity.getString(R.string.slideMenu_tRestrictions));
		trafficRestrictions.setType("view");
		trafficRestrictions.setTargetId("TrafficRestrictions");
		trafficRestrictions.setIcon("trafficRestrictionsIcon");
		Intent intent = CityIntentFactory.createIntentForMenuItem(activity, trafficRestrictions, settings);
		activity.startActivityForResult(intent, 0);

	}

	/**
	 * Unlike the other entries, this intent comes straight from createCityMapIntent, with no
	 * ActionItem.
	 */
	final void openCityMap() {

		slidingLayer.closeLayer(true);
		
		Intent intent = CityIntentFactory.createCityMapIntent(activity, settings);
		activity.startActivityForResult(intent, 0);

	}

	/**
	 * One ExitConfirmListener serves both buttons but acts only on the positive one, so No just
	 * closes the dialog and the menu layer stays open.
	 */
	final void confirmExit() {

		ExitConfirmListener listener = new ExitConfirmListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				activity.getString(R.string.slideMenu_close_dialog_title))
				.setPositiveButton(activity.getString(R.string.yes), listener)
				.setNegativeButton(activity.getString(R.string.no), listener)
				.show();

	}

	public void initMenu() {

		// Makes the menu optional per layout: a screen that lacks either view gets no menu.
		if (menuButton == null || slidingLayer == null)
			return;

		menuButton.setVisibility(View.VISIBLE);
		slidingLayer.setVisibility(View.VISIBLE);
		slidingLayer.setShadowWidthRes(R.dimen.shadow_width);
		slidingLayer.setShadowDrawable(R.drawable.shadow);
		slidingLayer.setStickTo(SlidingLayer.STICK_TO_LEFT);
		slidingLayer.setCloseOnTapEnabled(true);

		// Inflated without a parent, then added as the layer's content; the icon is loaded through
		// AsyncImageView.load with the city's id and section, a file name and a URL built by
		// SslHelper.
		menuView = activity.getLayoutInflater().inflate(R.layout.slide_menu,
				null);
		cityIcon = (AsyncImageView) menuView.findViewById(R.id.city_icon);
		cityName = (TextView) menuView.findViewById(R.id.city_name);
		listView = (ListView) menuView.findViewById(R.id.listView);

		cityIcon.load(cityData, settings.id, settings.section,
				"cityIcon.png",
				SslHelper.buildUrl("/v1/files/cityIcon.png"));
		cityName.setText(settings.title);

		populateMenu();

		slidingLayer.addView(menuView);

		menuButton.setOnClickListener(new SlideMenuToggleListener(this));

	}

	/**
	 * Row order is fixed: enabled modules in the order checked below, then the always-present city
	 * map, separator and close rows. Example: with only ParkingLots and TrafficRestrictions on,
	 * the five rows are parking, traffic restrictions, city map, separator and close.
	 */
	public void populateMenu() {

		menuTitles = new ArrayList<String>();
		menuIcons = new ArrayList<Integer>();

		if (settings.isModuleEnabled("DefectReporting")) {

			menuTitles.add(activity
					.getString(R.string.slideMenu_defectReport));
			menuIcons.add(R.drawable.ic_hlaseni_zavad_inverse);

		}

		if (settings.isModuleEnabled("ParkingLots")) {
			menuTitles.add(activity.getString(R.string.slideMenu_parking));
			menuIcons.add(R.drawable.ic_parkovani_inverse);
		}

		if (settings.isModuleEnabled("PublicToilets")) {
			menuTitles.add(activity.getString(R.string.slideMenu_toilets));
			menuIcons.add(R.drawable.ic_verejne_toalety_inverse);
		}

		if (settings.isModuleEnabled("TouristInfoCenters")) {
			menuTitles.add(activity.getString(R.string.slideMenu_infocenters));
			menuIcons.add(R.drawable.ic_informacni_centra_inverse);
		}

		if (settings.isModuleEnabled("TrafficRestrictions")) {
			menuTitles
					.add(activity.getString(R.string.slideMenu_tRestrictions));
			menuIcons.add(R.drawable.ic_dopravni_omezeni_inverse);
		}

		menuTitles.add(activity.getString(R.string.slideMenu_citymap));
		menuIcons.add(R.drawable.content_ic_web_inverse);

		// The literal "separator" with icon 0 is the marker that SlideMenuAdapter draws as an
		// empty row.
		menuTitles.add("separator");
		menuIcons.add(0);

		menuTitles.add(activity.getString(R.string.slideMenu_close));
		menuIcons.add(R.drawable.ic_exit_inverse);

		setUpListView();

	}

	/**
	 * openMenu, closeMenu and isMenuOpen use slidingLayer without a null check, so they assume the
	 * constructor found it.
	 */
	public void openMenu() {

		slidingLayer.openLayer(true);

	}

	public void closeMenu() {

		slidingLayer.closeLayer(true);

	}

	public boolean isMenuOpen() {

		return slidingLayer.isOpened();

	}

}
