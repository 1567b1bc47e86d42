package cz.evrizo.mobile.smartcity.android.support.ui;

import android.media.MediaPlayer;

/**
 * After a seek completes, as after the rewind in PlayPauseListener, resumes the video and clears
 * the play button image.
 */
class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final VideoTestActivity activity;
	
	SeekCompleteListener(VideoTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {	
			activity.videoView.resume();
			activity.playButton.setImageResource(0);
			

	}

}
