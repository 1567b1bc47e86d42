/*
 * Refreshes the video's remaining-time label and progress bar from the VideoView's position and
 * duration. It runs on the UI thread, posted once a second by ProgressTask.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.util.TypedValue;
import android.widget.RelativeLayout;

class ProgressUpdater implements Runnable {
	final ProgressTask task;
	
	ProgressUpdater(ProgressTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Splits the remaining milliseconds into clock parts, e.g. 3725000 ms remaining gives
		// hours 1, minutes 2 and seconds 5, shown as "01:02:05".
		int seconds = (task.activity.videoView.getDuration() - task.activity.videoView
				.getCurrentPosition()) / 1000 % 60;
		int minutes = (task.activity.videoView.getDuration() - task.activity.videoView
				.getCurrentPosition()) / (1000 * 60) % 60;
		int hours = (task.activity.videoView.getDuration() - task.activity.videoView
				.getCurrentPosition()) / (1000 * 60 * 60) % 24;
		String secondsText = seconds < 10 ? "0" + seconds : seconds + "";
		String minutesText = minutes < 10 ? "0" + minutes : minutes + "";
		String hoursText = hours < 10 ? "0" + hours : hours + "";
		// The hours part is dropped when zero, so 65000 ms remaining reads "01:05".
		hoursText = hours > 0 ? hoursText + ":" : "";
		task.activity.timeText.setText(hoursText + minutesText + ":"
				+ secondsText);
		// The bar is 5 dp tall, converted to pixels for the current screen density.
		float barHeight = TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						5,
						task.activity.getResources().getDisplayMetrics());
		// Float division, so a zero duration gives NaN or infinity here instead of throwing.
		float playedFraction = task.activity.videoView
				.getCurrentPosition()
				/ (float) task.activity.videoView.getDuration();
		// Bar width grows with playback, e.g. 30 s played of 120 s on an 800 px wide view gives
		// 200 px.
		float barWidth = task.activity.videoView
				.getMeasuredWidth() * playedFraction;
		task.activity.timeBar
				.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) barWidth, (int) barHeight));

	}

}
