/*
 * Converts JSON arrays from the server into Android types: a coordinate pair becomes a Location
 * and a list of values becomes a String array.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import common.lib.util.check.Checks;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonParsers
{
	public static Location parseLocation(JSONArray location) throws JSONException
	{
		// A null array fails this argument check, and an array with fewer than two entries throws
		// JSONException from getDouble.
		Checks.checkArgument(location != null, "Geospatial coordinates must not be null");

		// coordinates are ordered [longitude, latitude]
		final Location ret = new Location("SmartCityServer");
		ret.setLongitude(location.getDouble(0));
		ret.setLatitude(location.getDouble(1));

		return ret;
	}

	public static String[] parseStringArray(JSONArray data) throws JSONException
	{
		// Null gives an empty array rather than null.
		if (data == null)
			return new String[0];

		final String[] ret = new String[data.length()];

		for (int i = 0; i < ret.length; i++)
		{
			ret[i] = data.getString(i);
		}

		return ret;
	}
}
