/*
 * Checked exception with a message and optional cause; J3 catches it when creating the main window
 * and exits.
 */
package at.fos.welvelia.gui;

/**
 * Thrown when an image could not be set or the action objects could not be loaded.
 */
public class ImageNotSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImageNotSetException(String message) {
		super(message);
	}

	public ImageNotSetException(String message, Throwable cause) {
		super(message, cause);
	}
}
