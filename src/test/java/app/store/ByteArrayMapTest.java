/*
 * Checks how ByteArrayMap filters entries in putAll, compares maps in equals and converts itself
 * to Properties.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

public class ByteArrayMapTest {

	/**
	 * Builds a two-entry map from strings and stores the values as bytes in the platform charset.
	 */
	private static ByteArrayMap map(String key1, String value1, String key2, String value2) {
		ByteArrayMap map = new ByteArrayMap();
		map.put(key1, value1.getBytes());
		map.put(key2, value2.getBytes());
		return map;
	}

	@Test
	public void putAllKeepsOnlyStringToBytesEntries() {
		Hashtable table = new Hashtable();
		table.put("a", "1".getBytes());
		table.put("b", "not bytes");
		table.put(new Integer(3), "3".getBytes());
		ByteArrayMap map = new ByteArrayMap();
		map.putAll(table);
		// Of the three entries, only the one with a String key and a byte[] value is kept; "b" and
		// the Integer key are dropped.
		assertEquals(1, map.size());
		assertArrayEquals("1".getBytes(), map.get("a"));
		assertNull(map.get("b"));
	}

	@Test
	public void equalsComparesContent() {
		ByteArrayMap map = map("a", "1", "b", "2");
		// Values come from separate getBytes arrays, so equality must compare contents; a missing
		// entry, a different value or a different key each makes the maps unequal.
		assertEquals(map, map("a", "1", "b", "2"));
		ByteArrayMap smaller = new ByteArrayMap();
		smaller.put("a", "1".getBytes());
		assertFalse(map.equals(smaller));
		assertFalse(map.equals(map("a", "1", "b", "3")));
		assertFalse(map.equals(map("a", "1", "c", "2")));
	}

	@Test
	public void toPropertiesGivesTheValuesAsText() {
		assertEquals("1", map("a", "1", "b", "2").toProperties().getProperty("a"));
	}

}
