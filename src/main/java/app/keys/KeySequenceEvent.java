package app.keys;

import java.util.EventObject;

public class KeySequenceEvent extends EventObject {

	private int type;
	
	private final static String label = "".intern();
	
	/**
	 * Constructs a KeySequenceEvent object.
	 *
	 * @param source  The object on which the Event initially occurred.
	 */
	public KeySequenceEvent(Object source, int type) {
		super(source);
		this.type = type;
	}

	public String toString()
	{
		return new StringBuffer().append(label).append( getSource().toString() ).append("").append(type).toString();
	}

	public int getType() {
		return type;
	}

}
