/*
 * Plays the video whose address arrives in the EXTRA_URL intent extra, with a custom play button,
 * remaining-time label and progress bar. Loading starts in onCreate, and PreparedListener calls
 * setupPlayer once the player is ready. setupPlayer wires PlayPauseListener, CompletionListener
 * and SeekCompleteListener and starts a Timer that runs ProgressTask every second. The listener
 * classes read and change the package-private view fields directly. onPause cancels the timer and
 * onResume replaces it, but only after setupPlayer has created the first one.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cz.evrizo.mobile.smartcity.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoTestActivity extends BaseActivity {
	VideoView videoView;

	/**
	 * Intent extra key under which callers pass the video address.
	 */
	public static String EXTRA_URL = "url";
	String videoUrl;
	ImageView playButton;
	TextView timeText;
	View timeBar;
	Timer progressTimer;

	private TimerTask createProgressTask() {
		return new ProgressTask(this);
	}

	/**
	 * Runs once preparation finishes; until then the play button shows the progress image and taps
	 * do nothing.
	 */
	final void setupPlayer(MediaPlayer mediaPlayer) {
		playButton.setImageResource(R.drawable.ic_play);
		playButton.setOnClickListener(new PlayPauseListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));

		progressTimer = new Timer();
		// First update at once, then every 1000 ms.
		progressTimer.scheduleAtFixedRate(createProgressTask(), 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_viewer);
		Intent intent = getIntent();
		videoUrl = intent.getStringExtra(EXTRA_URL);
		playButton = (ImageView) findViewById(R.id.imageView1);
		// Shows the progress image while the video loads; setupPlayer replaces it with the play
		// icon.
		playButton.setImageResource(R.drawable.progress_large_holo);
		timeText = (TextView) findViewById(R.id.time);
		timeBar = findViewById(R.id.time_bar);
		videoView = (VideoView) findViewById(R.id.videoView1);
		// With no address, no source or prepared listener is set, so setupPlayer never runs and no
		// timer is created.
		if (videoUrl != null && videoUrl.length() > 0) {
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.setOnPreparedListener(new PreparedListener(this));

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (progressTimer != null)
			progressTimer.cancel();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Still null on the first resume after onCreate, because setupPlayer has not run yet.
		if (progressTimer != null) {
			// a cancelled timer cannot be reused
			progressTimer = new Timer();
			progressTimer.scheduleAtFixedRate(createProgressTask(), 0, 1000);
		}
	}

}
