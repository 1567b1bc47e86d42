package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread each second and posts a ProgressUpdater to the UI thread,
 * since views may only change there.
 */
class ProgressTask extends TimerTask {
	final VideoTestActivity activity;
	
	ProgressTask(VideoTestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ProgressUpdater(this));
		
	}   

}
