/*
 * Runs the start sequence on two threads. start, on the FX thread, loads the texts and icon and
 * shows the splash; a daemon thread then verifies the jar and calls startApplication. Anything
 * touching windows goes back to the FX thread through Platform.runLater, both the error dialogs
 * that end the process and the opening of the main window. The splash in pi is shared: it must
 * exist before the thread starts and is hidden once the main window exists.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The start of the main program (AOCommanderFX.jar): texts, icon and the progress splash, then the
 * verification of the signed jar and its expiry, then {@link #startApplication(String)}: the
 * application properties (A5, with the password prompt), the first-start settings and the main
 * window.
 */
public class J3 extends Application
{
	/** the progress splash; A5's start thread reports its steps here */
	public static Progress pi;

	/**
	 * Both names are appended to the application directory, so the files must lie directly in it.
	 */
	private static final String SIGN_KEYSTORE = "ositecommander_sign_public.jks";
	private static final String APPLICATION_JAR = "AOCommanderFX.jar";

	/**
	 * Runs on the FX thread; the slow steps after the splash run on startThread, so the FX thread
	 * stays free for the splash updates.
	 */
	@Override
	public void start(Stage stage)
	{
		LanguageTexts.setMultiLanguage();

		// An icon that cannot be read ends the program here; the splash built next uses it.
		try (InputStream in = getClass().getResourceAsStream("/applicationimages/scicon.png"))
		{
			// set it for all application windows
			A5.setApplicationImageIcon(new Image(in));
		}
		catch (IOException | NullPointerException e)
		{
			// No icon is passed, since loading it just failed.
			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_scapplication_title"), "", LanguageTexts.getText("e_scapplication_content"),
					true, null, "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			System.exit(1);
		}

		// Created before startThread starts, because verifyApplication and the later steps report
		// through pi.
		pi = new Progress(stage);

		// The application directory is the current directory (the start script changes into it),
		// and Properties.txt lies in its properties folder.
		String applicationDirectory = new File("").getAbsolutePath() + File.separator;
		// startApplication is reached only when verifyApplication returns true.
		Thread startThread = new Thread(() ->
		{
			if (verifyApplication(applicationDirectory))
			{
				startApplication(applicationDirectory + "properties" + File.separator);
			}
		});
		// As a daemon it does not keep the JVM running once the application has ended.
		startThread.setDaemon(true);
		startThread.start();
	}

	/**
	 * Verifies AOCommanderFX.jar in the application directory against the public signing keystore
	 * beside it, and that its signing certificate has not expired. On failure the error is shown
	 * and the program ends.
	 *
	 * @return true when the program is verified and not expired
	 */
	static boolean verifyApplication(String applicationDirectory)
	{
		// Both steps add 0.1, so the bar stands at 0.2 after them.
		pi.setProgress(0.1, LanguageTexts.getText("s_loadpartstoverifyapp"));
		String keystore = applicationDirectory + SIGN_KEYSTORE;
		String jar = applicationDirectory + APPLICATION_JAR;
		// The error and exit are only queued, so false also stops the start thread's sequence
		// before the dialog appears.
		if (!new File(keystore).isFile())
		{
			exitWithError("e_ksfnfe");
			return false;
		}

		pi.setProgress(0.1, LanguageTexts.getText("s_verifyapp"));
		// The runtime's folder, from java.home, ends with a separator like the other paths.
		String javaHome = System.getProperty("java.home") + File.separator;
		boolean verified = G3.VerifySignedJarFileWithGivenKeystore(javaHome, jar, keystore);
		if (verified)
		{
			try
			{
				// "Expiration date: yyyy-mm-dd", from the jarsigner output
				String expiration = G3.GetExpirationDateOfKeystore(javaHome, jar, keystore);
				// The text after the first colon, trimmed, is parsed as an ISO date; with no colon
				// indexOf gives -1 and the whole text is parsed. A certificate that expires today
				// still passes, because isBefore is false for equal dates.
				verified = !LocalDate.parse(expiration.substring(expiration.indexOf(':') + 1).trim()).isBefore(LocalDate.now());
			}
			catch (RuntimeException e)
			{
				// A null result or a malformed date ends here and counts as not verified.
				verified = false;
			}
		}
		if (!verified)
		{
			exitWithError("e_ve");
		}
		return verified;
	}

	private static void exitWithError(String textId)
	{
		// The callers run on the start thread, so the dialog is built on the FX thread, and
		// System.exit follows once the dialog constructor returns.
		Platform.runLater(() ->
		{
			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText(textId + "_title"), "", LanguageTexts.getText(textId + "_content"), true,
					A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			System.exit(1);
		});
	}

