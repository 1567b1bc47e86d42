/*
 * Supplies a custom Google Maps info window by filling one layout with a marker's title and
 * snippet. The layout is inflated once in the constructor and reused for every marker, and both
 * adapter callbacks render into it and return it.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import cz.evrizo.mobile.smartcity.android.R;

public class MapMarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	private Activity activity;
	private final View view;
	
	public MapMarkerInfoWindowAdapter(Activity activity) {
		this.activity = activity;
		view = activity.getLayoutInflater().inflate(R.layout.map_marker_info_window,
				null);
	}

	private void renderInfoWindow(Marker cm, View v) {
		TextView title = (TextView) v.findViewById(R.id.mmiw_title);
		TextView subtitle = (TextView) v.findViewById(R.id.mmiw_subtitle);
		title.setText(cm.getTitle());
		// The subtitle is hidden only for an empty, non-null snippet; a null snippet goes to the
		// visible branch.
		if ((cm.getSnippet()!=null)&&(cm.getSnippet().length()<=0))
			subtitle.setVisibility(View.GONE);
		else {
			// the view is shared between markers, so show it again
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(cm.getSnippet());
		}
	}

	@Override
	public View getInfoWindow(Marker cm) {
		renderInfoWindow(cm, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker cm) {
		renderInfoWindow(cm, view);
		return view;
	}

}
