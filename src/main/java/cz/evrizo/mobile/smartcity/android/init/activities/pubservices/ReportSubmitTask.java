/*
 * Sends a defect report built from the DefectReportingActivity form, either to the server or to an
 * offline queue. Online, putDefect sends the JSON and saveReport stores the server's reply under
 * its id. uploadImage then sends the photo to a URL built from that id. Offline, the JSON and
 * photo are cached under the description text and recorded in shared preferences. Either way,
 * run() records failed and resultMessage and posts ReportResultTask, which reads them.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.OfflineCache;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportSubmitTask extends BackgroundTask {

    final DefectReportingActivity reportingActivity;
    /**
     * Set only in run()'s catch blocks; ReportResultTask finishes the activity only while this
     * stays false.
     */
    boolean failed = false;
    boolean saveLocally = false;
    /**
     * Stays empty unless one of the two paths completes.
     */
    String resultMessage = "";

    public ReportSubmitTask(DefectReportingActivity activity, Activity view, boolean saveLocally) {
        super(view);
        this.reportingActivity = activity;
        this.saveLocally = saveLocally;
    }

    /**
     * Builds the report JSON. "cat" is a one-element array holding the selected category, "igc" is
     * the city id, "dsc" the description and "cad" the additional info. "loc" is the place text
     * and "geo" is [longitude, latitude]. Offline reports also get "saved": true.
     */
    private JSONObject buildReportJson(boolean offlineMode) {
        JSONObject jsonReport = new JSONObject();

        // The spinner position indexes suggestions directly; this works because the adapter was
        // built from that same array.
        AppLog.logError("CAT", this.reportingActivity.suggestions[this.reportingActivity.categorySpinner
                .getSelectedItemPosition()]);

        try {
            if (offlineMode) {
                jsonReport.put("saved", true);
            }
            JSONArray jsonCategories = new JSONArray();
            jsonCategories
                    .put(this.reportingActivity.suggestions[this.reportingActivity.categorySpinner
                            .getSelectedItemPosition()]);
            jsonReport.put("cat", jsonCategories);

            jsonReport.put("igc", this.reportingActivity.currentCity.id);
            jsonReport.put("dsc", this.reportingActivity.descriptionInput.getText());
            jsonReport.put("cad",
                    this.reportingActivity.additionalInfoInput.getText());

            // Just add location for defect
            if (this.reportingActivity.placeLocationSpinner.getSelectedItemPosition() == 0
                    && this.reportingActivity.location != null) {
                JSONArray geoCoords = new JSONArray();

                geoCoords.put(this.reportingActivity.location.getLongitude());
                geoCoords.put(this.reportingActivity.location.getLatitude());

                jsonReport.put("geo", geoCoords);
                jsonReport.put("loc",
                        this.reportingActivity.placeInput.getText().toString());
            } else {
                List<Address> matchingAddresses;

                // If no new location was chosen from address, we try to
                // geocode the chosen one (from the text box)

                if (this.reportingActivity.selectedAddress == null) {
                    matchingAddresses = AppUtils.geocodeAddress(this.reportingActivity.placeInput.getText().toString(),
                            this.reportingActivity);

                    if (matchingAddresses != null && matchingAddresses.size() > 0) {
                        this.reportingActivity.selectedAddress = matchingAddresses.get(0);
                    }
                }

                // If no address was chosen from the text box or address was
                // chosen but no geocode or anything => create defect from
                // location
                if (this.reportingActivity.selectedAddress == null
                        && this.reportingActivity.location != null) {
                    JSONArray geoCoords = new JSONArray();

                    geoCoords.put(this.reportingActivity.location.getLongitude());
                    geoCoords.put(this.reportingActivity.location.getLatitude());

                    jsonReport.put("geo", geoCoords);
                    jsonReport.put("loc",
                            this.reportingActivity.placeInput.getText().toString());
                } else {
                    JSONArray geoCoords;
                    // This branch is reached either with a selected address or with neither an
                    // address nor a location.
                    if (this.reportingActivity.selectedAddress != null) {
                        geoCoords = new JSONArray();
                        geoCoords.put(this.reportingActivity.selectedAddress.getLongitude());
                        geoCoords.put(this.reportingActivity.selectedAddress.getLatitude());

                    } else {
                        // Default coordinates when neither an address nor
                        // a location is available
                        geoCoords = new JSONArray();
                        // These placeholders are stored as strings, unlike the numeric coordinates
                        // in the other branches.
                        geoCoords.put("0.0");
                        geoCoords.put("0.0");
                    }
                    jsonReport.put("geo", geoCoords);
                    jsonReport.put("loc",
                            this.reportingActivity.placeInput.getText().toString());
                }
            }

        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still returned and
            // sent.
            e.printStackTrace();
        }
        AppLog.logVerbose("JSON", jsonReport.toString());
        return jsonReport;
    }

    /**
     * Takes the server's reply: its "id" becomes photoPath, which names the cached JSON file and
     * the picture upload URL. A reply without "id" throws, and run() marks the report failed.
     */
    private void saveReport(JSONObject jsonReport) throws JSONException {
        AppLog.logVerbose("", jsonReport.toString());

        this.reportingActivity.photoPath = jsonReport.getString("id");

        try {
            OfflineCache.saveJson(
                    this.reportingActivity.currentCity.id,
                    ((SmartCity) this.reportingActivity.getApplication())
                            .getCityLanguage(activity, this.reportingActivity.currentCity),
                    "munServices",
                    this.reportingActivity.photoPath + ".json", jsonReport);
        } catch (IOException e) {
            // A failed cache write is swallowed, so the preference entry below is still written.
            e.printStackTrace();
        }

        // The preference entry maps the server id to the city id.
        this.reportingActivity.preferencesEditor.putString(this.reportingActivity.photoPath,
                this.reportingActivity.currentCity.id);
        this.reportingActivity.preferencesEditor.commit();
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        try {
            String language = ((SmartCity) this.reportingActivity.getApplication())
                    .getCityLanguage(activity, this.reportingActivity.currentCity);
            // A five-character locale is cut to its language part, for example "en_US" to "en";
            // only putDefect gets this short form.
            if (language.length() == 5) {
                // We want two chars code
                language = language.substring(0, 2);

            }
            AppLog.logVerbose("language", language);

            if (!saveLocally) {
                JSONObject jsonReport = this.reportingActivity.appDataStore.putDefect(
                        this.reportingActivity.currentCity.id, language,
                        buildReportJson(false));

                // Must run before uploadImage, because the upload URL is built from the photoPath
                // it sets.
                saveReport(jsonReport);

                // The upload and the cache write in saveReport use the full, untrimmed city
                // language.
                this.reportingActivity.appDataStore.uploadImage(
                        this.reportingActivity.currentCity.id,
                        ((SmartCity) this.reportingActivity.getApplication())
                                .getCityLanguage(activity, this.reportingActivity.currentCity),
                        this.reportingActivity.fullBitmap,
                        SslHelper.buildUrl("/v1/defects/" + this.reportingActivity.photoPath + "/picture"));

                this.resultMessage = activity
                        .getString(R.string.report_sended);
            } else {
                // Offline files are named after the description text, for example "Broken
                // lamp.json" and "Broken lamp.jpg"; a second report with the same description
                // replaces the first.
                OfflineCache.saveJson(this.reportingActivity.currentCity.id,
                        ((SmartCity) this.reportingActivity.getApplication())
                                .getCityLanguage(activity,
                                        this.reportingActivity.currentCity),
                        CitySettingsActivity.DEFECTS_TO_SEND_KEY,
                        this.reportingActivity.descriptionInput.getText().toString()
                                + ".json", buildReportJson(true));
                OfflineCache.saveImage(this.reportingActivity.currentCity.id,
                        CitySettingsActivity.DEFECTS_TO_SEND_KEY,
                        this.reportingActivity.descriptionInput.getText().toString()
                                + ".jpg", this.reportingActivity.fullBitmap);

                // This preferences file, opened with mode 0 (private), maps each queued
                // description to its city id; commit() writes it synchronously.
                SharedPreferences.Editor preferencesEditor = this.reportingActivity
                        .getSharedPreferences(
                                CitySettingsActivity.DEFECTS_TO_SEND_KEY, 0)
                        .edit();
                preferencesEditor.putString(this.reportingActivity.descriptionInput
                        .getText().toString(), this.reportingActivity.currentCity.id);
                preferencesEditor.commit();

                this.resultMessage = activity
                        .getString(R.string.report_saved);
            }

            // Reached only after a successful send or save; it clears the cached data type 30, the
            // same type CategoryLoadTask reads.
            this.reportingActivity.appConfig
                    .clearType(30);

        } catch (StorageException e) {
            AppLog.logErrorWithException(DefectReportingActivity.TAG,
                    "Error sending json", e);
            showMessage(R.string.app_error_not_connected);
            // Keeps ReportResultTask from closing the form, so the user can try again.
            this.failed = true;
        } catch (Exception e) {
            AppLog.logErrorWithException(DefectReportingActivity.TAG,
                    "Error sending json", e);
            showMessage(R.string.app_error_remote_api_call);
            this.failed = true;
        }

        // Posted on both success and failure; ReportResultTask decides what to do from the failed
        // flag.
        postToUi(new ReportResultTask(this));

        hideProgress(R.id.progress_indicator);
    }
}
