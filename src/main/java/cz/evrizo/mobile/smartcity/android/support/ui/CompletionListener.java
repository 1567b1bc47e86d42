/*
 * When the video finishes, resets the activity's play button to the play icon so it shows a
 * stopped state.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.media.MediaPlayer;

import cz.evrizo.mobile.smartcity.android.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoTestActivity activity;
	
	CompletionListener(VideoTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playButton.setImageResource(R.drawable.ic_play);

	}

}
