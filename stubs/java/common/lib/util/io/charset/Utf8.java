/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.io.charset;

import java.nio.charset.Charset;

public final class Utf8 {

	public static final Charset CHARSET = Charset.forName("UTF-8");

	private Utf8() {
	}
}
