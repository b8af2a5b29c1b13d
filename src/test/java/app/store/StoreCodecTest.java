/*
 * Checks that StoreCodec round-trips data with and without a dictionary, and that decompress
 * refuses input it cannot read.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import app.coding.CodecException;
import org.junit.Test;

public class StoreCodecTest {

	private static final byte[] PAYLOAD = "key value key value key value".getBytes();
	private static final byte[] DICTIONARY = "key value".getBytes();

	@Test
	public void roundTripWithoutAndWithDictionary() throws Exception {
		StoreCodec plain = new StoreCodec(null);
		assertArrayEquals(PAYLOAD, plain.decompress(plain.compress(PAYLOAD)));
		// Empty input still yields a finished stream that inflates to nothing.
		assertArrayEquals(new byte[0], plain.decompress(plain.compress(new byte[0])));
		StoreCodec withDictionary = new StoreCodec(DICTIONARY);
		assertArrayEquals(PAYLOAD, withDictionary.decompress(withDictionary.compress(PAYLOAD)));
	}

	@Test
	public void rejectsWhatItCannotRead() throws Exception {
		byte[] plain = new StoreCodec(null).compress(PAYLOAD);
		// Dropping the last three bytes cuts into the stream's trailing checksum, so inflation
		// runs out of input before it finishes.
		byte[] cut = new byte[plain.length - 3];
		System.arraycopy(plain, 0, cut, 0, cut.length);
		byte[] withDictionary = new StoreCodec(DICTIONARY).compress(PAYLOAD);

		assertRejected(new StoreCodec(null), "no zlib stream".getBytes());
		assertRejected(new StoreCodec(null), cut);
		// A codec without a dictionary cannot meet the inflater's request for one.
		assertRejected(new StoreCodec(null), withDictionary);
		// A different dictionary fails the inflater's checksum check.
		assertRejected(new StoreCodec("another".getBytes()), withDictionary);
	}

	private static void assertRejected(StoreCodec codec, byte[] data) {
		try {
			codec.decompress(data);
			fail("decompressed bytes it should reject");
		} catch(CodecException expected) {
		}
	}

}
