package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text view updating its text content after given x seconds interval or on user touch
 */
public class TimedTextView extends TextView {

    /** Handler used to post scheduled tasks */
    private Handler handler = new Handler();

    /** Runnable to be queued after every interval */
    private Runnable advanceTask = new TimedTextUpdater(this);

    /** Index of next text to display */
    private int index = 0;

    /** Flag to enable instant update/advance on touch event */
    private boolean autoAdvance = false;

    /** Text strings to use */
    private String[] texts;

    /** Update interval */
    private long time;

    /** Default update interval */
    public static long DEFAULT_TIME = 5000;

    /**
     * Constructors start nothing. time stays 0 until start() or setTime() sets it.
     */
    public TimedTextView(Context context) {
        super(context);
    }

    public TimedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the TextView to display next text. If there are no more texts, it returns to the first one.
     */
    public void showNext()
    {
        // With no texts the view is cleared, but the advance task is still rescheduled.
        if (texts == null || texts.length == 0)
        {
            this.setText("");
        }
        else
        {
            // index wraps around: with 3 texts the order is 0, 1, 2, then 0 again.
            if (index < texts.length)
            {
                setText(texts[index]);
                index++;
            }
            else
            {
                index = 0;
                setText(texts[index]);
                index++;
            }
        }

        // Removing the pending task first keeps touch advances from stacking extra timers.
        handler.removeCallbacks(advanceTask);
        handler.postDelayed(advanceTask, time);
    }

    /**
     * Start displaying all the texts by queueing the task to advance every x seconds, given by its Interval
     * @param texts array of Texts to be displayed
     * @param time  Interval
     * @param autoAdvance whether a touch advances to the next text
     */
    public void start(String[] texts, long time, boolean autoAdvance) {
        setTime(time);
        this.texts = texts;
        this.autoAdvance = autoAdvance;

        showNext();
        handler.postDelayed(advanceTask, time);
    }

    /**
     * @return interval to be displaying texts [milliseconds]
     */
    public long getTime() {
        return time;
    }

    @Override
    protected void onDetachedFromWindow() {

        // Safeguard to not have any unattended tasks running when view is detached from Activity
        handler.removeCallbacks(advanceTask);
        // Callbacks are removed before the view leaves its window, so no advance runs on a
        // detached view.
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Advance the text with button touch, if allowed
        if(event.getAction() == MotionEvent.ACTION_DOWN && autoAdvance) {
            showNext();
        }

        // Every event is consumed, even with autoAdvance off, so touches never pass to the parent.
        return true;
    }

    /**
     * Sets the refresh time
     * @param time_mil  time to refresh the texts [milliseconds]
     */
    public void setTime(long time_mil) {
        // Only affects advances posted after this call.
        time = time_mil;
    }
}
