/*
 * Queues a download for each folder the user marked in preferences. On Wi-Fi it appends one task
 * per marked folder to the application-wide queue, and each task is told its queue index. The
 * first task is started only when the queue was empty beforehand. Off Wi-Fi it asks for
 * confirmation first, and the confirm listener repeats the same queueing.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;

class CityDataDownloadClickListener implements View.OnClickListener {

    final CityDataControllCityActivity activity;

    CityDataDownloadClickListener(final CityDataControllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // check Wi-Fi connection
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked, so a phone on mobile data gets the confirmation
        // dialog.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnectedOrConnecting()) {

            // on Wi-Fi - queue the selected folders for download
            final int queuedBefore = ((SmartCity) activity.getApplication()).items.size();
            // Each new task's index is the queue size when it is created. With two tasks already
            // queued, the next marked folder gets index 2, and loadFolder receives that same
            // index.
            for (final String key : activity.folderNames) {
                if (activity.prefs.getBoolean(key, false)) {
                    ((SmartCity) activity.getApplication()).items.add(new CityDownloadBackgroundTask(activity, activity.currentCity, activity.appDataStore, activity.appServices, key, ((SmartCity) activity.getApplication()).items.size(), false));
                    activity.loadFolder(((SmartCity) activity.getApplication()).items.size() - 1);
                }
            }

            // Start the first queued download
            if (queuedBefore == 0 && ((SmartCity) activity.getApplication()).items.size() > 0) {
                ((CityDownloadBackgroundTask) ((SmartCity) activity.getApplication()).items.get(0)).start();
            }

        } else {
            // Off Wi-Fi the download waits for the user. The positive button queues the marked
            // folders as above; the negative button does nothing.
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(R.string.city_data_download_mn_title));
            alertDialog.setMessage(activity.getString(R.string.city_data_download_mn_message));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.city_data_download_mn_message_positive), new DownloadConfirmListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.city_data_download_mn_message_negative), new DownloadCancelListener(this));
            alertDialog.show();
        }
    }
}
