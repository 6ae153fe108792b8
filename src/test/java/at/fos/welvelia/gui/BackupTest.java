/*
 * Checks the backup window against a real installation with two action objects on tab 0, the first
 * of which names a file and a folder in its actions. The tests run in order and share that state.
 * The last two drive CopyTask directly in temporary folders. Each copy run ends with one dialog,
 * answered through answerDialog, whose text tells success from failure.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.answerDialog;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.dialogText;
import static at.fos.welvelia.gui.ProgramFixture.laterFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import at.fos.welvelia.model.ActionInformation;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Window;

/**
 * The backup window (toolbar button, SHORTCUT+B) lists the action objects' files
 * and the files and folders their actions name, copies the ticked rows, and stops at a missing
 * backup folder; then CopyTask's copy rules.
 */
@TestMethodOrder(OrderAnnotation.class)
class BackupTest {

	static Path app;
	static WelveLiaFrameFX frame;
	/**
	 * File names of the two objects, read once their panes exist.
	 */
	static String[] names = new String[2];

	@BeforeAll
	static void startWithTwoActionObjects() throws Exception {
		ProgramFixture.startFx();
		app = ProgramFixture.makeInstallation(Map.of());
		frame = ProgramFixture.startMainWindow(app);
		// Both new objects are expected on tab 0, which is where actionObject looks.
		MenuItem newItem = menuItem(LanguageTexts.getText("m_file_no"));
		onFx(newItem::fire);
		onFx(newItem::fire);
		Path data = app.resolve("data");
		Files.createDirectories(data.resolve("docs"));
		Files.writeString(data.resolve("report.txt"), "report");
		Files.writeString(data.resolve("docs/a.txt"), "a");
		Files.writeString(data.resolve("docs/b.txt"), "b");
		onFx(() -> {
			for (int i = 0; i < 2; i++) {
				names[i] = actionObject(i).getImageActionInformation().getFilenameTXT();
			}
			// an upload action names a file, another a folder
			ImageActionPane first = actionObject(0);
			// The first path names a file and the second a folder; each becomes a row of the
			// backup list.
			for (String value : new String[] { data.resolve("report.txt").toString(), data.resolve("docs").toString() }) {
				first.getImageActionInformation().getActionInformation().add(
						new ActionInformation("Runnable Without Parameter", null, null, null, null, value, null, 0f, null));
			}
			first.saveActionPaneToFile(false);
		});
	}

	@Test
	@Order(1)
	void backupButtonListsFilesAndCopiesTheTickedRows() throws Exception {
		Button backupButton = callFx(() -> frame.getScene().getRoot().lookupAll(".button").stream().map(n -> (Button) n)
				.filter(b -> b.getTooltip() != null && b.getTooltip().getText().equals(LanguageTexts.getText("s_backupbtntooltip")))
				.findFirst().orElseThrow());
		onFx(backupButton::fire);
		BackupFrame backup = backupFrame();
		TableView<BackupTableRow> table = callFx(() -> (TableView<BackupTableRow>) backup.getScene().getRoot().lookup(".table-view"));
		List<BackupTableRow> rows = callFx(() -> List.copyOf(table.getItems()));
		// Rows follow the objects: each object's .jpg and .aes, then one row per named target. A
		// folder row has no file name, only a path.
		assertEquals(Arrays.asList(names[0] + ".jpg", names[0] + ".aes", "report.txt", null, names[1] + ".jpg", names[1] + ".aes"),
				rows.stream().map(BackupTableRow::getFileName).collect(Collectors.toList()));
		assertEquals(app.resolve("data/docs").toString(), rows.get(3).getPath());
		// Tab index 0 is shown as tab1.
		assertEquals("tab1", rows.get(0).getPanel());

		// untick the second object's image
		onFx(() -> ((CheckBox) table.lookupAll(".table-cell").stream().map(n -> (TableCell<?, ?>) n)
				.filter(c -> c.getTableColumn() == table.getColumns().get(1) && c.getIndex() == 4).findFirst().orElseThrow()
				.getGraphic()).fire());
		assertFalse(rows.get(4).getSaveObject());
		onFx(startButton(backup)::fire);
		assertEquals(LanguageTexts.getText("i_fctcopyfinished_content"), answerDialog(ButtonType.OK));
		// Object files go to backup, and the unticked .jpg is left out.
		assertEquals(Set.of(names[0] + ".jpg", names[0] + ".aes", names[1] + ".aes"), list(app.resolve("backup")));
		// A folder's files are copied flat, prefixed by the folder's path with slashes turned to
		// underscores. For example, /t/data/docs/a.txt becomes _t_data_docs_a.txt.
		String folderPrefix = app.resolve("data/docs").toString().replace('/', '_') + "_";
		// A file named by an action keeps its own name in deepbackup.
		assertEquals(Set.of("report.txt", folderPrefix + "a.txt", folderPrefix + "b.txt"), list(app.resolve("deepbackup")));
		onFx(backup::close);
	}

