/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

public final class Platform {

	private Platform() {
	}

	public static PackageManager getPackageManager(Context context) {
		return context.getPackageManager();
	}

	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
