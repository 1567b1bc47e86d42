/*
 * Stateless static helpers. They cover rounding and dp conversion; bitmap scaling, rotation,
 * compression and badge or overlay drawing; text formatting for distances, file sizes, durations
 * and dates; screen-density tests; discovery of UI languages that have translations in the app's
 * resources; geocoding; push-notification registration for a city department; and re-sending of
 * defect reports queued offline. Several helpers build on each other: compressBitmapToSize loops
 * over getBitmapSize and scaleBitmap, scaleBitmapToMax calls scaleBitmap, and formatEventPeriod
 * builds on the two date formatters. Queued reports are handed to ReportSendTask, one started task
 * per report.
 */
package cz.evrizo.mobile.smartcity.android.support;

import common.lib.util.check.Checks;
import common.lib.util.text.StringUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.AppLanguageSettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.LanguageItem2;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;

public class AppUtils {


	//----------------------------------------------------------------------------------------------
	public static double roundTo(double value, int decimals) {
		double roundedValue;
		// Scales by 10^decimals, rounds half up to a whole number and scales back. For example,
		// roundTo(1.2345, 2) gives round(123.45) = 123, then 1.23. A negative decimals value
		// rounds to tens or hundreds: 1234 with -1 gives 1230.
		roundedValue = Math.round(value * Math.pow(10, decimals)) / Math.pow(10, decimals);
		return roundedValue;
	}


