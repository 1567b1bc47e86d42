/*
 * Posted with a 100 ms delay by ImageLoadedRunnable; it calls finish on that runnable's image load
 * task.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

class ResetLoadingRunnable implements Runnable {

	final ImageLoadedRunnable owner;

	ResetLoadingRunnable( ImageLoadedRunnable runnable ) {
		owner = runnable;

	}

	@Override
	public void run() {
		owner.owner.finish();
	}

}
