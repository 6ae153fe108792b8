/*
 * Checked exception with a message and optional cause; FileCopier wraps each IOException in it,
 * FileDeleter raises it directly.
 */
package at.fos.welvelia.gui;

/**
 * Thrown when a file or crypto tool (copy, delete, hash, clipboard, parse) failed.
 */
public class FileToolException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileToolException(String message) {
		super(message);
	}

	public FileToolException(String message, Throwable cause) {
		super(message, cause);
	}
}
