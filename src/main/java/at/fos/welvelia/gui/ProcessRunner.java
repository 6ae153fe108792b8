/*
 * Starts a process with ProcessBuilder, sends each output stream to a temporary file when its text
 * is wanted and to this program's own streams otherwise, optionally sleeps and waits, then reads
 * the files into the two result strings and deletes them. The other two constructors only build
 * the argument array and delegate.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an external command or opens a file with its program, and keeps what the command wrote to
 * its standard and error output. Error output counts only if the command has ended by the time it
 * is looked at, so a program that was launched and keeps running is no error.
 */
public class ProcessRunner {

	private String outputResult = "";
	private String errorResult = "";

	/**
	 * @param command the command and its arguments
	 * @param delay true waits delaySeconds after the start
	 * @param delaySeconds seconds to wait after the start
	 * @param waitForEnd true waits until the command has ended and keeps its standard output
	 * @param readErrors true keeps the error output
	 * @param run true runs the command now
	 * @throws IOException if the command cannot be started
	 * @throws InterruptedException if the waiting is interrupted
	 */
	public ProcessRunner(String[] command, boolean delay, float delaySeconds, boolean waitForEnd, boolean readErrors,
			boolean run) throws IOException, InterruptedException {
		// With run false nothing is started and both results stay empty.
		if (!run) {
			return;
		}
		// the outputs go to temporary files, so a long-running program never blocks on a full pipe
		File out = waitForEnd ? File.createTempFile("welvelia", ".out") : null;
		File err = readErrors ? File.createTempFile("welvelia", ".err") : null;
		try {
			// A stream with no temporary file is inherited and goes to this program's own console,
			// so none of its text is kept.
			Process process = new ProcessBuilder(command)
					.redirectOutput(out == null ? Redirect.INHERIT : Redirect.to(out))
					.redirectError(err == null ? Redirect.INHERIT : Redirect.to(err)).start();
			if (delay) {
				// Seconds become milliseconds cut to a whole number, e.g. 1.5 gives 1500 and
				// 0.0005 gives 0.
				Thread.sleep((long) (delaySeconds * 1000));
			}
			if (waitForEnd) {
				process.waitFor();
				outputResult = new String(Files.readAllBytes(out.toPath()));
			}
			// The error file is read whenever the process has already ended, even without
			// waitForEnd, e.g. a command that fails during the delay.
			if (err != null && !process.isAlive()) {
				errorResult = new String(Files.readAllBytes(err.toPath()));
			}
		} finally {
			// Runs even when start, sleep or waitFor throws; a file that cannot be deleted now is
			// removed when the JVM exits.
			for (File f : new File[] { out, err }) {
				if (f != null && !f.delete()) {
					f.deleteOnExit();
				}
			}
		}
	}

	/**
	 * Same as the String[] form; the command line is split at blanks outside double quotes.
	 */
	public ProcessRunner(String command, boolean delay, float delaySeconds, boolean waitForEnd, boolean readErrors, boolean run)
			throws IOException, InterruptedException {
		this(split(command), delay, delaySeconds, waitForEnd, readErrors, run);
	}

	/**
	 * Opens a file or starts a program without waiting for its end, then waits delaySeconds. A .jar
	 * runs with this Java; on Linux a program is run directly and any other file or folder is
	 * opened with xdg-open; on Windows "start" opens it.
	 */
	public ProcessRunner(String fileOrProgram, float delaySeconds, boolean run) throws IOException, InterruptedException {
		this(openCommand(fileOrProgram), true, delaySeconds, false, true, run);
	}

	private static String[] openCommand(String file) {
		if (file.toLowerCase().endsWith(".jar")) {
			// Uses the running JVM's own executable and falls back to java.home only when the
			// process info gives none.
			String java = ProcessHandle.current().info().command()
					.orElse(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			return new String[] { java, "-jar", file };
		}
		String os = System.getProperty("os.name").toLowerCase();
		if (os.contains("windows")) {
			// The empty argument is start's window title, so a quoted path is not taken as one.
			return new String[] { "cmd", "/c", "start", "", file };
		}
		File f = new File(file);
		// Existing folders and non-executable files go to the desktop opener; an executable or a
		// missing path is run as a command.
		if (f.exists() && (f.isDirectory() || !f.canExecute())) {
			return new String[] { os.contains("mac") ? "open" : "xdg-open", file };
		}
		return new String[] { file };
	}

	private static String[] split(String command) {
		ArrayList<String> parts = new ArrayList<String>();
		// A quoted part keeps its blanks and loses its quotes, e.g. run "my file.txt" -v splits
		// into run, my file.txt and -v.
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
		while (m.find()) {
			parts.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * @return the standard output; empty if the command was not waited for
	 */
	public String getOutputResult() {
		return outputResult;
	}

	/**
	 * @return the error output of a command that has ended; empty if none
	 */
	public String getErrorResult() {
		return errorResult;
	}
}
