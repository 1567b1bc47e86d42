/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoCloser {

	private IoCloser() {
	}

	/** Closes the stream, if any, and ignores a failure to close it. */
	public static void close(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			// nothing to do: the data was already written or read
		}
	}
}
