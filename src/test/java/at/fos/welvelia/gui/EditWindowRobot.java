/*
 * Static helpers that drive the real program with OS-level mouse and key events and read results
 * back on the FX thread. start() must run first: it starts FX, routes every uncaught exception
 * into uncaught, creates the Robot and opens the main window. The pointer helpers need screen
 * coordinates, which center() derives from a node's bounds. menu, newPane, edit and editCell build
 * on click, key and type with fixed sleeps and waitFor polls, giving the UI time to react. The
 * edit window helpers reach controls by child index, so they depend on that layout staying as it
 * is.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

/**
 * Drives the program like a user for EditWindowTest, RecorderTest and TabTest: java.awt.Robot
 * under Xvfb, the program's context menus, the edit window's controls; collects uncaught
 * exceptions.
 */
class EditWindowRobot {

	/**
	 * Set by start(); every input helper fails before that.
	 */
	static Robot robot;
	/**
	 * Copy-on-write because the handler may add from any thread while a test thread reads the
	 * list.
	 */
	static final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

	private EditWindowRobot() {
	}

	static WelveLiaFrameFX start(Path app) throws Exception {
		ProgramFixture.startFx();
		// The default handler sees exceptions from every thread without a handler of its own;
		// tests assert the list is empty after each case.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		robot = new Robot();
		WelveLiaFrameFX main = ProgramFixture.startMainWindow(app);
		// Lets the first window settle before any input is sent.
		Thread.sleep(1000);
		return main;
	}

	static double[] center(Node n) {
		return callFx(() -> {
			// localToScreen gives the screen coordinates the Robot works in.
			Bounds b = n.localToScreen(n.getBoundsInLocal());
			return new double[] { b.getCenterX(), b.getCenterY() };
		});
	}

	static void move(double x, double y) throws InterruptedException {
		robot.mouseMove((int) x, (int) y);
		Thread.sleep(150);
	}

	static void click(double x, double y, boolean right) throws InterruptedException {
		move(x, y);
		// Button 3 is the right button.
		int mask = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		robot.mousePress(mask);
		robot.mouseRelease(mask);
		Thread.sleep(300);
	}

	static void click(Node n, boolean right) throws InterruptedException {
		double[] c = center(n);
		click(c[0], c[1], right);
	}

	/** presses the keys together (e.g. SHIFT, F10) */
	static void key(int... codes) throws InterruptedException {
		// Pressed in order and released in reverse, so modifiers stay down around the last key:
		// SHIFT, F10 gives Shift+F10.
		for (int c : codes) {
			robot.keyPress(c);
		}
		for (int i = codes.length - 1; i >= 0; i--) {
			robot.keyRelease(codes[i]);
		}
		Thread.sleep(250);
	}

