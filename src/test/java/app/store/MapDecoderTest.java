/*
 * Checks that MapDecoder rebuilds a two-entry map from length-prefixed records after they pass
 * through the matching codec. The pairings are a default decoder with a StoreCodec that has no
 * dictionary, a dictionary decoder with a StoreCodec holding the same dictionary, and a decoder
 * built on a ZipCodec. Cut, negative-length and uncompressed inputs must all raise IOException.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.codec.ZipCodec;
import app.coding.Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class MapDecoderTest {

	private static byte[] records() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		String[] fields = { "name", "alice", "age", "42" };
		for(int i = 0; i < fields.length; i++) {
			// Each field is a 4-byte big-endian length followed by its characters, with keys and
			// values alternating. writeBytes keeps only each char's low byte, so the lengths match
			// for these ASCII fields.
			out.writeInt(fields[i].length());
			out.writeBytes(fields[i]);
		}
		return bytes.toByteArray();
	}

	private static ByteArrayMap read(MapDecoder decoder, Codec codec, byte[] records) throws Exception {
		return decoder.read(new ByteArrayInputStream(codec.compress(records)));
	}

	private static void assertHoldsBoth(ByteArrayMap map) {
		assertEquals(2, map.size());
		assertArrayEquals("alice".getBytes(), map.get("name"));
		assertArrayEquals("42".getBytes(), map.get("age"));
	}

	@Test
	public void readsRecordsStoredWithTheDefaultCodec() throws Exception {
		assertHoldsBoth(read(new MapDecoder(), new StoreCodec(null), records()));
	}

	@Test
	public void readsRecordsWithADictionaryOrAnotherCodec() throws Exception {
		byte[] dictionary = "namealiceage".getBytes();
		assertHoldsBoth(read(new MapDecoder(dictionary), new StoreCodec(dictionary), records()));
		assertHoldsBoth(read(new MapDecoder(new ZipCodec()), new ZipCodec(), records()));
	}

	@Test
	public void badInputGivesIOException() throws Exception {
		byte[] all = records();
		byte[] cut = new byte[all.length - 1];
		System.arraycopy(all, 0, cut, 0, cut.length);
		// 0xFFFFFFFE reads as a length of -2, and one stray byte follows it.
		byte[] negative = new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFE, 'k' };

		assertRejected(new StoreCodec(null).compress(cut));
		assertRejected(new StoreCodec(null).compress(negative));
		// Raw records that were never compressed must also be refused.
		assertRejected(records());
	}

	private static void assertRejected(byte[] stored) {
		try {
			new MapDecoder().read(new ByteArrayInputStream(stored));
			fail("read bad input");
		} catch(IOException expected) {
		}
	}

}
