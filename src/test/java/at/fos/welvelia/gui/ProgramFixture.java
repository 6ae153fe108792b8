/*
 * Builds throwaway installations of the program and starts it inside the test JVM, so that GUI
 * tests can drive the real windows. startFx must come first. It brings up the JavaFX toolkit, sets
 * up the program's language texts and application icon, and turns System.exit calls from non-main
 * threads into entries in exits. makeInstallation writes a Properties.txt whose folder entries
 * point into a fresh temporary directory. startApplication or startMainWindow then run the program
 * on that installation. callFx, waitFor and the dialog helpers let test threads read and press FX
 * controls while the program keeps its own threads.
 */
package at.fos.welvelia.gui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test support for the main program: an installation in a temporary folder made from the shipped
 * Properties.txt template and keystore, the start behind J3's verification
 * (J3.startApplication), and helpers to run code on the FX thread, wait, and answer the program's
 * alert dialogs. Each test class runs in its own JVM and starts the program once.
 */
final class ProgramFixture {

	/** exit codes the program asked for; System.exit is refused so the test JVM lives on */
	static final List<Integer> exits = new CopyOnWriteArrayList<>();

	private ProgramFixture() {
	}

	/** Starts JavaFX once and turns System.exit into a recorded SecurityException. */
	@SuppressWarnings("removal")
	static synchronized void startFx() throws InterruptedException {
		// Installed only once per JVM; checkPermission grants every other permission, so only
		// exits are intercepted.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					// the test runner's own exit at the end comes from the main thread
					if (Thread.currentThread().getName().equals("main")) {
						return;
					}
					exits.add(status);
					// Throwing unwinds the caller instead of ending the JVM, and the code has
					// already been recorded above.
					throw new SecurityException("exit " + status);
				}
			});
		}
		CountDownLatch started = new CountDownLatch(1);
		try {
			// Platform.startup throws IllegalStateException when the toolkit is already running,
			// for example when startFx is called a second time; the latch is then released
			// directly so the await returns at once.
			Platform.startup(started::countDown);
		} catch (IllegalStateException alreadyStarted) {
			started.countDown();
		}
		// The result of the timed await is ignored, so after 20 s the setup goes on even if the
		// toolkit is not up.
		started.await(20, TimeUnit.SECONDS);
		// Keeps the toolkit alive when the last window closes, for example when a failed start
		// ends with its dialog and a later test starts the program again.
		Platform.setImplicitExit(false);
		// what J3.start does before the splash
		onFx(() -> {
			LanguageTexts.setMultiLanguage();
			A5.setApplicationImageIcon(new Image(ProgramFixture.class.getResourceAsStream("/applicationimages/scicon.png")));
		});
	}

	/**
	 * Makes an installation as the setup leaves it: the template with the folders filled in, the
	 * keystore in the properties folder, the themes in the image folder.
	 *
	 * @param changes property lines to set (key to value)
	 */
	static Path makeInstallation(Map<String, String> changes) throws IOException {
		// Each call makes a new directory, so installations never share files and a start that
		// rewrites its properties cannot affect another test.
		Path app = Files.createTempDirectory("welvelia");
		for (String dir : new String[] { "properties", "images", "workingdirectory", "backup", "deepbackup" }) {
			Files.createDirectories(app.resolve(dir));
		}
		copyResource("/applicationproperties/ositecommander.jks", app.resolve("properties/ositecommander.jks"));
		for (int i = 1; i <= 4; i++) {
			copyResource("/applicationimages/theme" + i + ".jpg", app.resolve("images/theme" + i + ".jpg"));
		}
		// Copied into a HashMap because Map.of is immutable; putAll then lets the caller's changes
		// override these defaults. Folder values are the path plus a trailing slash, e.g.
		// "/tmp/welvelia123/properties/".
		Map<String, String> values = new java.util.HashMap<>(Map.of(
				"applicationdirectory", app + "/", "keystoredirectory", app + "/properties/",
				"workingdirectory", app + "/workingdirectory/", "imagedirectory", app + "/images/",
				"backupdirectory", app + "/backup/", "backupdirectorydeep", app + "/deepbackup/",
				"initialstart", "false", "silentmode", "true", "url", "jdbc:mysql://127.0.0.1:3306/"));
		values.putAll(changes);
		String template;
		try (InputStream in = ProgramFixture.class.getResourceAsStream("/applicationproperties/Properties.txt")) {
			template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Each template line must contain '='; a line without one makes indexOf return -1 and
		// substring throw. Only keys already in the template are rewritten, so a change for an
		// absent key is silently dropped; the lines are joined with "\n" and end with one.
		String properties = template.lines().map(line -> {
			String key = line.substring(0, line.indexOf('='));
			return values.containsKey(key) ? key + "=" + values.get(key) : line;
		}).collect(Collectors.joining("\n", "", "\n"));
		Files.writeString(app.resolve("properties/Properties.txt"), properties);
		return app;
	}

	/**
	 * The resource must exist on the test classpath; getResourceAsStream gives null otherwise and
	 * the copy fails. An existing target is overwritten.
	 */
	private static void copyResource(String resource, Path target) throws IOException {
		try (InputStream in = ProgramFixture.class.getResourceAsStream(resource)) {
			Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Starts the program on the installation behind the verification, as J3 does after it, and
	 * returns once A5's start thread has ended (the main window then opens on the FX thread).
	 */
	static A5 startApplication(Path app) throws Exception {
		// A Stage may only be created on the FX thread, so the progress window is set up there
		// before the start runs on its own thread.
		onFx(() -> J3.pi = new J3.Progress(new Stage()));
		FutureTask<A5> start = new FutureTask<>(() -> J3.startApplication(app + "/properties/"));
		// Daemon, so a start that hangs cannot keep the JVM alive; get gives up after 60 s with a
		// TimeoutException and passes a failure of J3.startApplication on as an
		// ExecutionException.
		Thread thread = new Thread(start);
		thread.setDaemon(true);
		thread.start();
		return start.get(60, TimeUnit.SECONDS);
	}

	/** Starts the program and waits for its main window. */
	static WelveLiaFrameFX startMainWindow(Path app) throws Exception {
		startApplication(app);
		waitFor(() -> mainWindow() != null, 30);
		return mainWindow();
	}

	/** the showing main window, or null */
	static WelveLiaFrameFX mainWindow() {
		// Returns the first showing WelveLiaFrameFX in Window.getWindows order.
		return callFx(() -> Window.getWindows().stream().filter(w -> w instanceof WelveLiaFrameFX && w.isShowing())
				.map(w -> (WelveLiaFrameFX) w).findFirst().orElse(null));
	}

	/** Runs on the FX thread and waits for the result. */
	static <T> T callFx(Callable<T> call) {
		FutureTask<T> task = new FutureTask<>(call);
		// On the FX thread, queueing with runLater and then blocking in get would deadlock,
		// because the queued task can only run after this thread returns; so the task runs
		// directly.
		if (Platform.isFxApplicationThread()) {
			task.run();
		} else {
			Platform.runLater(task);
		}
		try {
			return task.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			// Timeouts, interrupts and exceptions thrown by the callable all arrive here as an
			// unchecked IllegalStateException, which fails the calling test.
			throw new IllegalStateException(e);
		}
	}

	static void onFx(Runnable run) {
		callFx(() -> {
			run.run();
			return null;
		});
	}

	/** Runs later on the FX thread without waiting (for code that opens a blocking dialog). */
	static void laterFx(Runnable run) {
		// Code that opens a modal dialog only returns once the dialog is answered; run through
		// callFx it would time out after 30 s. The test answers the dialog afterwards with
		// answerDialog.
		Platform.runLater(run);
	}

	/** Waits up to the given seconds for the condition, failing the test when it stays false. */
	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		// The multiplication is done in long to avoid int overflow. The condition is always
		// evaluated at least once before the deadline is checked and is then polled every 50 ms.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + seconds + " s");
			}
			Thread.sleep(50);
		}
	}

	/** the content text of the showing alert dialog (MessageDialog), or null */
	static String dialogText() {
		return callFx(() -> {
			DialogPane pane = dialogPane();
			return pane == null ? null : pane.getContentText();
		});
	}

	/** Waits for an alert dialog (MessageDialog) and presses the given button; returns its content text. */
	static String answerDialog(ButtonType button) throws InterruptedException {
		waitFor(() -> dialogText() != null, 30);
		return callFx(() -> {
			DialogPane pane = dialogPane();
			String text = pane.getContentText();
			((Button) pane.lookupButton(button)).fire();
			return text;
		});
	}

	/**
	 * Must run on the FX thread. With several dialogs showing, the first in Window.getWindows
	 * order is returned.
	 */
	private static DialogPane dialogPane() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
				return (DialogPane) window.getScene().getRoot();
			}
		}
		return null;
	}

	/** the showing password dialog (PasswordDialog), or null */
	static PasswordDialog passwordDialog() {
		return callFx(() -> Window.getWindows().stream().filter(w -> w instanceof PasswordDialog && w.isShowing()).map(w -> (PasswordDialog) w).findFirst()
				.orElse(null));
	}

	/** Waits for a password dialog (PasswordDialog), types the text into its field and presses the key. */
	static void enterPassword(String text, KeyCode key) throws InterruptedException {
		waitFor(() -> passwordDialog() != null, 30);
		onFx(() -> {
			// The events go straight to the field without the OS: one KEY_TYPED per character,
			// then one KEY_PRESSED with the given key, e.g. ENTER to confirm or ESCAPE to cancel.
			PasswordDialog.HiddenPasswordField field = passwordDialog().getPasswordTF();
			for (char c : text.toCharArray()) {
				Event.fireEvent(field, new KeyEvent(KeyEvent.KEY_TYPED, String.valueOf(c), "", KeyCode.UNDEFINED, false, false, false, false));
			}
			Event.fireEvent(field, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", key, false, false, false, false));
		});
	}

	/** the button of the window whose tooltip is the text of the given key */
	static Button button(Window window, String tooltipKey) {
		// Compares against the tooltip text in the current language; orElseThrow raises
		// NoSuchElementException when no button matches.
		return callFx(() -> window.getScene().getRoot().lookupAll(".button").stream()
				.filter(n -> n instanceof Button b && b.getTooltip() != null && b.getTooltip().getText().equals(LanguageTexts.getText(tooltipKey)))
				.map(n -> (Button) n).findFirst().orElseThrow());
	}
}
