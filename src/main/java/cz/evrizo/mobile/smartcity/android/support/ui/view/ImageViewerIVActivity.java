package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Shows one image full screen with its title and description. The image extra is a file path or
 * URI of an image on the device. Close or a tap on the image ends the viewer.
 */
public class ImageViewerIVActivity extends Activity {

	public static final String EXTRA_IMAGE = "image";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);

		ImageView image = (ImageView) findViewById(R.id.image_viewer_image);
		String path = getIntent().getStringExtra(EXTRA_IMAGE);
		if (path != null) {
			image.setImageURI(Uri.parse(path));
		}
		((TextView) findViewById(R.id.image_viewer_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		((TextView) findViewById(R.id.image_viewer_description)).setText(getIntent().getStringExtra(EXTRA_DESCRIPTION));

		findViewById(R.id.image_viewer_close).setOnClickListener(new ImageViewerIVCloseListener(this));
		image.setOnClickListener(new ImageViewerIVDismissListener(this));
	}
}
