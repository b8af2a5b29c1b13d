/*
 * Returns the SHA-1 digest of a byte array and rethrows a missing algorithm as an unchecked
 * exception.
 */
package app.coding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashing {

	public static byte[] hash(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch(NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

}
