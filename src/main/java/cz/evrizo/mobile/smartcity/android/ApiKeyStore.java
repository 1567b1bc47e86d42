package cz.evrizo.mobile.smartcity.android;

import common.lib.util.check.Checks;
import common.lib.util.text.StringUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A utility class for storing and retrieving the SmartCity API key.
 */
public class ApiKeyStore
{
    /**
     * get API key using preference manager
     */
    public static String getApiKey(Context context)
    {
        Checks.checkArgument(context != null,"Context must not be null");
        // Returns null when no key has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ApiKey", null);
    }

    /**
     * save API key
     */
    public static void saveApiKey(Context context, String apiKey)
    {
        Checks.checkArgument(context != null, "Context must not be null");
        Checks.checkArgument(!StringUtil.isEmpty(apiKey), "API key must not be null or empty");

        // The key and the timestamp go through one editor and one commit, so they are stored
        // together.
        long timestamp = System.currentTimeMillis();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ApiKey", apiKey);
        editor.putLong("ApiKeyTimestamp", timestamp);
        editor.commit();
    }

    /**
     * calculate the age of currently stored API key (days) with respect to timestamp
     */
    public static int getApiKeyAgeDays(Context context)
    {
        Checks.checkArgument(context != null, "Context must not be null");

        long now = System.currentTimeMillis();
        long oneDay = 24L * 60L * 60L * 1000L;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no saved timestamp, the default 0 makes the age equal to the whole days since the
        // epoch.
        long timestamp = prefs.getLong("ApiKeyTimestamp", 0);

        // Integer division truncates: 36 hours gives 1 day, and 23 hours gives 0.
        return (int)((now - timestamp) / oneDay);
    }
}
