/*
 * Shows a title-less dialog with the app version, close and rate buttons, and two tabs. Tab A
 * pages through seven guide views using previous, next and radio controls; tab B shows an info
 * layout headed by the version name and the guide_news_date string. The constructor inflates the
 * content, then setUpViews fills in the version and buttons and calls bindViews, which opens the
 * chosen tab. The page listeners change currentPage and then call updatePage to redraw.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

public class VersionInfoDialog extends Dialog {

	/**
	 * true opens tab B first, false opens tab A. requestWindowFeature must come before
	 * setContentView, because Android rejects window features once content is set; showInfoTab and
	 * contentView are set before setUpViews because bindViews reads both.
	 */
	public VersionInfoDialog(Activity activity,
			boolean showInfoTabNotWhatsNew, LayoutInflater inflater) {

		super(activity);

		showInfoTab = showInfoTabNotWhatsNew;
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		contentView = inflater.inflate(R.layout.popup_version_info, null);

		setContentView(contentView);

		setUpViews();

	}

	Activity activity;
	View contentView;

	TextView versionName;

	RelativeLayout tabA;
	TextView tabAText;
	View tabAStrip;

	RelativeLayout tabB;
	TextView tabBText;
	View tabBStrip;

	RelativeLayout guideLayout;
	ScrollView infoLayout;

	ImageButton previousButton;
	ImageButton nextButton;
	ScrollView guide1;
	ScrollView guide2;
	ScrollView guide3;
	ScrollView guide4;
	ScrollView guide5;
	ScrollView guide6;
	ScrollView guide7;

	RadioButton radioPage0;
	RadioButton radioPage1;
	RadioButton radioPage2;
	RadioButton radioPage3;
	RadioButton radioPage4;
	RadioButton radioPage5;
	RadioButton radioPage6;

	/**
	 * Index of the shown guide page, kept between 0 and pageCount - 1 by the page listeners'
	 * bounds checks.
	 */
	int currentPage = 0;
	/**
	 * showTabA resets this to 7 to match the seven guide views and radios that updatePage tests
	 * one by one; raising it alone adds no pages.
	 */
	int pageCount = 7;
	boolean showInfoTab = false;

	/**
	 * Tab views are found before a tab is chosen because showTabA and showTabB restyle both tabs;
	 * the tab click listeners are attached only afterwards.
	 */
	private void bindViews() {

		tabA = (RelativeLayout) contentView.findViewById(R.id.tabA);
		tabAText = (TextView) contentView.findViewById(R.id.tabAText);
		tabAStrip = (View) contentView.findViewById(R.id.tabAStrip);

		tabB = (RelativeLayout) contentView.findViewById(R.id.tabB);
		tabBText = (TextView) contentView.findViewById(R.id.tabBText);
		tabBStrip = (View) contentView.findViewById(R.id.tabBStrip);

		guideLayout = (RelativeLayout) contentView
				.findViewById(R.id.guide_layout);
		infoLayout = (ScrollView) contentView.findViewById(R.id.info_layout);

		if (!showInfoTab) {
			showTabA();
		} else {
			showTabB();
		}

		tabA.setOnClickListener(new TabAClickListener(this));
		tabB.setOnClickListener(new TabBClickListener(this));

	}

	/**
	 * Resets to page 0, binds the guide views, buttons and radio listeners anew on every call, and
	 * shows page 0.
	 */
	final void showTabA() {

		tabBStrip.setVisibility(View.INVISIBLE);
		tabBText.setTextAppearance(activity,
				R.style.TextAppearance_12spBoldGray2);

		tabAStrip.setVisibility(View.VISIBLE);
		tabAText.setTextAppearance(activity, R.style.TextAppearance_12spBoldWhite);

		guideLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.GONE);

		// Each switch to tab A restarts at page 0, so coming back from tab B loses the page that
		// was reached.
		currentPage = 0;
		pageCount = 7;

		previousButton = (ImageButton) contentView
				.findViewById(R.id.previous_page);
		nextButton = (ImageButton) contentView.findViewById(R.id.next_page);

		guide1 = (ScrollView) contentView.findViewById(R.id.guide_1);
		guide2 = (ScrollView) contentView.findViewById(R.id.guide_2);
		guide3 = (ScrollView) contentView.findViewById(R.id.guide_3);
		guide4 = (ScrollView) contentView.findViewById(R.id.guide_4);
		guide5 = (ScrollView) contentView.findViewById(R.id.guide_5);
		guide6 = (ScrollView) contentView.findViewById(R.id.guide_6);
		guide7 = (ScrollView) contentView.findViewById(R.id.guide_7);

		radioPage0 = (RadioButton) contentView.findViewById(R.id.radio0);
		radioPage1 = (RadioButton) contentView.findViewById(R.id.radio1);
		radioPage2 = (RadioButton) contentView.findViewById(R.id.radio2);
		radioPage3 = (RadioButton) contentView.findViewById(R.id.radio3);
		radioPage4 = (RadioButton) contentView.findViewById(R.id.radio4);
		radioPage5 = (RadioButton) contentView.findViewById(R.id.radio5);
		radioPage6 = (RadioButton) contentView.findViewById(R.id.radio6);

		previousButton.setOnClickListener(new PreviousPageListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));

		// A single instance is shared by all seven radio buttons.
		final RadioSelectListener listener = new RadioSelectListener(this);
		radioPage0.setOnCheckedChangeListener(listener);
		radioPage1.setOnCheckedChangeListener(listener);
		radioPage2.setOnCheckedChangeListener(listener);
		radioPage3.setOnCheckedChangeListener(listener);
		radioPage4.setOnCheckedChangeListener(listener);
		radioPage5.setOnCheckedChangeListener(listener);
		radioPage6.setOnCheckedChangeListener(listener);

		// Must follow the lookups above, since updatePage touches every radio, button and guide
		// field.
		updatePage();

	}

	/**
	 * Recomputes the whole page state from currentPage, so only the matching radio is checked and
	 * only the matching guide is visible. Example: currentPage 0 hides previous and shows next,
	 * and 6 with pageCount 7 shows previous and hides next. setChecked notifies a radio's listener
	 * when its state flips, so those callbacks also run during a redraw.
	 */
	final void updatePage() {

		radioPage0.setChecked(currentPage == 0);
		radioPage1.setChecked(currentPage == 1);
		radioPage2.setChecked(currentPage == 2);
		radioPage3.setChecked(currentPage == 3);
		radioPage4.setChecked(currentPage == 4);
		radioPage5.setChecked(currentPage == 5);
		radioPage6.setChecked(currentPage == 6);

		nextButton.setVisibility((currentPage == pageCount - 1) ? View.INVISIBLE
				: View.VISIBLE);
		previousButton
				.setVisibility((currentPage == 0) ? View.INVISIBLE
						: View.VISIBLE);

		// INVISIBLE rather than GONE keeps each hidden guide's space in the layout.
		guide1.setVisibility((currentPage == 0) ? View.VISIBLE
				: View.INVISIBLE);
		guide2.setVisibility((currentPage == 1) ? View.VISIBLE
				: View.INVISIBLE);
		guide3.setVisibility((currentPage == 2) ? View.VISIBLE
				: View.INVISIBLE);
		guide4.setVisibility((currentPage == 3) ? View.VISIBLE
				: View.INVISIBLE);
		guide5.setVisibility((currentPage == 4) ? View.VISIBLE
				: View.INVISIBLE);
		guide6.setVisibility((currentPage == 5) ? View.VISIBLE
				: View.INVISIBLE);
		guide7.setVisibility((currentPage == 6) ? View.VISIBLE
				: View.INVISIBLE);

	}

	/**
	 * Restyles the tabs as the mirror of showTabA and leaves currentPage and the guide fields
	 * unchanged. The header is cleared first, so it stays empty if the package lookup below
	 * throws.
	 */
	final void showTabB() {

		tabBStrip.setVisibility(View.VISIBLE);
		tabBText.setTextAppearance(activity, R.style.TextAppearance_12spBoldWhite);

		tabAStrip.setVisibility(View.INVISIBLE);
		tabAText.setTextAppearance(activity,
				R.style.TextAppearance_12spBoldGray2);

		guideLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.VISIBLE);

		TextView infoHeader = (TextView) contentView.findViewById(R.id.info_header);
		infoHeader.setText("");

		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			infoHeader.setText(pInfo.versionName + " " + getContext().getString(R.string.guide_news_date));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Public, but the constructor already runs it; a second call repeats the lookups, replaces the
	 * button listeners and, through bindViews, reopens the tab chosen by showInfoTab.
	 */
	public void setUpViews() {

		versionName = (TextView) contentView.findViewById(R.id.version_name);

		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionName.setText(pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Button closeButton = (Button) contentView.findViewById(R.id.close);
		Button rateButton = (Button) contentView.findViewById(R.id.rate);

		closeButton.setOnClickListener(new VersionDialogCloseListener(this));
		rateButton.setOnClickListener(new RateClickListener(this));

		bindViews();

	}

}
