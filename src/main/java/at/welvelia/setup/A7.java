package at.welvelia.setup;

/**
 * Checked exception of C4: the folder or the file to delete is missing, or a file could not be deleted.
 */
public class A7 extends Exception
{
	private static final long serialVersionUID = 1L;

	public A7(String message)
	{
		super(message);
	}
}
