/*
 * Small byte helpers: equality by content, a big-endian int built from the first four bytes, and
 * draining a stream into one array.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ByteUtils {

	public static boolean equal(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	public static int toInt(byte[] b) {
		// For example, {0, 0, 1, 2} gives 258, and fewer than four bytes throws.
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

}