	static void type(String text) throws InterruptedException {
		for (char ch : text.toCharArray()) {
			// stroke[0] is the key code to press; stroke[1] equal to 1 wraps it in Shift.
			int[] stroke = RobotUtils.keyStroke(ch);
			if (stroke[1] == 1) {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
			robot.keyPress(stroke[0]);
			robot.keyRelease(stroke[0]);
			if (stroke[1] == 1) {
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			// A short gap per character so no key event is lost.
			Thread.sleep(40);
		}
		Thread.sleep(200);
	}

	/** With shift, Shift is held once the drag runs (GTK moves then; before it, it selects). */
	static void drag(double[] from, double[] to, boolean shift) throws InterruptedException {
		move(from[0], from[1]);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(200);
		// Twenty equal steps; from (0,0) to (100,40) step 5 is at (25,10), after which Shift is
		// held.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove((int) (from[0] + (to[0] - from[0]) * i / 20), (int) (from[1] + (to[1] - from[1]) * i / 20));
			Thread.sleep(40);
			if (shift && i == 5) {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
		}
		Thread.sleep(300);
		// The button goes up before Shift, so the drop is seen with Shift still held.
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if (shift) {
			robot.keyRelease(KeyEvent.VK_SHIFT);
		}
		Thread.sleep(600);
	}

	static <T extends Window> T showing(Class<T> type) {
		// The first showing window of the class, already cast; null if none.
		return callFx(() -> Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast)
				.findFirst().orElse(null));
	}

	/**
	 * Right-clicks the node (moved by dx, dy) until its context menu shows and fires the item of
	 * the text key later (it may block). The window is focused first: without a window manager an
	 * unfocused window hides the menu at once.
	 */
	static void menu(Node on, double dx, double dy, String textKey) throws InterruptedException {
		ProgramFixture.onFx(() -> on.getScene().getWindow().requestFocus());
		double[] c = center(on);
		// Up to three right-clicks, stopping as soon as any context menu shows.
		for (int i = 0; i < 3 && showing(ContextMenu.class) == null; i++) {
			click(c[0] + dx, c[1] + dy, true);
			Thread.sleep(500);
		}
		ContextMenu menu = showing(ContextMenu.class);
		org.junit.jupiter.api.Assertions.assertNotNull(menu, "no context menu");
		String text = LanguageTexts.getText(textKey);
		// Queued with laterFx because the item may open a modal dialog; top-level items and one
		// level of submenu items are searched, and a missing label fires nothing.
		ProgramFixture.laterFx(() -> {
			menu.hide();
			menu.getItems().stream().flatMap(i -> i instanceof Menu ? ((Menu) i).getItems().stream() : java.util.stream.Stream.of(i))
					.filter(i -> text.equals(i.getText())).findFirst().ifPresent(MenuItem::fire);
		});
		Thread.sleep(500);
	}

	/** "New action object" from the tab's context menu; returns the new pane. */
	static ImageActionPane newPane(PictureTab tab) throws InterruptedException {
		// The count before, so the new pane is the one appended at index n.
		int n = callFx(() -> tab.getFlowPane().getChildren().size());
		// The right-click lands 300 to the right of and 150 below the flow pane's centre.
		menu(tab.getFlowPane(), 300, 150, "m_file_no");
		waitFor(() -> callFx(() -> tab.getFlowPane().getChildren().size()) == n + 1, 10);
		return callFx(() -> (ImageActionPane) tab.getFlowPane().getChildren().get(n));
	}

	/** "Edit AO" from the pane's context menu; returns the edit window. */
	static ImageInformationFrame edit(ImageActionPane pane) throws InterruptedException {
		menu(pane, 0, 0, "aoc_edit");
		waitFor(() -> showing(ImageInformationFrame.class) != null, 10);
		// Extra settle time once the window shows, before its controls are used.
		Thread.sleep(500);
		return showing(ImageInformationFrame.class);
	}

	static void close(ImageInformationFrame frame) {
		// Sends the same close request as the window's close button.
		ProgramFixture.onFx(() -> frame.fireEvent(new javafx.stage.WindowEvent(frame, javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST)));
	}

	private static FlowPane buttons(ImageInformationFrame f) {
		// The third child of the root VBox holds the action controls; children 3, 4 and 5 are used
		// below.
		return callFx(() -> (FlowPane) ((VBox) f.getScene().getRoot()).getChildren().get(2));
	}

	/** Picks the type in the action combo, which must offer it, and clicks "Add action". */
	@SuppressWarnings("unchecked")
	static void addAction(ImageInformationFrame f, String type) throws InterruptedException {
		ComboBox<String> combo = callFx(() -> (ComboBox<String>) buttons(f).getChildren().get(3));
		org.junit.jupiter.api.Assertions.assertTrue(callFx(() -> combo.getItems().contains(type)), type + " is not offered");
		ProgramFixture.onFx(() -> combo.getSelectionModel().select(type));
		click(buttons(f).getChildren().get(4), false);
	}

	static Button trackButton(ImageInformationFrame f) {
		return (Button) buttons(f).getChildren().get(5);
	}

	@SuppressWarnings("unchecked")
	static TableView<ActionInformation> table(ImageInformationFrame f) {
		return callFx(() -> (TableView<ActionInformation>) f.getScene().lookup(".table-view"));
	}

	static CheckBox passwordCheckBox(ImageInformationFrame f) {
		String text = LanguageTexts.getText("s_iifpasswordvisiblecb");
		// Matched by its label, since the window has more than one check box.
		return callFx(() -> (CheckBox) f.getScene().getRoot().lookupAll(".check-box").stream()
				.filter(n -> text.equals(((CheckBox) n).getText())).findFirst().get());
	}

	/** the centre of a table cell, scrolled into view */
	static double[] cell(TableView<ActionInformation> t, int row, int col) throws InterruptedException {
		// Table cells are virtual: the column is scrolled into view so its cell exists, then the
		// cell is matched by column and row index.
		ProgramFixture.onFx(() -> t.scrollToColumnIndex(col));
		Thread.sleep(300);
		return center(callFx(() -> t.lookupAll(".table-cell").stream().map(n -> (TableCell<?, ?>) n)
				.filter(c -> c.getTableColumn() == t.getColumns().get(col) && c.getIndex() == row).findFirst().get()));
	}

	/** double-click, the text over the old one, Enter */
	static void editCell(TableView<ActionInformation> t, int row, int col, String text) throws InterruptedException {
		double[] c = cell(t, row, col);
		// Two single clicks in a row make the double-click that starts editing; Ctrl+A then
		// selects the old text so the typed text replaces it, and Enter commits.
		click(c[0], c[1], false);
		click(c[0], c[1], false);
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_A);
		type(text);
		key(KeyEvent.VK_ENTER);
	}

	/** type:value of each action, e.g. "Key Enter:null" */
	static String actions(List<ActionInformation> list) {
		return list.stream().map(a -> a.getActionType() + ":" + a.getValueToEnter()).collect(Collectors.joining(", "));
	}

	static String stored(ImageActionPane pane) {
		return callFx(() -> actions(pane.getImageActionInformation().getActionInformation()));
	}

	/** the pane's action object as saved in its .aes file */
	static ImageActionInformation saved(Path app, ImageActionPane pane) throws Exception {
		// Decrypts the file under the installation's workingdirectory named after the pane's
		// filename plus ".aes".
		return (ImageActionInformation) AesEncryption.decryptAndReadObject(
				app.resolve("workingdirectory") + "/" + pane.getImageActionInformation().getFilenameTXT() + ".aes");
	}
}
