package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Simple viewer started by CityIntentFactory.createImageViewerIntent: one image full screen with
 * its title and description, read under the extras of ImageViewerIVActivity. Close or a tap on the
 * image ends it.
 */
public class ImageViewerSimpleIVActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);

		ImageView image = (ImageView) findViewById(R.id.image_viewer_image);
		String path = getIntent().getStringExtra(ImageViewerIVActivity.EXTRA_IMAGE);
		if (path != null) {
			image.setImageURI(Uri.parse(path));
		}
		((TextView) findViewById(R.id.image_viewer_title)).setText(getIntent().getStringExtra(ImageViewerIVActivity.EXTRA_TITLE));
		((TextView) findViewById(R.id.image_viewer_description)).setText(getIntent().getStringExtra(ImageViewerIVActivity.EXTRA_DESCRIPTION));

		findViewById(R.id.image_viewer_close).setOnClickListener(new ImageViewerSimpleCloseListener(this));
		image.setOnClickListener(new ImageViewerSimpleDismissListener(this));
	}
}
