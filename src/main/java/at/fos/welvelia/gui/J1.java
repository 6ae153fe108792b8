package at.fos.welvelia.gui;

/**
 * Thrown when an image could not be set or the action objects could not be loaded.
 */
public class J1 extends Exception {

	private static final long serialVersionUID = 1L;

	public J1(String message) {
		super(message);
	}

	public J1(String message, Throwable cause) {
		super(message, cause);
	}
}
