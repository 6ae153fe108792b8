/*
 * Passes the command-line arguments unchanged to J3.main and does nothing else.
 */
package at.fos.welvelia.gui;

/**
 * Main-Class of AOCommanderFX.jar. It does not extend Application, so `java -jar` can start
 * JavaFX from the class path; it hands on to the start class J3.
 */
public class Launcher
{
	public static void main(String[] args)
	{
		J3.main(args);
	}
}
