/*
 * Blocks the calling thread for a number of seconds.
 */
package at.welvelia.setup;

/**
 * Waits a given time on the calling thread.
 */
public class DelayUtils
{
	/**
	 * @param seconds time to wait, e.g. 0.5f for half a second
	 */
	public static void delay(float seconds) throws InterruptedException
	{
		// The cast truncates: 0.0015f gives 1 ms, 0.0004f gives 0.
		Thread.sleep((long) (seconds * 1000));
	}
}
