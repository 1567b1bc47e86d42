/*
 * Background task that finds the official for the activity's section, loading the sections first
 * when none are stored. Once an official is found, it posts OfficialDetailBinder to the UI thread.
 * Storage failures and other errors are logged and reported with different messages.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class OfficialDetailLoadTask extends BackgroundTask {
	/**
	 * The activity whose appConfig, city and section id are read and whose official field is
	 * written; OfficialDetailBinder reaches it through this field.
	 */
	final MunicipalAuthoritySectionOfficialDetailActivity detailActivity;

	public OfficialDetailLoadTask(MunicipalAuthoritySectionOfficialDetailActivity detailActivity, Activity activity) {
		super(activity);
		this.detailActivity = detailActivity;
	}

	@Override
	public void run() {
		try {
			// An empty stored list triggers loadSections for this same section, followed by a
			// second lookup. A null list throws here and ends in the remote-API error message.
			if (detailActivity.appConfig.getSections(detailActivity.currentCity, detailActivity.sectionId).size() > 0) {
				detailActivity.official = detailActivity.findOfficial(detailActivity.appConfig.getSections(detailActivity.currentCity,
								detailActivity.sectionId));
			} else {
				detailActivity.appConfig.loadSections(detailActivity.sectionId, detailActivity.currentCity, detailActivity);
				detailActivity.official = detailActivity.findOfficial(detailActivity.appConfig.getSections(detailActivity.currentCity,
								detailActivity.sectionId));
			}
		} catch (StorageException e) {
			AppLog.logErrorWithException(MunicipalAuthoritySectionOfficialDetailActivity.logTag, "Error obtaining monument detail",
							e);
			// StorageException is caught before the general Exception, so it gets the
			// not-connected message instead of the remote-API one.
			showMessage(R.string.app_error_not_connected);
		} catch (Exception e) {
			AppLog.logErrorWithException(MunicipalAuthoritySectionOfficialDetailActivity.logTag, "Error obtaining monument detail",
							e);
			showMessage(R.string.app_error_remote_api_call);
		}

		// The binder is posted only for a non-null official, so a failed lookup leaves the screen
		// unbound.
		if (detailActivity.official != null) {
			postToUi(new OfficialDetailBinder(this));
		}

	}
}
