/*
 * Entry point that only forwards its arguments to SetupApplication.main.
 */
package at.welvelia.setup;

/**
 * Main class of the setup jar. It does not extend Application, so java -jar can start the setup
 * with JavaFX on the class path; it hands over to SetupApplication.
 */
public class SetupLauncher
{
	public static void main(String[] a)
	{
		SetupApplication.main(a);
	}
}
