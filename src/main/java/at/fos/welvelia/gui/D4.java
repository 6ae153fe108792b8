package at.fos.welvelia.gui;

/**
 * Thrown when a file or crypto tool (copy, delete, hash, clipboard, parse) failed.
 */
public class D4 extends Exception {

	private static final long serialVersionUID = 1L;

	public D4(String message) {
		super(message);
	}

	public D4(String message, Throwable cause) {
		super(message, cause);
	}
}
