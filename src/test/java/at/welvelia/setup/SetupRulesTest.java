/*
 * Checks in separate JUnit tests the small behaviors the setup relies on: text lookup by key and
 * language, deletion of a folder's files, the error output of a started process, and the result of
 * a message dialog closed through its window. The helpers from SetupTestSupport run the dialog on
 * the FX thread and poll for its answer.
 */
package at.welvelia.setup;

import static at.welvelia.setup.SetupTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules the setup rests on: texts by key and language, file deletion, the process runner's
 * error result, and the answer of a message dialog closed by its window.
 */
class SetupRulesTest
{
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the deletion test starts
	 * empty.
	 */
	@TempDir
	Path tmp;

	@Test
	void textIsFoundByKeyAndLanguage()
	{
		// The language comes from the static AppProperties.AppLanguage, so the same key gives
		// another text after it changes. The change stays in place for later tests in the same
		// JVM. An unknown key gives null.
		Messages.setMultiLanguage();
		AppProperties.AppLanguage = "e";
		assertEquals("Runfile error", Messages.getText("e_runfileerror_title"));
		assertEquals("URL check", Messages.getText("e_iaomalformedurl_title"));
		AppProperties.AppLanguage = "d";
		assertEquals("Kommando: ", Messages.getText("e_runfileerror_content"));
		assertNull(Messages.getText("no_such_key"));
	}

	@Test
	void c4DeletesFilesOfFolderButNotSubfolders() throws Exception
	{
		Files.writeString(tmp.resolve("a.txt"), "a");
		Files.writeString(tmp.resolve("b.txt"), "b");
		Files.createDirectories(tmp.resolve("sub"));
		Files.writeString(tmp.resolve("sub/c.txt"), "c");
		// A file name deletes just that file. A null name deletes every plain file of the folder
		// but leaves the subfolder and its file. A folder that does not exist throws
		// FileDeleteException.
		new FileDeleter("a.txt", tmp.toString(), null, true);
		assertFalse(Files.exists(tmp.resolve("a.txt")));
		assertTrue(Files.exists(tmp.resolve("b.txt")));
		new FileDeleter(null, tmp.toString(), null, true);
		assertFalse(Files.exists(tmp.resolve("b.txt")));
		assertTrue(Files.exists(tmp.resolve("sub/c.txt")));
		assertThrows(FileDeleteException.class, () -> new FileDeleter(null, tmp.resolve("none").toString(), null, true));
	}

	@Test
	void processRunnerGivesErrorOutput() throws Exception
	{
		// The "ok" on standard output is not part of the error result, only the stderr line with
		// its newline. A command that writes nothing to stderr gives an empty string, not null. An
		// unknown program makes the constructor throw IOException.
		assertEquals("failed\n", new ProcessRunner(new String[] {"sh", "-c", "echo ok; echo failed >&2"}, true, 0f, false, false, true).getErrorResult());
		assertEquals("", new ProcessRunner(new String[] {"true"}, true, 0.1f, false, false, true).getErrorResult());
		assertThrows(IOException.class, () -> new ProcessRunner(new String[] {"no-such-command-here"}, true, 0f, false, false, true));
	}

	@Test
	void messageDialogClosedByWindowGivesCancel() throws Exception
	{
		startFx();
		MessageDialog[] dialog = new MessageDialog[1];
		// The dialog must be built on the FX thread, and the one-element array lets the lambda
		// hand it back to the test.
		Platform.runLater(() -> dialog[0] = new MessageDialog(null, Alert.AlertType.INFORMATION, "t", "", "c", true, null));
		DialogPane pane = alert();
		assertEquals("OK", fx(() -> ((Button) pane.lookupButton(ButtonType.OK)).getText()));
		// A window close request, not a button press, ends the dialog. waitFor polls until the
		// dialog is assigned and has a result, which must then be CANCEL.
		Platform.runLater(() -> pane.getScene().getWindow().fireEvent(new WindowEvent(pane.getScene().getWindow(), WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertEquals(ButtonType.CANCEL, waitFor(() -> dialog[0] == null ? null : dialog[0].getResult().orElse(null), "result"));
	}
}
