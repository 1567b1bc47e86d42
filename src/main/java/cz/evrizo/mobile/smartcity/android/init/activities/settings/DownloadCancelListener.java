/*
 * Negative button of the off-Wi-Fi download dialog. It leaves the download queue untouched, so
 * choosing it queues nothing.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final CityDataDownloadClickListener parent;

    DownloadCancelListener(final CityDataDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // do nothing
    }
}
