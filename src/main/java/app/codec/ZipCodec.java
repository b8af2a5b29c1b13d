/*
 * Wraps a byte array as the single entry of an in-memory ZIP archive and unpacks it again,
 * reporting any I/O failure as a CodecException.
 */
package app.codec;

import app.coding.Codec;
import app.coding.CodecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCodec extends Codec {
	private static final String entryName = "".intern();

	public byte[] compress(byte[] data) throws CodecException {
		ByteArrayOutputStream baos = null;
		ZipOutputStream zos = null;
		try {
			baos =  new ByteArrayOutputStream();
			zos =  new ZipOutputStream(baos);
			ZipEntry entry = new ZipEntry(entryName);
			zos.putNextEntry(entry);
			zos.write(data, 0, data.length);
			zos.flush();
			// Closing finishes the entry and writes the archive's trailing directory, so the bytes
			// are taken only after this call.
			zos.close();
			return baos.toByteArray();
		} catch(IOException ioe) {
			throw new CodecException(ioe);
		}
	}

	public byte[] decompress(byte[] data) throws CodecException {
		ByteArrayInputStream bais = null;
		ZipInputStream zis = null;
		try {
			bais =  new ByteArrayInputStream(data);
			zis =  new ZipInputStream(bais);
			ZipEntry entry = zis.getNextEntry();
			// Input that holds no entry is rejected rather than returned as empty output.
			if (entry == null) throw new ZipException();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[128];
			int b = 0;
			// Only the first entry is read: read returns -1 at the end of the current entry, which
			// ends the loop, and a zero-byte read writes nothing.
			while (b >= 0) {
				b = zis.read(buffer, 0, buffer.length);
				if (b < 1) continue;
				baos.write(buffer, 0, b);
			}
			byte[] output = baos.toByteArray();
			zis.close();
			return output;
		} catch(IOException ioe) {
			throw new CodecException(ioe);
		}
	}

}
