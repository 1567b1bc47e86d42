package cz.evrizo.mobile.smartcity.android.support.b;

/**
 * Interface for classes which are able to schedule tasks
 */
public interface TaskScheduler {
	
	/**
	 * Schedules task for later run
	 */
	public void schedule(Runnable task, int timeout);
	
	/**
	 * Schedules task for later run
	 */
	public void schedule(Runnable task, String timestamp);
}
