/*
 * Holds process-wide state for the app: a settings store, language and locale fields, a collator,
 * the API client, a location provider and a data cache, all built in onCreate in a fixed order.
 * Language comes from the stored "applang" setting, which resolveLanguage applies to the
 * resources' configuration and then copies into the locale fields through updateLocale. Activities
 * call registerActivity and unregisterActivity in pairs, so the location provider is connected
 * while any activity is counted and disconnected when the count reaches zero.
 */
package cz.evrizo.mobile.smartcity.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import cz.evrizo.mobile.smartcity.android.init.activities.settings.LanguageItem2;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.CityDataCache;
import cz.evrizo.mobile.smartcity.android.support.api.OfflineCache;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmartCity extends common.lib.util.android.app.BaseApplication
{
  private static final String logTag = SmartCity.class.getSimpleName();
  /**
   * Created first in onCreate, because resolveLanguage and both getCityLanguage overloads read it
   * and would fail on null before that.
   */
  public PreferenceStore settingsStore;
  public String appLanguage;
  /**
   * Taken from the resources' current configuration in updateLocale, so it can differ from
   * appLanguage, which follows whatever locale updateLocale was given.
   */
  public String configLanguage;
  public Locale configLocale;
  public Collator collator;

  public ArrayList items;

  private CityApiClient apiClient;
  private LocationProvider locationProvider;
  private CityDataCache dataCache;

  public CityApiClient getApiClient()
  {
    return(apiClient);
  }

  /**
   * Raised by registerActivity and lowered by unregisterActivity; the provider is disconnected
   * only when it returns to exactly zero.
   */
  private int activityCount = 0;

  private boolean initialized = false;

  /**
   * Reports whether the one-time start of the first splash screen has already been asked for in
   * this process; the first call answers false and marks the application initialized.
   */
  public boolean isInitialized()
  {
    boolean wasInitialized = initialized;
    initialized = true;
    return(wasInitialized);
  }

  public String getCityLanguage(Context context, CityItem item)
  {
    // Per-city override stored under "lang_" plus the city id, falling back to the configured
    // language or, when that is null, to appLanguage; for example, with no stored key and
    // configLanguage "cs" the result is "cs".
    String cityLangCode = getConfigLanguage() == null ? appLanguage : getConfigLanguage();
    String mapping = settingsStore.getString("lang_" + item.id, cityLangCode);
    return(mapping);
  }

  public String getCityLanguage(Context context, String cityId)
  {
    String cityLangCode = getConfigLanguage() == null ? appLanguage : getConfigLanguage();
    String mapping = settingsStore.getString("lang_" + cityId, cityLangCode);
    return(mapping);
  }

  /**
   * The language code and collator follow the locale argument, but configLanguage and configLocale
   * are read from the context's configuration, so after onCreate passes Locale.getDefault() the
   * two pairs may name different languages.
   */
  public void updateLocale(Locale locale, Context context)
  {
    appLanguage = AppUtils.getLocaleCode(locale);
    collator = Collator.getInstance(locale);
    Configuration configuration = context.getResources().getConfiguration();
    configLanguage = AppUtils.getLocaleCode(configuration.locale);
    configLocale = configuration.locale;
  }

  public LocationProvider getLocationProvider()
  {
    return(locationProvider);
  }

  public CityDataCache getDataCache()
  {
    return(dataCache);
  }

  public void registerActivity()
  {
    activityCount++;
    AppLog.logVerbose("activitiesCount", "" + activityCount);

    // Reconnects a provider that is neither connected nor connecting, as after unregisterActivity
    // dropped the count to zero; a provider created in the branch below is not connected by this
    // method.
    if((locationProvider != null) && ((!locationProvider.isConnected()) && (!locationProvider.isConnecting())))
    {
      locationProvider.connectClient();
    }

    if(locationProvider == null)
    {
      locationProvider = new LocationProvider(this);
    }
  }

  public void unregisterActivity()
  {
    activityCount--;
    AppLog.logVerbose("activitiesCount", "" + activityCount);

    if(activityCount == 0)
    {
      if(locationProvider != null)
      {
        locationProvider.disconnect();
      }
    }
  }

  /**
   * On first start appLanguage is still null, so without a stored "applang" the else branch runs;
   * it stores a choice and calls itself so that the next pass can apply it.
   */
  public void resolveLanguage()
  {
    String phoneLang = settingsStore.getString("applang",appLanguage);
    AppLog.logError("APP LANGUAGE",phoneLang != null ? phoneLang : "NULL");
    if((phoneLang != null) && (phoneLang.length() > 0))
    {
      Resources resources = getResources();
      Configuration configuration = resources.getConfiguration();

      // Changes the application's shared resource configuration, then updateLocale copies the new
      // locale into the language fields and the collator.
      configuration.locale = new Locale(phoneLang);
      resources.updateConfiguration(configuration, getResources().getDisplayMetrics());
      AppLog.logError("SETTING APP LANGUAGE", phoneLang);
      updateLocale(configuration.locale, this);
    }
    else
    {
      AppLog.logError("APP LANGUAGE", AppUtils.getLocaleCode(Locale.getDefault()) + " is not supported");
      List<LanguageItem2> availableLangs = AppUtils.getAvailableLanguages(getBaseContext(), this, null);
      boolean match = false;
      // The first available language whose code occurs inside the default locale's code wins, so
      // list order decides between overlapping codes; with no match "en" is stored instead.
      for(LanguageItem2 item : availableLangs)
      {
        if(AppUtils.getLocaleCode(Locale.getDefault()).contains(item.code))
        {
          settingsStore.putString("applang", item.code);
          resolveLanguage();
          match = true;
          break;
        }
      }
      if(!match)
      {
        settingsStore.putString("applang", "en");
        resolveLanguage();
      }
    }
  }

  public String getAppLanguage()
  {
    return appLanguage;
  }

  public String getConfigLanguage()
  {
    return configLanguage;
  }

  public Locale getConfigLocale()
  {
    return configLocale;
  }

  public Collator getCollator()
  {
    return collator;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // resolveLanguage re-applies the stored language first, then updateLocale overwrites
    // appLanguage and the collator with the new configuration's locale.
    resolveLanguage();
    updateLocale(newConfig.locale, this);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    AppLog.enabled = isDebug();

    settingsStore = new PreferenceStore(this);

    // Must follow settingsStore creation; the updateLocale call after it resets appLanguage to the
    // default locale while configLanguage keeps the resolved one.
    resolveLanguage();
    updateLocale(Locale.getDefault(), this);

    OfflineCache.init(this);

    SslHelper.init(this);

    apiClient = new CityApiClient(this);

    locationProvider = new LocationProvider(this);
    // This needs apiClient and locationProvider, so it is built after both.
    dataCache = new CityDataCache(apiClient, this, locationProvider);

    ListSorter.initCollator(this);

    items = new ArrayList();
  }

  @Override
  public void onLowMemory()
  {
    AppLog.logWarning(logTag, "onLowMemory() called");
    super.onLowMemory();
  }

  @Override
  public void onTerminate()
  {
    // Null check kept for the case where onCreate did not reach the provider's creation.
    if(locationProvider != null)
    {
      locationProvider.disconnect();
    }
    super.onTerminate();
  }
}
