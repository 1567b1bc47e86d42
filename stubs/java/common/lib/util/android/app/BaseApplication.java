/*
 * Stand-in for the outside utility library's Application base class (common.lib.util) that
 * SmartCity extends; not served by any registry. Only the members the app calls.
 */
package common.lib.util.android.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class BaseApplication extends Application {

	/** True when the app is built debuggable. */
	public boolean isDebug() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
