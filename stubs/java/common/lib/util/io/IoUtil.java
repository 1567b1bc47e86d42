/*
 * Stand-in for the outside utility library (common.lib.util) that the app calls; not served by
 * any registry. Only the members the app calls.
 */
package common.lib.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class IoUtil {

	private IoUtil() {
	}

	/** Writes all the bytes and flushes the stream. */
	public static void write(OutputStream out, byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	/** Writes the text in the given charset. */
	public static void write(OutputStream out, String text, Charset charset) throws IOException {
		write(out, text.getBytes(charset));
	}

	/** Reads the stream to its end. */
	public static byte[] read2(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/** Reads the stream to its end as text in the given charset. */
	public static String streamToString(InputStream in, Charset charset) throws IOException {
		return new String(read2(in), charset);
	}

	/** Reads the stream to its end as text in the named charset. */
	public static String streamToString(InputStream in, String charsetName) throws IOException {
		return streamToString(in, Charset.forName(charsetName));
	}
}
