/*
 * Builds the static "about" screen. It reads the app's version name and an approximate build time
 * from the installed package, then fills three ContactBar views with rows for the app itself, the
 * official contact channels and the listed libraries. A value that cannot be read keeps the
 * fallback text "Android do not know" instead of failing the screen. The city from the launching
 * intent's "city" extra is passed to every ContactBar. Taps on the logo go to a TapCounterListener
 * that is given the hidden_contacts layout.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class representing activity of about app
 *
 */
public class AppAboutSettingsActivity extends BaseActivity {

	CityItem city;
	LayoutInflater layoutInflater;
	
	int clickCount = 0;
	int clickLimit = 100000;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_about);

		// Null if the intent carries no "city" extra; it is passed unchanged to each
		// ContactBar.populate call below.
		city = (CityItem)getIntent().getSerializableExtra("city");
		layoutInflater = getLayoutInflater();
		
		TextView title = (TextView) findViewById(R.id.activity_menu_actionbar_title);
		title.setText(getString(R.string.about_app));

		setupActionBarButtons();
		
		
		final LinearLayout layout = (LinearLayout) findViewById(R.id.hidden_contacts);

		final ImageView logo = (ImageView) findViewById(R.id.logo);
		
		// The tap listener gets both this activity and the hidden contacts layout, so what the
		// logo reveals is decided in the listener, not here.
		logo.setOnClickListener(new TapCounterListener(this,layout));
		// Shown if the package lookup throws; otherwise it is replaced by the versionName of this
		// running package, requested with flags 0, so no extra package details are loaded.
		String version = "Android do not know";
		try {
		    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		     version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String build = "Android do not know";
        
        // The build time is the timestamp of the classes.dex entry inside the installed APK,
        // shown in the device's time zone. Any failure keeps the fallback text, including an APK with
        // no classes.dex entry, where getEntry returns null.
        try {
	        ApplicationInfo ai;
	        ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
	        ZipFile zf = new ZipFile(ai.sourceDir);
	        try {
	        	ZipEntry ze = zf.getEntry("classes.dex");
	        	build = AppUtils.formatDateTime(ze.getTime(), TimeZone.getDefault().getID());
	        } finally {
	        	zf.close();
	        }
        } catch (Exception e) {
            
        }
		
		
		TextView complete = (TextView) findViewById(R.id.about_copy_right);
		complete.setOnClickListener(new OpenWebsiteListener(this));
		
		// First bar: a version row and a build-time row. Their labels come from string resources,
		// so they follow the app language.
		List<ContactItem> list = new ArrayList<ContactItem>();
		

		list.add(new ContactItem(version, version, "", getString(R.string.version), null, null));
		list.add(new ContactItem(build, build, "", getString(R.string.build), null, null));
		
		
		ContactBar cb = ((ContactBar) findViewById(R.id.about_incity_cb));
		cb.populate(getString(R.string.app_name), list, this, city);

		
		// Second bar: web, email, Facebook and Google+ rows. Unlike the plain text rows of the
		// other two bars, each one carries an icon name, a "web" or "email" type string and a
		// target string from resources.
		List<ContactItem> list2 = new ArrayList<ContactItem>();
		list2.add(new ContactItem(
				getString(R.string.incity_web), "", "iconWeb", getString(R.string.web), "web", getString(R.string.incity_web)));
		
		list2.add(new ContactItem(
				getString(R.string.incity_email), "", "iconEmail", getString(R.string.email), "email", getString(R.string.incity_email)));
		list2.add(new ContactItem(
				"www.facebook.com", "", "iconWeb", "Facebook", "web", getString(R.string.incity_facebook)));
		list2.add(new ContactItem(
				"plus.google.com", "", "iconWeb", "Google+", "web", getString(R.string.incity_gt)));
		
		ContactBar contactBar2 = ((ContactBar) findViewById(R.id.about_contacts_official));
		contactBar2.populate(getString(R.string.contacts), list2, this, city);

		
		// Third bar: fixed library names and revisions as plain text rows, with no icon, type or
		// target.
		List<ContactItem> list3 = new ArrayList<ContactItem>();
		list3.add(new ContactItem(
				"Google cloud messaging", "", "", "GCM", null, null));
		list3.add(new ContactItem(
				"Revision 6", "", "", "Google play services", null, null));
		list3.add(new ContactItem(
				"v2", "", "", "Google maps API", null, null));
		

		
		ContactBar contactBar3 = ((ContactBar) findViewById(R.id.about_libraries));
		contactBar3.populate(getString(R.string.libraries), list3, this, city);

	}
}
