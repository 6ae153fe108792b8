/*
 * Checked exception with a message and an optional cause; FileHash throws it for a path that is no
 * file.
 */
package at.fos.welvelia.gui;

/**
 * Thrown when the hash of a file could not be computed.
 */
public class FileHashException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileHashException(String message) {
		super(message);
	}

	public FileHashException(String message, Throwable cause) {
		super(message, cause);
	}
}
