/*
 * Toggles video playback on a play-button tap. A playing video is paused and the play icon is
 * shown. A stopped video resumes if it has not reached its end. Otherwise it is rewound, and
 * SeekCompleteListener resumes playback once the seek completes.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

class PlayPauseListener implements View.OnClickListener {
	final VideoTestActivity activity;
	
	PlayPauseListener(VideoTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.videoView.isPlaying()) {			
			activity.videoView.pause();			
			activity.playButton.setImageResource(R.drawable.ic_play);
		} else {
			AppLog.logError("videoView", activity.videoView.getCurrentPosition()+" OF "+activity.videoView.getDuration());
			// A position equal to the duration means playback reached the end, so a plain start is
			// not used.
			if (activity.videoView.getCurrentPosition() < activity.videoView
					.getDuration()) {
				activity.videoView.start();
				// Clears the button image while the video plays.
				activity.playButton.setImageResource(0);
			} else {
				// Shows the progress image while rewinding; SeekCompleteListener clears it once
				// the seek completes.
				activity.playButton
						.setImageResource(R.drawable.progress_large_holo);
				activity.videoView.seekTo(0);
			}
		}
	}
}