	@Test
	@Order(2)
	void shortcutOpensBackupAndAMissingBackupFolderStopsIt() throws Exception {
		// With the control flag set, this event matches SHORTCUT+B where the shortcut key is
		// Control.
		onFx(() -> frame.getScene().getRoot()
				.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.B, false, true, false, false)));
		BackupFrame backup = backupFrame();
		deleteTree(app.resolve("backup"));
		// Fired later, so the test thread can answer the dialog that the start opens.
		laterFx(startButton(backup)::fire);
		assertEquals(LanguageTexts.getText("e_bfdiraodoesntexist_content"), answerDialog(ButtonType.OK));
		// the handler has ended; copy tasks it might have started would finish at once
		onFx(() -> {
		});
		// Half a second gives any stray copy a chance to show a dialog or recreate the folder
		// before the checks.
		Thread.sleep(500);
		assertNull(dialogText());
		assertFalse(Files.exists(app.resolve("backup")));
		onFx(backup::close);
	}

	@Test
	@Order(3)
	void copyTaskCopiesAFileByNameAndAFolderFlatWithItsPathAsPrefix(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("src/sub"));
		Files.writeString(dir.resolve("src/a.txt"), "a");
		Files.writeString(dir.resolve("src/b.txt"), "b");
		Files.writeString(dir.resolve("src/sub/c.txt"), "c");
		Path target = Files.createDirectories(dir.resolve("target"));
		// With a file name, the source is a folder path ending in a slash, and only that one file
		// is copied, under its own name.
		CopyTask file = new CopyTask(dir.resolve("src") + "/", target + "/", "a.txt");
		// With null, the source itself is the folder; its direct files are copied with the path
		// prefix, so sub/c.txt is not among the results.
		CopyTask folder = new CopyTask(dir.resolve("src").toString(), target + "/", null);
		file.run();
		// An empty job on the JavaFX thread lets any dialog the first task queued appear before
		// the check.
		onFx(() -> {
		});
		assertNull(dialogText(), "the message waits for the last task");
		folder.run();
		assertEquals(LanguageTexts.getText("i_fctcopyfinished_content"), answerDialog(ButtonType.OK));
		String prefix = dir.resolve("src").toString().replace('/', '_') + "_";
		assertEquals(Set.of("a.txt", prefix + "a.txt", prefix + "b.txt"), list(target));
	}

	@Test
	@Order(4)
	void aFailedCopyIsReportedAndNotAsFinished(@TempDir Path dir) throws Exception {
		// the file was deleted after the backup window listed it, so its copy fails
		new CopyTask(dir + "/", dir.resolve("target") + "/", "gone.txt").run();
		String message = answerDialog(ButtonType.OK);
		assertNotEquals(LanguageTexts.getText("i_fctcopyfinished_content"), message);
		// The message must name the full path of the file whose copy failed.
		assertTrue(message.contains(dir.resolve("gone.txt").toString()), message);
	}

	private static ImageActionPane actionObject(int index) {
		return (ImageActionPane) ((PictureTab) frame.getTabPane().getTabs().get(0)).getFlowPane().getChildren().get(index);
	}

	private static MenuItem menuItem(String text) {
		return callFx(() -> {
			// Compares the given text as it stands. Each item is checked before its Menu is
			// expanded, so a menu itself can also match.
			List<MenuItem> items = new java.util.ArrayList<>(((MenuBar) frame.getScene().getRoot().lookup(".menu-bar")).getMenus());
			for (int i = 0; i < items.size(); i++) {
				if (text.equals(items.get(i).getText())) {
					return items.get(i);
				}
				if (items.get(i) instanceof Menu) {
					items.addAll(((Menu) items.get(i)).getItems());
				}
			}
			throw new IllegalStateException("no menu item " + text);
		});
	}

	private static BackupFrame backupFrame() throws InterruptedException {
		// Waits up to 10 seconds for a showing BackupFrame, then takes the first one found.
		waitFor(() -> callFx(() -> Window.getWindows().stream().anyMatch(w -> w instanceof BackupFrame && w.isShowing())), 10);
		return callFx(() -> (BackupFrame) Window.getWindows().stream().filter(w -> w instanceof BackupFrame && w.isShowing())
				.findFirst().orElseThrow());
	}

	private static Button startButton(BackupFrame backup) {
		return callFx(() -> backup.getScene().getRoot().lookupAll(".button").stream().map(n -> (Button) n)
				.filter(b -> LanguageTexts.getText("s_bfstartbtn").equals(b.getText())).findFirst().orElseThrow());
	}

	private static Set<String> list(Path dir) throws IOException {
		// Lists the names of the folder's direct entries only and closes the stream afterwards.
		try (Stream<Path> files = Files.list(dir)) {
			return files.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
		}
	}

	private static void deleteTree(Path dir) throws IOException {
		try (Stream<Path> files = Files.walk(dir)) {
			// Reverse order puts children before their parents, so each folder is already empty
			// when it is deleted; the result of delete is ignored.
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
