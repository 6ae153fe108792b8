/*
 * Checked exception that the key action constructors declare, carrying a message and, when there
 * is one, the underlying cause.
 */
package at.fos.welvelia.gui;

/**
 * Thrown when a robot action or the execution of an action object failed.
 */
public class ActionExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActionExecutionException(String message) {
		super(message);
	}

	public ActionExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
