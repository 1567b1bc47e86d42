/*
 * Wraps the private SharedPreferences file "preferences" with typed reads, and writes that commit
 * each change at once. It also keeps notification switches as boolean entries keyed
 * "notifications:<city id>:<poi>" and "notifications_shop:<city id>:<advertisement id>", and lists
 * the ids of the switches that are on.
 */
package cz.evrizo.mobile.smartcity.android.support.api;

import android.content.Context;
import android.content.SharedPreferences;

import cz.evrizo.mobile.smartcity.android.init.data.CityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceStore 
{	
	private SharedPreferences prefs;
	/**
	 * One editor, made in initPrefs, serves every write; each put or remove calls commit, which
	 * writes to storage synchronously.
	 */
	private SharedPreferences.Editor editor; 
	
	public PreferenceStore(final Context ctx) 
	{
		initPrefs(ctx);
	}
	
	private void initPrefs(final Context ctx)
	{
		if (null == prefs)
			prefs = ctx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		
		if (null == editor)
			editor = prefs.edit();
	}

	public int getInt(final String key, final int def)
	{
		return prefs.getInt(key, def);
	}

	public String getString(final String key, final String def)
	{
		return prefs.getString(key, def);
	}

	/**
	 * Scans all entries: a key containing "notifications:" whose value is true yields the key
	 * without that prefix, so "notifications:7:42" gives "7:42". Shop keys never match, because
	 * "notifications_shop:" does not contain "notifications:". A non-Boolean value under a
	 * matching key throws ClassCastException.
	 */
	public List getNotificationIds()
	{
		final List ret = new ArrayList();

		for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet())
		{
			if (entry != null
					&& entry.getKey() != null
					&& entry.getValue() != null
					&& entry.getKey().contains("notifications:")
					&& (Boolean) entry.getValue())
			{
				ret.add(entry.getKey().replace("notifications:", ""));
			}
		}

		return ret;
	}

	public void setNotification(final CityItem city, final String poi, final boolean notification)
	{
		// city must not be null, since its id forms the key.
		putBoolean("notifications:" + city.id + ":" + poi, notification);
	}

	public void setShopNotification(final String cityId, final String advertisementUniqueId, final boolean notification)
	{
		putBoolean("notifications_shop:" + cityId + ":" + advertisementUniqueId, notification);
	}

	/**
	 * An absent key reads as false, so a switch that was never set looks the same as one that was
	 * removed.
	 */
	public boolean isNotificationEnabled(final CityItem city, final String poi)
	{
		return getBoolean("notifications:" + city.id + ":" + poi, false);
	}

	public boolean contains(final String key)
	{
		return prefs.contains(key);
	}

	public boolean getBoolean(final String key, final boolean def)
	{
		return prefs.getBoolean(key, def);
	}

	/**
	 * Same scan for the shop prefix, so "notifications_shop:7:ad1" gives "7:ad1".
	 */
	public List getShopNotificationIds()
	{
		final List ret = new ArrayList();

		for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet())
		{
			if (entry != null
					&& entry.getKey() != null
					&& entry.getValue() != null
					&& entry.getKey().contains("notifications_shop:")
					&& (Boolean) entry.getValue())
			{
				ret.add(entry.getKey().replace("notifications_shop:", ""));
			}
		}

		return ret;
	}

	public void removeNotification(final CityItem city, final String poi)
	{
		// Because of the contains check, an absent key causes no commit.
		if (contains("notifications:" + city.id + ":" + poi))
			remove("notifications:" + city.id + ":" + poi);
	}

	public void remove(final String key)
	{
		editor.remove(key);
		editor.commit();
	}

	public void putInt(final String key, final int value) 
	{
		editor.putInt(key, value); 
		editor.commit();
	}

	public void putString(final String key, final String value)
	{
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(final String key, final boolean value)
	{
		editor.putBoolean(key, value);
		editor.commit();
	}

	public String getStringOrNull(final String key)
	{
		return prefs.getString(key, null);
	}

	public boolean isShopNotificationEnabled(final String cityId, final String advertisementUniqueId)
	{
		return getBoolean("notifications_shop:" + cityId + ":" + advertisementUniqueId, false);
	}

	public void removeShopNotification(final String cityId, final String advertisementUniqueId)
	{
		if (contains("notifications_shop:" + cityId + ":" + advertisementUniqueId))
			remove("notifications_shop:" + cityId + ":" + advertisementUniqueId);
	}
}
