/*
 * Starts an external command after an optional delay and, when asked, blocks until the command
 * ends while keeping everything it wrote to its error stream. Its standard output is thrown away,
 * so only the error text is ever captured.
 */
package at.welvelia.setup;

import java.io.IOException;

/**
 * Runs an external command, e.g. {"cmd", "/c", "start", "crdesklink.bat", ...}, and keeps what the
 * command writes to its error output.
 */
public class ProcessRunner
{
	/**
	 * error output of the command, null if the runner did not wait for the command
	 */
	private String errorResult;

	/**
	 * @param command the command and its arguments
	 * @param waitFor true waits until the command has ended and keeps its error output
	 * @param delaySeconds time to wait before the command starts
	 * @param readOutput passed by the callers, the setup reads no standard output (it is discarded)
	 * @param flag5 passed by the callers, without effect here
	 * @param flag6 passed by the callers, without effect here
	 * @throws IOException if the command cannot be started
	 * @throws InterruptedException if the waiting thread is interrupted
	 */
	public ProcessRunner(String[] command, boolean waitFor, float delaySeconds, boolean readOutput, boolean flag5, boolean flag6) throws IOException, InterruptedException
	{
		DelayUtils.delay(delaySeconds);
		// Discarding standard output means the child can never stall on a full output pipe that
		// nobody reads.
		Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if(waitFor)
		{
			// The error stream is read to its end before waitFor, because a child that fills an
			// unread error pipe would not exit. The bytes are decoded with the platform default
			// charset.
			errorResult = new String(process.getErrorStream().readAllBytes());
			process.waitFor();
		}
	}

	/**
	 * @return the error output of the command (empty if it wrote none), or null if not waited for
	 */
	public String getErrorResult()
	{
		return errorResult;
	}
}
