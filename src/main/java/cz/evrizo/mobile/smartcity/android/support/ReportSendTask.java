/*
 * Re-sends one defect report that was saved for offline sending. It loads the report's JSON and
 * photo from OfflineCache, posts the JSON as a new defect, uploads the photo under the returned
 * id, and caches the posted result under "munServices". It then records the new id in the
 * sent-defects preferences, drops the queued entry and deletes the cached files. The queue editor
 * comes from the caller and is shared with the other tasks; this task removes only its own report
 * id.
 */
package cz.evrizo.mobile.smartcity.android.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Toast;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.OfflineCache;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ReportSendTask extends BackgroundTask {
    private final Context context;
    private final String cityCode;
    private final SmartCity city;
    private final String reportId;
    private final CityApiClient serverApi;
    /**
     * Editor of the queued-reports preferences, shared by all tasks started in one resend pass.
     */
    private final SharedPreferences.Editor prefsEditor;

    ReportSendTask(Activity activity, Context applicationContext, String cityCode, SmartCity city, String reportId, CityApiClient serverApi, SharedPreferences.Editor prefsEditor) {
        super(activity);
        this.context = applicationContext;
        this.cityCode = cityCode;
        this.city = city;
        this.reportId = reportId;
        this.serverApi = serverApi;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public void run() {
        // Toast.makeText needs a Looper on the calling thread, so one is prepared before the first
        // toast.
        Looper.prepare();
        try {
            Toast.makeText(context, "Sending saved reports", Toast.LENGTH_LONG).show();

            JSONObject jsonObject = OfflineCache.loadJson(cityCode, city.getCityLanguage(context, cityCode), CitySettingsActivity.DEFECTS_TO_SEND_KEY, reportId + ".json");
            Bitmap image = OfflineCache.loadImage(cityCode, CitySettingsActivity.DEFECTS_TO_SEND_KEY, reportId + ".jpg");
            // A report missing either its JSON or its JPEG is only logged and stays queued.
            if (jsonObject != null && image != null) {
                jsonObject.remove("saved");
                JSONObject postedReport = serverApi.putDefect(cityCode, city.getCityLanguage(context, cityCode), jsonObject);
                // A reply without "id" throws JSONException, and the report stays queued.
                String defectId = postedReport.getString("id");
                // A failed picture upload or cache write is only printed; the report still counts
                // as sent below.
                try {
                    serverApi.uploadImage(cityCode, city.getCityLanguage(context, cityCode), image, SslHelper.buildUrl(("/v1/defects/" + defectId + "/picture")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    OfflineCache.saveJson(cityCode, city.getCityLanguage(context, cityCode), "munServices", defectId + ".json", postedReport);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The report goes to DEFECTS_KEY before the saved entry and files are deleted. If
                // posting throws, nothing below runs and the report stays queued.
                SharedPreferences pref = context.getSharedPreferences(CitySettingsActivity.DEFECTS_KEY, 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(defectId, cityCode);
                editor.commit();
                // commit writes every pending change in the shared editor, which may include
                // removals made by other tasks.
                prefsEditor.remove(reportId);
                prefsEditor.commit();
                OfflineCache.deleteResource(cityCode, city.getCityLanguage(context, cityCode), CitySettingsActivity.DEFECTS_TO_SEND_KEY, reportId + ".json");
                OfflineCache.deleteImage(cityCode, CitySettingsActivity.DEFECTS_TO_SEND_KEY, reportId + ".jpg");
                Toast.makeText(context, "Reports has been sent", Toast.LENGTH_LONG).show();
            } else {
                AppLog.logError("ERROR", "Unsend Report ERROR");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
