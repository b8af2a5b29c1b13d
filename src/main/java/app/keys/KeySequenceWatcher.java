/*
 * Listens to key presses, turns each into a token and keeps a history that is hashed and compared
 * with a target byte sequence after each counted press. An optional trigger key must be held for
 * presses to be recorded, and releasing it stops recording. A reset key clears the history. Every
 * listener gets an event of type 1 on a match or type 2 otherwise.
 */
package app.keys;

import app.coding.Hashing;
import app.coding.text.TextDecoder;
import app.util.ByteUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class KeySequenceWatcher implements KeyListener {
	
	private Vector keyHistory = new Vector();
	private byte[] targetSequence = null;
	
	private Object trigger;
	private boolean hasTrigger;
	
	private boolean triggered; // true if trigger key is pressed

	private Vector listeners = new Vector();

	private Object resetKey;
	private static final String defaultKey = "".intern();
	
	public KeySequenceWatcher() {
		hasTrigger = false;
		triggered = false;
		resetKey = defaultKey;
	}
	
	public void setTrigger(Object key) {
		if(key!=null) {
			hasTrigger = true;
			trigger = key;
		}
	}

	public void setTrigger(char c) {
		setTrigger(encodeChar(c));
	}

	public void setTargetSequence(String s) {
		if(s==null) s = "";
		try {
			targetSequence = TextDecoder.decode(s);
		} catch(Exception e) {
			// When the target string cannot be decoded, a one-byte array is stored instead, so a
			// target is always set.
			targetSequence = new byte[1];
		}
	}
	
	public void setResetKey(Object key) {
		if(key!=null) {
			resetKey = key;
		} else {
			resetKey = defaultKey;
		}
	}

	public void setResetKey(char c) {
		setResetKey(encodeChar(c));
	}

	public void keyPressed(KeyEvent e) {
		Object key = keyToken(e);		
		if(hasTrigger && key.equals(trigger)) {
			triggered = true;
		}
		if(key.equals(resetKey)) {
			keyHistory.removeAllElements();
		}
		// The trigger key and the reset key are never recorded; with a trigger set, keys count
		// only while it is held.
		if (!key.equals(resetKey) && ((triggered && !key.equals(trigger)) || (!hasTrigger)) ) {
			keyHistory.addElement(key);
		}
		// Events fire on every press while triggered or with no trigger, including the reset press
		// that just emptied the history.
		if (triggered || !hasTrigger) {
			fireIfMatched();	
		}
	}

	public void keyReleased(KeyEvent e) {
		if(keyToken(e).equals(trigger)) {
			triggered = false;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	
	private void fireIfMatched() {
		KeySequenceEvent kse = null;
		// type 1: sequence matched, type 2: sequence not matched
		if(matchesSequence()) {
			kse = new KeySequenceEvent(this, 1);
		} else {
			kse = new KeySequenceEvent(this, 2);
		}
		for (int i = 0; i < listeners.size(); i++) {
			((KeySequenceListener)listeners.elementAt(i)).handleKeySequence(kse);
		}
	}
	
	private boolean matchesSequence() {
		int s = keyHistory.size();
		StringBuffer sb = new StringBuffer();
		if((hasTrigger && triggered) || !hasTrigger) {
			for(int i = 0; i < s; i++) {
				sb.append( keyHistory.elementAt(i).toString()  );
			}
			
			// Tokens are joined in order, so 'A' then 'B' gives "00410042", and a key code such as
			// 112 adds "112"; the string becomes bytes in the platform charset before hashing.
			boolean equals = ByteUtils.equal(Hashing.hash( sb.toString().getBytes()  ), targetSequence);
			if(equals)
				keyHistory.removeAllElements(); // reset history only if equal.
			return equals; 
		} else {
			return false;
		}
	}
	
	public void addListener(KeySequenceListener listener) {
		listeners.addElement( listener );
	}

	public static String encodeChar(char c) {
		// Gives four lowercase hex digits, high byte first: 'A' (0x0041) becomes "0041".
		return new StringBuffer( ).append( toHex( (byte)(c >> 8) ) ).append(toHex ((byte)(c & 0xFF) )  ).toString();
	}
	
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHex(byte b) {

		char[] result = new char[2];

		int k = 0;

		// get upper 4 bits
		k = (b >> 4) & 0x0F;
		result[0] = HEX_DIGITS[k];

		// get lower 4 bits
		k = b & 0x0F;
		result[1] = HEX_DIGITS[k];

		return new String(result);
	}
	
	private static Object keyToken(KeyEvent e) {
		return  // the encoded string of the key char, or the key code if there is no char
					(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED  ? 
							encodeChar( e.getKeyChar()) 
							:
							new Integer(e.getKeyCode()) );
		
	}


}
