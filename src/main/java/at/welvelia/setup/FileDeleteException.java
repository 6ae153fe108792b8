/*
 * Checked error type that FileDeleter throws, carrying a message only.
 */
package at.welvelia.setup;

/**
 * Checked exception of FileDeleter: the folder or the file to delete is missing, or a file could not be deleted.
 */
public class FileDeleteException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FileDeleteException(String message)
	{
		super(message);
	}
}