	/**
	 * The step after the verification: reads the application properties of the given folder
	 * (asking for the password), then opens the first-start settings (on the first start) and the
	 * main window on the FX thread. Must be called off the FX thread, after pi is set.
	 *
	 * @param propDir the folder of Properties.txt, ending with a separator
	 * @return the application properties
	 */
	public static A5 startApplication(String propDir)
	{
		A5 applicationProperties = new A5(propDir);
		try
		{
			// Blocks until A5.initializeAppPropThread ends, so messageCounter is read only after
			// that thread is done.
			A5.initializeAppPropThread.join();
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is restored, and the check below runs anyway.
			Thread.currentThread().interrupt();
		}
		// Otherwise A5 has queued its error dialog and the exit.
		if (A5.messageCounter == 0)
		{
			// Windows must be opened on the FX thread, so the call is handed over from this
			// background thread.
			Platform.runLater(() -> openMainWindow(applicationProperties));
		}
		return applicationProperties;
	}

	private static void openMainWindow(A5 applicationProperties)
	{
		// When the properties do not ask for it, the main window opens with the stored values.
		if (applicationProperties.getInitialSettingDialog())
		{
			InitialSettingDialog settings = new InitialSettingDialog(applicationProperties.getAppname(), applicationProperties.getTabs(),
					applicationProperties.getApplicationDirectory(), applicationProperties.getKeystoreDirectory(),
					applicationProperties.getWorkingDirectory(), applicationProperties.getBackupdirectory(),
					applicationProperties.getBackupdirectorydeep());
			// Without saving, the current values stay and nothing is written.
			if (settings.isSaved())
			{
				applicationProperties.setAppname(settings.getApplicationName());
				applicationProperties.setTabs(settings.getTabNames());
				// Splits on commas without trimming: "A,B" gives [A, B], while "A, B" gives "A"
				// and " B". The ArrayList copy can be resized; the Arrays.asList view cannot.
				applicationProperties.setTabsToCreate(new ArrayList<>(Arrays.asList(settings.getTabNames().split(","))));
				applicationProperties.setApplicationDirectory(settings.getApplicationDirectory());
				applicationProperties.setKeystoreDirectory(settings.getKeystoreDirectory());
				applicationProperties.setWorkingDirectory(settings.getWorkingDirectory());
				applicationProperties.setBackupdirectory(settings.getBackupDirectory());
				applicationProperties.setBackupdirectorydeep(settings.getBackupDirectoryDeep());
				applicationProperties.saveApplicationProperties();
			}
		}
		try
		{
			// Only the constructor's effect matters; on failure the program exits, so pi.hide is
			// not reached.
			new WelveLiaFrameFX(applicationProperties.getAppname(), applicationProperties);
		}
		catch (IOException | ImageNotSetException e)
		{
			e.printStackTrace();
			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_scapplication_title"), "", e.getMessage(), true,
					A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			System.exit(1);
		}
		// The splash stays until the main window has been created.
		pi.hide();
	}

	public static void main(String[] args)
	{
		// Set before launch, so every later locale-dependent call in the process uses US
		// conventions.
		Locale.setDefault(Locale.US);
		// Image Block Action captures the screen on the FX thread; on Linux the GTK robot
		// would hang there, so the X11 robot is used.
		System.setProperty("awt.robot.gtk", "false");
		// launch calls start on the FX thread and returns only when the FX application exits.
		launch(args);
	}

	/**
	 * The progress splash on the primary stage: a text and a bar that the start steps move on.
	 */
	public static class Progress
	{
		/**
		 * The splash keeps the primary stage, so hide acts on the window start received.
		 */
		private final Stage stage;
		private final Label textLBL = new Label();
		private final ProgressBar progressBar = new ProgressBar(0);

		/**
		 * Builds and shows the stage, so it must run on the FX thread; J3.start creates it there.
		 */
		public Progress(Stage stage)
		{
			this.stage = stage;
			progressBar.setPrefWidth(400);
			VBox box = new VBox(10, new ImageView(A5.getApplicationImageIcon()), textLBL, progressBar);
			box.setPadding(new Insets(20));
			stage.initStyle(StageStyle.UNDECORATED);
			stage.setScene(new Scene(box));
			stage.getIcons().add(A5.getApplicationImageIcon());
			stage.show();
		}

		/**
		 * Moves the bar on by the given increment and shows the text; may be called from any
		 * thread.
		 */
		public void setProgress(double increment, String text)
		{
			Platform.runLater(() ->
			{
				// The current value is read inside runLater, so calls from several threads add up
				// in queue order: two calls of 0.1 from 0 give 0.2.
				progressBar.setProgress(progressBar.getProgress() + increment);
				textLBL.setText(text);
			});
		}

		public void hide()
		{
			stage.hide();
		}
	}
}
