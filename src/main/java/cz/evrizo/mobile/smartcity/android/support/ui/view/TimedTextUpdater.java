/*
 * A Runnable that calls showNext on the TimedTextView it was built with, once per run.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

class TimedTextUpdater implements Runnable {
	
	final TimedTextView a;
	
	TimedTextUpdater(TimedTextView textView) {
		a = textView;
	}
	
	@Override
	public void run() {
		a.showNext();
	}
	
}
