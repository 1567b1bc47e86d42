/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.check;

public final class Checks {

	private Checks() {
	}

	/** Throws IllegalArgumentException with the message when the condition is false. */
	public static void checkArgument(boolean condition, String message) {
		if (!condition)
			throw new IllegalArgumentException(message);
	}
}
