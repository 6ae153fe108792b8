/*
 * Checks the setup's install dialog on one dialog shared by all its ordered tests: the language
 * combo box relabels the existing controls, right-clicking the folder field creates a missing
 * folder or opens a folder chooser, and Exit removes only the folders that Start made. trapExit
 * lets the Exit tests read the status through exitStatus without ending the test JVM, and dialog
 * controls are read and changed on the FX thread through fx.
 */
package at.welvelia.setup;

import static at.welvelia.setup.SetupTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The install dialog of a started setup: language switch, folder field right click, Exit.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupDialogTest
{
	@TempDir
	static Path tmp;
	static InitialSettingDialog dialog;

	@BeforeAll
	static void start() throws Exception
	{
		startFx();
		trapExit(true);
		// German is set before the dialog starts, so the first labels are in German.
		AppProperties.AppLanguage = "d";
		dialog = startSetup();
	}

	@AfterAll
	static void end()
	{
		trapExit(false);
	}

	@Test
	@Order(1)
	@SuppressWarnings("unchecked")
	void languageSwitchRelabelsDialog() throws Exception
	{
		// The same Label object is read before and after the switch, so relabelling has to update
		// the controls in place.
		Label appDirLabel = (Label) grid(dialog, 0, 3);
		assertEquals("Applikations-Verzeichnis:", fx(appDirLabel::getText));
		fx(() ->
		{
			((ComboBox<String>) grid(dialog, 0, 0)).getSelectionModel().select("English");
			return null;
		});
		assertEquals("e", AppProperties.AppLanguage);
		assertEquals("Application directory:", fx(appDirLabel::getText));
		assertEquals("Start", fx(button(dialog, 0)::getText));
		assertEquals("Setup/update OBJACTION", fx(dialog::getTitle));
	}

	@Test
	@Order(2)
	void rightClickOffersCreationThenOpensChooser() throws Exception
	{
		// A trailing separator is needed, because the field's text is later compared with this
		// string.
		String dir = tmp.resolve("chosen").toString() + File.separator;
		TextField workingTF = field(dialog, 5);
		fx(() ->
		{
			workingTF.setText(dir);
			return null;
		});
		rightClick(workingTF);
		// The first alert asks whether to create the folder, and its text ends with the folder
		// path.
		assertTrue(answer(alert(), ButtonType.OK).endsWith(dir));
		assertEquals("Directory was created!", answer(alert(), ButtonType.OK));
		assertTrue(new File(dir).isDirectory());

		// the folder exists now: the folder chooser opens on it
		fx(() ->
		{
			// Set without the trailing separator; the chooser's result, compared below, comes back
			// with it.
			workingTF.setText(tmp.resolve("chosen").toString());
			return null;
		});
		rightClick(workingTF);
		// without a window manager the native chooser gets no keyboard focus by itself: focus it by
		// its title, then Enter takes the (empty) folder it shows
		new ProcessBuilder("xdotool", "search", "--sync", "--name", Messages.getText("s_idsworkingdirectorychange"),
				"windowfocus", "--sync", "key", "Return").start().waitFor(20, TimeUnit.SECONDS);
		// The field is checked again until it holds the chosen folder with its trailing separator.
		assertEquals(dir, waitFor(() -> dir.equals(workingTF.getText()) ? dir : null, "chosen folder"));
	}

	@Test
	@Order(3)
	void exitRemovesMadeFoldersAndEnds() throws Exception
	{
		Path app = tmp.resolve("app");
		// A plain file named "file", so "file/deep" cannot be created below it.
		Files.writeString(tmp.resolve("file"), "");
		// the deep backup folder can't be made below a file: Start stops after making the others
		folders(dialog, app + File.separator, app.resolve("properties") + File.separator, tmp.resolve("work") + File.separator,
				tmp.resolve("backup") + File.separator, tmp.resolve("file").resolve("deep") + File.separator);
		fx(() ->
		{
			// Start runs synchronously here, so the folders it made can be checked right away.
			button(dialog, 0).fire();
			return null;
		});
		assertTrue(Files.isDirectory(app.resolve("images")));
		assertTrue(Files.isDirectory(tmp.resolve("backup")));

		// Exit is posted rather than awaited, and the test waits for the exit status instead.
		Platform.runLater(() -> button(dialog, 1).fire());
		assertEquals(0, waitFor(() -> exitStatus, "exit"));
		for(String made : new String[] {"app", "work", "backup"})
		{
			// The folders that Start made are removed again on Exit.
			assertFalse(Files.exists(tmp.resolve(made)), made);
		}
	}

	@Test
	@Order(4)
	void exitKeepsFoldersThatWereThere() throws Exception
	{
		// an earlier installation: application folder and keystore folder with their files
		Path old = tmp.resolve("old");
		Files.createDirectories(old.resolve("properties"));
		// Files from the earlier installation, whose contents are checked after Exit.
		Files.writeString(old.resolve("AOCommanderFX.jar"), "program");
		Files.writeString(old.resolve("properties/Properties.txt"), "settings");
		folders(dialog, old + File.separator, old.resolve("properties") + File.separator, old.resolve("work") + File.separator,
				old.resolve("backup") + File.separator, tmp.resolve("file").resolve("deep") + File.separator);
		fx(() ->
		{
			button(dialog, 0).fire();
			return null;
		});
		assertTrue(Files.isDirectory(old.resolve("images")));

		// Cleared because the previous test left 0 in it, which would end the wait at once.
		exitStatus = null;
		Platform.runLater(() -> button(dialog, 1).fire());
		assertEquals(0, waitFor(() -> exitStatus, "exit"));
		assertEquals("program", Files.readString(old.resolve("AOCommanderFX.jar")));
		assertEquals("settings", Files.readString(old.resolve("properties/Properties.txt")));
		for(String made : new String[] {"images", "work", "backup"})
		{
			// Only folders created by this Start are removed; the old folder and its files remain.
			assertFalse(Files.exists(old.resolve(made)), made);
		}
	}

	private static void rightClick(TextField tf)
	{
		// A secondary-button click at (5,5) with the secondary button down, posted with runLater,
		// so the dialogs it opens do not block the test thread.
		Platform.runLater(() -> Event.fireEvent(tf, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.SECONDARY, 1,
				false, false, false, false, false, false, true, false, false, true, null)));
	}
}
