/*
 * Deflates and inflates byte arrays in the zlib format, with an optional preset dictionary given
 * at construction; a null dictionary means none. Each direction drains its output through a
 * 1024-byte buffer until the stream is finished, then releases the native deflater or inflater.
 * Failures raised while inflating leave as CodecException.
 */
package app.store;

import app.coding.Codec;
import app.coding.CodecException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class StoreCodec extends Codec {

	private byte[] dictionary;

	public StoreCodec(byte[] data) {
		dictionary = data;
	}

	public byte[] compress(byte[] data) throws CodecException {
		Deflater deflater = new Deflater();
		if(dictionary != null) {
			deflater.setDictionary(dictionary);
		}
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while(!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	public byte[] decompress(byte[] data) throws CodecException {
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while(!inflater.finished()) {
				int n = inflater.inflate(buffer);
				out.write(buffer, 0, n);
				// Zero output with the stream unfinished means the inflater is waiting either for
				// more input, which has run out, or for a preset dictionary.
				if(n > 0 || inflater.finished()) {
					continue;
				}
				if(!inflater.needsDictionary()) {
					throw new CodecException(new EOFException());
				}
				if(dictionary == null) {
					throw new CodecException(new DataFormatException());
				}
				// A dictionary whose checksum differs from the one the stream names throws
				// IllegalArgumentException, which is caught below.
				inflater.setDictionary(dictionary);
			}
			return out.toByteArray();
		} catch(DataFormatException e) {
			throw new CodecException(e);
		} catch(IllegalArgumentException e) {
			throw new CodecException(e);
		} finally {
			inflater.end();
		}
	}

}
