/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.check;

public final class Throwables {

	private Throwables() {
	}

	/** Returns the exception as an unchecked one, for the caller to throw. */
	public static RuntimeException propagate(Exception e) {
		if (e instanceof RuntimeException)
			return (RuntimeException) e;
		return new RuntimeException(e);
	}
}
