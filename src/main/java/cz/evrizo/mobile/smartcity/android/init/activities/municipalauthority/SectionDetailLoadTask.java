/*
 * Background task that looks up the activity's section and, when it is not stored yet, fetches the
 * parent section's data. A found section is handed to SectionDetailBinder on the UI thread, and a
 * progress indicator is shown for the whole run.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class SectionDetailLoadTask extends BackgroundTask {

	final MunicipalAuthoritySectionDetailActivity detailActivity;

	public SectionDetailLoadTask(MunicipalAuthoritySectionDetailActivity municipalAuthoritySectionDetailActivity, Activity activity) {
		super(activity);

		this.detailActivity = municipalAuthoritySectionDetailActivity;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		try {
			detailActivity.section = detailActivity.appConfig.getSection(detailActivity.currentCity, detailActivity.sectionId);

			// Not stored yet: fetch the parent section and look it up again
			if (detailActivity.section == null) {
				detailActivity.appConfig.loadSections(detailActivity.parentId, detailActivity.currentCity, detailActivity);
				detailActivity.section = detailActivity.appConfig.getSection(detailActivity.currentCity, detailActivity.sectionId);
			}

			// If the section is still missing after the reload, the activity is finished and
			// nothing is bound.
			if (detailActivity.section == null) {
				AppLog.logError("SECTION", detailActivity.sectionId + " NOT FOUND");
				detailActivity.finish();
			}
		} catch (StorageException e) {
			AppLog.logErrorWithException(MunicipalAuthoritySectionDetailActivity.logTag, "Error obtaining monument detail", e);
			showMessage(R.string.app_error_not_connected);
		} catch (Exception e) {
			AppLog.logErrorWithException(MunicipalAuthoritySectionDetailActivity.logTag, "Error obtaining monument detail", e);
			showMessage(R.string.app_error_remote_api_call);
		}

		// The binder runs only for a non-null section; after an exception, section keeps whatever
		// value it had before.
		if (detailActivity.section != null) {
			postToUi(new SectionDetailBinder(this));
		}

		// Placed after the try block so the indicator is hidden on success, on a missing section
		// and after any caught exception.
		hideProgress(R.id.progress_indicator);

	}
}
