package cz.evrizo.mobile.smartcity.android.support.ui;

import android.media.MediaPlayer;

/**
 * Once the VideoView has loaded its source, hands the MediaPlayer to setupPlayer so controls and
 * the progress timer start only then.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	
	final VideoTestActivity activity;
	
	PreparedListener(VideoTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		activity.setupPlayer(mediaPlayer);
	}

}
