/*
 * Decodes a stream into a ByteArrayMap: the whole input is read, passed through a codec's
 * decompress, then split into length-prefixed key and value records. A StoreCodec is used when no
 * codec is given.
 */
package app.store;

import app.coding.Codec;
import app.coding.CodecException;
import app.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MapDecoder {

	private Codec codec;

	private static final String[] labels = {

			"".intern(),
			"".intern(),
			"".intern(),
			"".intern(),
			"".intern(),
			"".intern(),
			"".intern(),

	};

	public MapDecoder() {
		this((Codec) null);
	}

	public MapDecoder(Codec codec) {
		setCodec(codec);
	}

	public MapDecoder(byte[] data) {
		setCodec(new StoreCodec(data));
	}

	protected void setCodec(Codec c) {
		if (c != null) {
			codec = c;
		} else {
			codec = new StoreCodec(null);
		}
	}

	protected Codec getCodec() {
		return codec;
	}

	public ByteArrayMap read(InputStream stream) throws IOException {
		ByteArrayMap map = new ByteArrayMap();
		readInto(map, stream);
		return map;
	}

	public void readInto(ByteArrayMap map, InputStream stream) throws IOException {
		parseRecords(map, ByteUtils.readAll(stream));
	}

	/**
	 * Each record is a 4-byte key length, the key bytes, a 4-byte value length and the value, so
	 * key "ab" with a 3-byte value takes 4+2+4+3 = 13 bytes. Empty decompressed data adds nothing,
	 * and a repeated key keeps its last value.
	 */
	public void parseRecords(ByteArrayMap map, byte[] bits) throws IOException {

		ByteArrayInputStream in = null;

		try {
			in = new ByteArrayInputStream(getCodec().decompress(bits));
		} catch (CodecException e) {
			// Codec failures are rethrown as IOException, the only checked exception this method
			// declares.
			throw new IOException(labels[3] + e.toString());
		}

		while (in.available() > 0) {

			byte[] headBits = null;

			// key length 4 bytes long

			int lengthPieceLength = 4;
			// Each field is checked against the bytes remaining, so a record cut short raises
			// IOException while records already parsed stay in the map.
			if (in.available() < lengthPieceLength) {
				throw new IOException(labels[2]);
			}
			headBits = new byte[lengthPieceLength];
			in.read(headBits, 0, lengthPieceLength);
			int keyLength = ByteUtils.toInt(headBits);
			// Key lengths outside 0 to 1000, and value lengths outside 0 to 500000, are rejected
			// before any buffer is allocated, so a corrupt length cannot force a huge allocation.
			if (keyLength < 0 || keyLength > 1000) { // more than 1000 character
																								// key? unlikely
				throw new IOException(labels[1] + keyLength);
			}
			if (in.available() < keyLength) {
				throw new IOException(labels[6]);
			}
			headBits = new byte[keyLength];
			in.read(headBits, 0, keyLength);
			// Key bytes are decoded with the platform default charset.
			String key = new String(headBits);

			// value length 4 bytes

			if (in.available() < lengthPieceLength) {
				throw new IOException(labels[0]);
			}
			headBits = new byte[lengthPieceLength];
			in.read(headBits, 0, lengthPieceLength);
			int valueLength = ByteUtils.toInt(headBits);
			if (valueLength < 0 || valueLength > 500000) { // more than half meg of
																											// data. no way.
				throw new IOException(labels[5] + valueLength);
			}
			if (in.available() < valueLength) {
				throw new IOException(labels[4]);
			}
			headBits = new byte[valueLength];
			in.read(headBits, 0, valueLength);
			map.put(key, headBits);
		}
	}

}
