/*
 * Stores byte arrays under string keys in a Hashtable, with conversion to Properties for display,
 * a clone that copies the table, and equality by array contents.
 */
package app.store;

import app.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ByteArrayMap implements Cloneable {  

	private Hashtable entries = new Hashtable();
	
	public void put(String key, byte[] value) {
		entries.put(key, value);
	}
	
	public Enumeration keys() {
		return entries.keys();
	}
	
	public byte[] get(String key) {
		return (byte[])entries.get(key);
	}
	
	public int size() {
		return entries.size();
	}
	
	/**
	 * An entry whose key is not a String or whose value is not a byte array is skipped through the
	 * caught cast failure; keys already present are overwritten.
	 */
	public void putAll(Hashtable map) {
		Enumeration ee = map.keys();
		while(ee.hasMoreElements()) {
			try {
				String key = (String)ee.nextElement();
				byte[] value = (byte[])map.get(key);
				if(value!=null) {
					put(key, value);
				}
			} catch(ClassCastException e) {
			}
		}
	}
	
	public Properties toProperties() {
		final String encoding = "";
		Properties p = new Properties();
		Enumeration e = keys();
		while(e.hasMoreElements()) {
			String  key = (String)e.nextElement();
			byte[] data = get(key);
			// If the named encoding is unsupported, the bytes are decoded with the platform
			// default charset.
			try { p.put(key, new String(data, encoding));
			} catch(UnsupportedEncodingException ue) {
			  p.put(key, new String(data));
		  }
		}
		return p;
	}

	public String toString() {
		return toProperties().toString();
	}	
	
	protected Object clone() throws CloneNotSupportedException {
		ByteArrayMap map = (ByteArrayMap)super.clone();
		// A fresh table keeps later puts on the copy away from the original, though both still
		// hold the same byte array objects.
		map.entries = new Hashtable();
		map.putAll(entries);
		return map;
	}
	
	public boolean equals(Object map) {
		if(map==null) return false;
		ByteArrayMap m2;
		try {
			m2 = (ByteArrayMap)map;
		} catch(ClassCastException cce) {
			return false;
		}
		// Equal sizes, plus every key here found in the other map with equal bytes, mean the two
		// key sets are the same.
		if(m2.size() != size() ) return false;
		Enumeration e = keys();
		while(e.hasMoreElements()) {
			String key = (String)e.nextElement();
			byte[] b1 = get(key);
			byte[] b2 = m2.get(key);
			if(b2==null) return false;
			if(!ByteUtils.equal(b1,b2)) return false;
		}
		return true;
  }
  
}
