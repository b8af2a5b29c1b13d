/*
 * Checked exception that wraps the cause of a codec failure.
 */
package app.coding;

public class CodecException extends Exception {

	public CodecException(Throwable cause) {
		super(cause);
	}

}
