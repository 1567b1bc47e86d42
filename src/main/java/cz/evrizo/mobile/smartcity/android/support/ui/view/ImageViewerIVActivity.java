package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;

/**
 * The image viewer whose extras ImageViewerSimpleIVActivity reads; CityIntentFactory starts the
 * simple viewer, so this one holds only the extras' keys (its close and dismiss listeners finish it).
 */
public class ImageViewerIVActivity extends Activity {

	public static final String EXTRA_IMAGE = "image";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
}
