package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GeoPoint;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

/**
 * Bar under a detail that names the destination and offers a route to it from the current
 * location and its place on a map.
 */
public class NavigationBar extends LinearLayout {

	Context context;
	GeoPoint destination;
	Location location;
	String title;

	TextView addressView;

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.navigation_bar, this);
		addressView = (TextView) findViewById(R.id.navigation_bar_address);
		findViewById(R.id.navigation_bar_route).setOnClickListener(new RouteClickListener(this));
		findViewById(R.id.navigation_bar_map).setOnClickListener(new MapLocationClickListener(this));
	}

	/**
	 * Shows the destination. The address may be null, then the title labels it. The current
	 * location is taken once, here, as the start of the route.
	 */
	public void bind(CityItem city, GeoPoint destination, String address, String title, Activity activity, LocationProvider locationProvider) {
		this.context = activity;
		this.destination = destination;
		this.title = title;
		this.location = locationProvider.getBestLocation();
		addressView.setText(address != null ? address : title);
		setVisibility(View.VISIBLE);
	}
}
