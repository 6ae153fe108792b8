package at.fos.welvelia.gui;

/**
 * Thrown when a robot action or the execution of an action object failed.
 */
public class I4 extends Exception {

	private static final long serialVersionUID = 1L;

	public I4(String message) {
		super(message);
	}

	public I4(String message, Throwable cause) {
		super(message, cause);
	}
}
