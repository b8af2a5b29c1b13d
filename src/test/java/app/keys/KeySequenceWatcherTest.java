/*
 * Drives a KeySequenceWatcher with synthetic key events and appends the type of every event its
 * listeners receive, as digits, to one buffer. Type 1 is what Example prints as matched, and 2 is
 * not matched.
 */
package app.keys;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import javax.swing.JPanel;

import org.junit.Test;

public class KeySequenceWatcherTest {

	private static final String AB = "1b0d5fbdd2402b297c826e3fd87b3177bc48bfce"; // printf %s 00610062 | sha1sum

	private final JPanel panel = new JPanel();
	private final KeySequenceWatcher watcher = new KeySequenceWatcher();
	private final StringBuffer types = new StringBuffer();

	private void listener() {
		watcher.addListener(new KeySequenceListener() {
			public void handleKeySequence(KeySequenceEvent e) {
				types.append(e.getType());
			}
		});
	}

	private void type(String keys) {
		for(int i = 0; i < keys.length(); i++) {
			// Only KEY_PRESSED events are sent, each carrying a key char and no key code.
			watcher.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, keys.charAt(i)));
		}
	}

	private KeyEvent ctrl(int id) {
		return new KeyEvent(panel, id, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void triggerKeyHeldTellsEveryListener() {
		watcher.setTargetSequence(AB);
		watcher.setTrigger(new Integer(KeyEvent.VK_CONTROL));
		listener();
		listener();
		type("z");
		watcher.keyPressed(ctrl(KeyEvent.KEY_PRESSED));
		type("ab");
		// Two listeners are added, so each event shows up twice, and "ab" ends with a match.
		assertEquals("222211", types.toString());
		type("b");
		// One more "b" no longer matches.
		assertEquals("22221122", types.toString());
		watcher.keyReleased(ctrl(KeyEvent.KEY_RELEASED));
		type("ab");
		// Once the trigger is released, "ab" reaches no listener.
		assertEquals("22221122", types.toString());
	}

	@Test
	public void resetKeyClearsWhatWasTyped() {
		watcher.setTargetSequence(AB);
		watcher.setTrigger(new Integer(KeyEvent.VK_CONTROL));
		watcher.setResetKey('x');
		listener();
		watcher.keyPressed(ctrl(KeyEvent.KEY_PRESSED));
		type("zxab");
		// The "x" clears the "z" typed before it, so "ab" still matches at the end.
		assertEquals("22221", types.toString());
	}

	@Test
	public void withoutTriggerEveryKeyIsChecked() {
		watcher.setTargetSequence(AB.toUpperCase());
		listener();
		type("ab");
		// With no trigger every key is checked, and the uppercase hex target still matches.
		assertEquals("21", types.toString());
	}

	@Test
	public void targetThatIsNotHexNeverMatches() {
		watcher.setTargetSequence("not hex");
		listener();
		type("ab");
		// A target that is not hex reports every key as not matched.
		assertEquals("22", types.toString());
	}

}
