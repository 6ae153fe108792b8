package at.fos.welvelia.gui;

/**
 * Thrown when the hash of a file could not be computed.
 */
public class D6 extends Exception {

	private static final long serialVersionUID = 1L;

	public D6(String message) {
		super(message);
	}

	public D6(String message, Throwable cause) {
		super(message, cause);
	}
}
