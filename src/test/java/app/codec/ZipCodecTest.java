/*
 * Checks that ZipCodec restores what it compressed, an empty array included, and that
 * decompressing bytes it did not produce throws CodecException.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import app.coding.CodecException;

import org.junit.Test;

public class ZipCodecTest {

	@Test
	public void roundTripGivesTheBytesBack() throws Exception {
		ZipCodec codec = new ZipCodec();
		byte[] payload = "some payload, some payload".getBytes("UTF-8");
		assertArrayEquals(payload, codec.decompress(codec.compress(payload)));
		assertArrayEquals(new byte[0], codec.decompress(codec.compress(new byte[0])));
	}

	@Test
	public void bytesThatHoldNoEntryAreRejected() throws Exception {
		try {
			// Plain text goes straight to decompress, so the call must fail rather than return
			// bytes.
			new ZipCodec().decompress("not a zip".getBytes());
			fail("decompressed bytes that hold no entry");
		} catch(CodecException expected) {
		}
	}

}
