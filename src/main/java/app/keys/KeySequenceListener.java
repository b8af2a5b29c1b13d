/*
 * Event listener callback that receives a KeySequenceEvent.
 */
package app.keys;

import java.util.EventListener;

public interface KeySequenceListener extends EventListener {

	void handleKeySequence(KeySequenceEvent e);

}