	//----------------------------------------------------------------------------------------------
	public static int dpToPx(Context context, int dp) {
		// Get the screen's density scale
		final float scale = context.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale + 0.5f);
	}


	//----------------------------------------------------------------------------------------------
	public static int measureListHeight(ListView listView,int howMuch, boolean plusHeader, boolean plusFooter) {
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		// Header and footer each take one more adapter position to measure. Precondition: the
		// final howMuch must not exceed the adapter's count, because positions are read without a
		// bounds check.
		if (plusHeader) {
			howMuch++;
		}
		if (plusFooter) {
			howMuch++;
		}

		if (howMuch == 0 || listView == null || adapter == null) {
			return totalHeight;
		}

		// UNSPECIFIED specs with size 0 let each row report its natural height, with no limit on
		// width or height.
		int fakeWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int fakeHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		for (int i = 0; i < howMuch; i++) {
			// Each row is inflated fresh, with no convert view, for positions 0 to howMuch-1.
			View view = adapter.getView(i, null, listView);
			if (view != null) {
				try {
					view.measure(fakeWidth, fakeHeight);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				// One divider is added after every row, including the last. For example, 3 rows of
				// 40 px with 1 px dividers give 123 px. If measure throws, the fresh view's
				// measured height of 0 is used.
				totalHeight += (view.getMeasuredHeight() + listView.getDividerHeight());
			}
		}
		return totalHeight;
	}


	//----------------------------------------------------------------------------------------------
	public static long getMapsAppVersion(Context context) {
		// Scans every installed package for the Google Maps package name, compared
		// case-insensitively, and returns its versionCode. It returns 0 when no such package is
		// found.
		List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
		int n=packageInfo.size();
		for(int i=0; i<n ; i++) {
			PackageInfo pkg = packageInfo.get(i);
			if (pkg.packageName.compareToIgnoreCase("com.google.android.apps.maps")==0) {
				return pkg.versionCode;
			}
		}
		return 0;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap rotateBitmap90(Bitmap originalImage) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		// First makes a filtered copy at the same size. createBitmap then applies the 90 degree
		// rotation, so a w×h source yields an h×w result.
		Bitmap dstBmp = Bitmap.createScaledBitmap(originalImage, originalImage.getWidth(), originalImage.getHeight(), true);
		Bitmap resizedBitmap= Bitmap.createBitmap(dstBmp , 0, 0, dstBmp.getWidth(), dstBmp.getHeight(), matrix, true);
		return resizedBitmap;
	}

	//----------------------------------------------------------------------------------------------
	public static long getBitmapSize(Bitmap bmp)	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The size is the byte length of a quality-100 JPEG encoding, not the in-memory pixel
		// size, and every call encodes the whole image.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();

		return  imageBytes.length;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX,float scaleY) {
		Bitmap scaledBitmap;
		final int sourceWidth = bitmap.getWidth();
		final int sourceHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);

		// The scale matrix gives a bitmap of about scaleX·width by scaleY·height. Filtering is
		// off, so pixels are sampled without smoothing.
		scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, false);

		return scaledBitmap;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap scaleBitmapToMax(Bitmap bitmap, int maxImageSize) {
		float scaleRatio;

		// The bitmap is returned unchanged only when both sides are strictly below maxImageSize. A
		// side equal to the limit still goes through scaling.
		if ((bitmap.getWidth()<maxImageSize) &&
			(bitmap.getHeight()<maxImageSize)) {
			return bitmap;
		}

		// The ratio fits the longer side to maxImageSize and keeps the aspect ratio. For example,
		// 2000×1000 with max 800 gives 0.4 and an 800×400 result. At least one side is at or above
		// the limit here, so the ratio is at most 1 and the image never grows.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			scaleRatio = (float) maxImageSize / bitmap.getWidth();
		} else if (bitmap.getWidth() < bitmap.getHeight()) {
			scaleRatio = (float) maxImageSize / bitmap.getHeight();
		} else {
			// For a square, either side gives the same ratio.
			scaleRatio = (float) maxImageSize / bitmap.getWidth();
		}
		bitmap = scaleBitmap(bitmap,  scaleRatio, scaleRatio);
		return bitmap;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap drawBadge(Bitmap source, int count, int textSize)  {
		int paintX;
		int nTextSize;

		// Drawing goes onto a new ARGB_8888 copy, so the source bitmap is not changed.
		Bitmap dest = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas();
		cv.setBitmap(dest);

		cv.drawBitmap(source, 0, 0, null);

		// The text start moves left as digits are added: 75% of the width for one digit, 71% for
		// two, and 67% for three or more. The baseline sits at 27% of the height.
		if (count<10) {
			paintX = (int) (source.getWidth() * 0.75);
		}
		else if (count<100){
			paintX = (int) (source.getWidth() * 0.71);
		}
		else {
			paintX = (int) (source.getWidth() * 0.67);
		}
		int paintY = (int) (source.getHeight() * 0.27);

		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		nTextSize = textSize;
		// The text shrinks by 2 from count 99 up. For example, textSize 20 gives 18 for 99, and
		// also for 150, which is drawn as "99+". It stays 20 for 98.
		nTextSize -= (count >= 99) ? 2 : 0;
		p.setTextSize(nTextSize);
		cv.drawText((count>99) ? ("99+"):(count+""), paintX,  paintY, p);

		// dest is Read and writable
		return dest;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap compressBitmapToSize(Bitmap destBmp, long maxImageByteSize ) {
		long byteSize = getBitmapSize(destBmp);
		// Each pass scales both sides by limit/current bytes, then re-encodes to measure again.
		// For example, 400000 bytes against a 100000 limit scales each side by 0.25, which is
		// about 1/16 of the area. The loop ends once the JPEG size is at or below the limit.
		while(byteSize > maxImageByteSize ) {
			float sc = (float) maxImageByteSize /byteSize;
			destBmp = scaleBitmap(destBmp, sc, sc);
			byteSize = getBitmapSize(destBmp);
			// Each pass allocates a new bitmap and JPEG buffer; these calls only request a
			// collection between passes.
			System.gc();
			Runtime.getRuntime().gc();
		}
		return destBmp;
	}


	//----------------------------------------------------------------------------------------------
	public static Bitmap overlayBitmap(Bitmap bkg, Bitmap ovrl, int paintX, int paintY) {
		Bitmap dest = Bitmap.createBitmap(bkg.getWidth(), bkg.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas();
		cv.setBitmap(dest);
		// The overlay is centred on the background and then shifted by paintX and paintY. For
		// example, a 100×100 background, a 20×20 overlay and offset (5,0) draw it at (45,40).
		// Parts outside the background are clipped.
		cv.drawBitmap(bkg, 0, 0, null);
		// Overlay bitmapu
		cv.drawBitmap(ovrl, bkg.getWidth()/2-ovrl.getWidth()/2+paintX, bkg.getHeight()/2-ovrl.getHeight()/2+paintY, null);
		// dest is Read and writable
		return dest;
	}


	//----------------------------------------------------------------------------------------------
	public static String formatDistance(float distanceM) {
		int i;

		String distance;

		// Zero and negative input print "0 m". Below 1000, metres are truncated, not rounded, so
		// 999.9 gives "999 m". From 1000 up, kilometres are shown with exactly one decimal in the
		// default locale, so 1260 gives "1.3 km" or "1,3 km".
		if (distanceM<=0) {
			distance = "0 m";
		}
		else if (distanceM<1000) {
			i = (int)distanceM;
			distance = Integer.toString(i) + " m";
		}
		else {
			DecimalFormat df = new DecimalFormat();
			df.setMinimumFractionDigits(1);
			df.setMaximumFractionDigits(1);
			distance =  String.valueOf(df.format(distanceM/1000)) + " km";
		}

		return distance;
	}


	//----------------------------------------------------------------------------------------------
	public static String formatFileSize(long size, int decimals) {
		// Under 1024 bytes the size prints in whole bytes; above, in kB, MB or GB (steps of 1024)
		// with at most the given number of decimals, e.g. 1536 with 1 decimal gives "1.5 kB".
		String[] units = {"B", "kB", "MB", "GB"};
		double value = size;
		int unit = 0;
		// Division stops at GB, so larger sizes stay in GB: 2^41 bytes give 2048 GB, grouped per
		// locale.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(decimals);
		return df.format(value) + " " + units[unit];
	}


	//----------------------------------------------------------------------------------------------
	public static String formatDuration(int minutes) {
		// Whole hours and the remaining minutes, e.g. 90 gives "1 h 30 min", 60 gives "1 h" and
		// 0 gives "0 min".
		if (minutes < 60) {
			// Negative input also lands here, for example -5 gives "-5 min".
			return minutes + " min";
		}
		else if (minutes % 60 == 0) {
			return (minutes / 60) + " h";
		}
		else {
			return (minutes / 60) + " h " + (minutes % 60) + " min";
		}
	}


	//----------------------------------------------------------------------------------------------
	public static String formatDateTime(long longDt, String timeZone) {
		String  strDt;
		// Day.month.year with 24-hour time. A null zone uses the device default zone, and an
		// unknown zone id falls back to GMT, as TimeZone.getTimeZone does.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		if (timeZone != null) {
			sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		// java.sql.Date extends java.util.Date, so the formatter still prints the time part.
		strDt = sdf.format(new Date(longDt));
		return strDt;
	}


	//----------------------------------------------------------------------------------------------
	public static String formatDateWithPattern(long longDt, String timeZone, String pattern) {
		String  strDt;

		// The pattern uses SimpleDateFormat syntax in the default locale; an invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		if (timeZone != null) {
			sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		strDt = sdf.format(new Date(longDt));
		return strDt;
	}


	//----------------------------------------------------------------------------------------------
	public static String formatEventPeriod(LocatedItem locatedItem) {
		String strDate;
		Calendar beginCalendar;
		// Begin and end are each read in their own zone, or the device zone when null, so the
		// same-day test compares local calendar days.
		if (locatedItem.timeZone != null) {
			beginCalendar = new GregorianCalendar(TimeZone.getTimeZone(locatedItem.timeZone));
		}
		else {
			beginCalendar = new GregorianCalendar();
		}
		beginCalendar.setTimeInMillis(locatedItem.time);

		// An endTime of 0 or less means no end, and only the begin date and time are shown.
		if (locatedItem.endTime>0) {
			Calendar endCalendar;
			if (locatedItem.endTimeZone != null) {
				endCalendar = new GregorianCalendar(TimeZone.getTimeZone(locatedItem.endTimeZone));
			}
			else {
				endCalendar = new GregorianCalendar();
			}
			endCalendar.setTimeInMillis(locatedItem.endTime);

			// Zobrazovaj iba ak sa na ten isty den - year+month+day
			if ((beginCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) &&
					(beginCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) &&
					(beginCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR))) {
				// Same day gives the begin as "dd.MM.yyyy HH:mm"; the end time is not shown.
				strDate = formatDateTime(locatedItem.time, locatedItem.timeZone);
			}
			else {
				// Different days give the first five characters of the begin text, its "dd.MM",
				// then " - " and the full end date without time, as "dd.MM - dd.MM.yyyy". Only the
				// end year appears.
				strDate = formatDateTime(locatedItem.time, locatedItem.timeZone).substring(0, 5) + " - " + formatDateWithPattern(locatedItem.endTime, locatedItem.endTimeZone, "dd.MM.yyyy");
			}
		}
		else {
			strDate = formatDateTime(locatedItem.time, locatedItem.timeZone);
		}
		return strDate;
	}


	//----------------------------------------------------------------------------------------------
	public static String getLocaleCode(Locale locale) {
		// A null locale makes Checks throw. Otherwise the result is the language alone when there
		// is no country, else language-country with the country lower-cased; Locale("cs", "CZ")
		// gives "cs-cz".
		Checks.checkArgument(locale != null, "Locale must not be null");
		if (StringUtil.isEmpty(locale.getCountry())) {
			return locale.getLanguage();
		}
		else {
			return locale.getLanguage() + "-" + locale.getCountry().toLowerCase(Locale.ENGLISH);
		}
	}


	//----------------------------------------------------------------------------------------------
	public static boolean isSmallScreen(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Only low and medium density screens narrower than 400 px count as small. High,
		// extra-high and every other densityDpi value give false.
		switch( metrics.densityDpi ) {
			case DisplayMetrics.DENSITY_LOW: return (metrics.widthPixels>=400) ? false : true;
			case DisplayMetrics.DENSITY_MEDIUM: return (metrics.widthPixels>=400) ? false : true;
			case DisplayMetrics.DENSITY_HIGH: return false;
			case DisplayMetrics.DENSITY_XHIGH: return false;
		}

		return false;
	}


	//----------------------------------------------------------------------------------------------
	public static boolean isLowDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// True only for the low and medium density buckets; every other densityDpi value gives
		// false.
		switch( metrics.densityDpi ) {
			case DisplayMetrics.DENSITY_LOW: return true;
			case DisplayMetrics.DENSITY_MEDIUM: return true;
			case DisplayMetrics.DENSITY_HIGH: return false;
			case DisplayMetrics.DENSITY_XHIGH: return false;
		}

		return false;
	}


	//----------------------------------------------------------------------------------------------
	public static ArrayList getAvailableLanguages(Context context, SmartCity app, WindowManager manager) {

		// The saved language under "applang", defaulting to app.getAppLanguage(). Matching items
		// are marked selected; pref must be at least two characters long for the substring calls
		// below.
		String pref = app.settingsStore.getString("applang", app.getAppLanguage());

		ArrayList<LanguageItem2> ls =  new ArrayList<>();
		DisplayMetrics metrics;

		// Without a WindowManager, fixed 300×300 default-density metrics are used to build the
		// Resources objects below.
		if (manager != null) {
			metrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metrics);
		}
		else {
			metrics = new DisplayMetrics();
			metrics.density = DisplayMetrics.DENSITY_DEFAULT;
			metrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
			metrics.heightPixels = 300;
			metrics.widthPixels = 300;
			metrics.scaledDensity = 1.0f;
			metrics.xdpi = 100.0f;
			metrics.ydpi = 100.0f;
		}


		Resources res = context.getResources();
		// A copy, so the locales tried below don't stay in the resources' own configuration.
		Configuration config = new Configuration(res.getConfiguration());


		// Check which languages are supported
		String[] locales = res.getAssets().getLocales();

		// Each asset locale is cut to its first two letters, for example "en-US" becomes "en";
		// empty entries are skipped.
		for (int i=0; i<locales.length; i++) {
			if (locales[i].length()>0) {

				if (locales[i].length()>2) {
					locales[i] = locales[i].substring(0,2);
				}

				config.locale = new Locale(locales[i]);

				// The same string is resolved with the candidate locale and again with the empty
				// locale, that is, the default resources. Different texts mean the app has its own
				// translation for that language.
				String neutralText = new Resources(context.getAssets(), metrics, config).getString(R.string.app_error_not_connected);

				config.locale = new Locale("");

				String appText =  new Resources(context.getAssets(), metrics, config).getString(R.string.app_error_not_connected);


				Locale loc = parseLocale(locales[i]);
				LanguageItem2 item = new LanguageItem2(new AppLanguageSettingsActivity());
				item.code = locales[i];
				// The display name is written in the configured language when one is set,
				// otherwise in the device default, for example "German" for "de" in English.
				if (app.getConfigLanguage()!=null) {
					item.name = loc.getDisplayName(parseLocale(app.getConfigLanguage()));
				}
				else {
					item.name = loc.getDisplayName();
				}

				if (!neutralText.equals(appText)) {

					// Nastav aktualny (posledny) jazyk
					if (locales[i].length() == 2) {
						// Selected when the first two letters of pref match the code, ignoring
						// case, so pref "cs-cz" selects "cs".
						item.selected = (pref == null || pref.substring(0, 2).compareToIgnoreCase(item.code) != 0) ? false : true;
					}
					else {
						item.selected = (pref == null || pref.compareToIgnoreCase(item.code) != 0) ? false : true;
					}

					// The first item per code is kept; later duplicates are dropped.
					if (!containsLanguage(ls,item.code)) {
						ls.add(item);
					}
				}
				// "en" is added even when its text equals the default text, so English stays
				// listed whenever the assets name it. If it was already added above, only its
				// selected flag is set again, with the same result.
				if ( (locales[i].length() == 2) && (locales[i].compareToIgnoreCase("en") == 0 )) {
					// Nastav aktualny (posledny) jazyk
					if (locales[i].length() == 2) {
						item.selected = (pref == null || pref.substring(0, 2).compareToIgnoreCase(item.code) != 0) ? false : true;
					}
					else {
						item.selected = (pref == null || pref.compareToIgnoreCase(item.code) != 0) ? false : true;
					}

					if (!containsLanguage(ls,item.code)) {
						ls.add(item);
					}

				}
				else if ( (locales[i].length() > 2) && (locales[i].substring(0,2).compareToIgnoreCase("en") == 0) ) {
					// Nastav aktualny (posledny) jazyk
					if (locales[i].length() == 2) {
						item.selected = (pref == null || pref.substring(0, 2).compareToIgnoreCase(item.code) != 0) ? false : true;
					}
					else {
						item.selected = (pref == null || pref.compareToIgnoreCase(item.code) != 0) ? false : true;
					}

					if (!containsLanguage(ls,item.code)) {
						ls.add(item);
					}
				}


			}
		}
		return ls;
	}

	/**
	 * Linear, case-insensitive search over item codes; it keeps one entry per code in the language
	 * list.
	 */
	private static boolean containsLanguage(ArrayList<LanguageItem2> ls,String lang) {
		for (LanguageItem2 item : ls) {
			if (item.code.compareToIgnoreCase(lang) == 0) {
				return true;
			}
		}
		return false;
	}


	//----------------------------------------------------------------------------------------------
	public static List geocodeAddress(String address, Context mainActivityContext) {
		List<Address> resultList = null;

		Geocoder geocoder = new Geocoder(mainActivityContext, Locale.getDefault());
		try {
			// Asks for up to 5 matches in the device default locale. Returns null when the lookup
			// throws IOException; the list can also be empty when nothing matches.
			resultList = geocoder.getFromLocationName(address, 5);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return resultList;
	}

	//----------------------------------------------------------------------------------------------

	public static String removeDiacritics (String sSrc) {
		// NFD splits accented letters into a base letter plus combining marks, which the regex
		// removes. For example, "Příliš" gives "Prilis"; letter case is kept.
		String sUpper = Normalizer.normalize(sSrc, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		return sUpper ;
	}

	//----------------------------------------------------------------------------------------------
	public static Locale parseLocale(String loc) {
		// Accepts "xx" or five characters with a separator at index 2 that is not checked, so
		// "cs-CZ" and "cs_CZ" both give language cs and country CZ. Any other length throws.
		switch(loc.length()) {
			case 2:
				return new Locale(loc);
			case 5:
				return new Locale(loc.substring(0,2), loc.substring(3,5));
			default:
				throw new IllegalArgumentException("Language code must be either 2 or 5 characters long");
		}
	}


	//----------------------------------------------------------------------------------------------
	public static void registerPushToken(Context context, CityApiClient serverApi, String city, String departmentId)  {
		try {

			PreferenceStore store = new PreferenceStore(context);
			// With a stored token, the department is marked enabled locally and registered on the
			// server at once, with the fixed language "cs".
			if (store.getStringOrNull("push_token") != null) {
				store.setShopNotification(city, departmentId, true);
				serverApi.registerShopPushNotification(city, "cs", null, departmentId,
						store.getStringOrNull("push_token"));
			} else {
				// Without a token, the flag is still saved and GCM registration starts. An
				// existing GCM id is unregistered first and a fresh registration is requested, and
				// no server call is made here.
				store.setShopNotification(city, departmentId, true);
				// These checks throw unchecked exceptions, which are not caught here and reach the
				// caller.
				GCMRegistrar.checkDevice(context);
				GCMRegistrar.checkManifest(context);
				final String regId = GCMRegistrar.getRegistrationId(context);
				if (regId.equals("")) {
					GCMRegistrar.register(context, context.getString(R.string.google_project_id));
				} else {
					AppLog.logVerbose("GCMRegistrar", "Already registered, unregistring");

					GCMRegistrar.unregister(context);
					AppLog.logVerbose("GCMRegistrar", "Sending new registration");

					GCMRegistrar.register(context, context.getString(R.string.google_project_id));
				}
			}
		}
		catch (IOException e) {
			// IO and JSON failures are only printed; the local flag set above stays enabled.
			e.printStackTrace();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//----------------------------------------------------------------------------------------------
	public static void unregisterPushToken(Context context, CityApiClient serverApi, String city, String departmentId)  {
		try {

			PreferenceStore store = new PreferenceStore(context);
			// The local flag is removed only if it is set. The server delete is sent in either
			// case, with the fixed language "cs".
			if (store.isShopNotificationEnabled(city, departmentId)) {
				store.removeShopNotification(city, departmentId);
			}
			serverApi.deleteShopPushNotifications(city, "cs", null, departmentId);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	//----------------------------------------------------------------------------------------------
	public static void resendSavedReports(SmartCity application, Context context, CityApiClient serverApi) {

		// Nothing is attempted offline, and queued reports stay in the preferences for a later
		// call.
		if (!serverApi.isNetworkAvailable()) {
			return;
		}


		SharedPreferences pref = context.getSharedPreferences(CitySettingsActivity.DEFECTS_TO_SEND_KEY, 0);
		SharedPreferences.Editor editor = pref.edit();
		// DEFECTS_TO_SEND_KEY maps report id to city code. All tasks share one editor, and each removes
		// only its own key.
		HashMap<String,String> map = (HashMap<String,String>)pref.getAll();
		// All tasks start together and finish in no set order; each gets a null activity.
		for(Map.Entry<String,String> e : map.entrySet()) {
			String reportCityCode = e.getValue();
			String reportId = e.getKey();
			ReportSendTask reportSendTask = new ReportSendTask(null, context, reportCityCode, application, reportId, serverApi, editor);
			reportSendTask.start();
		}
	}

	}
