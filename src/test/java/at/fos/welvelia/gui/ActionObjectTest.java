/*
 * Drives the running main window like a user and checks both the panes on screen and the .jpg/.aes
 * pair each pane keeps in the working directory. The tests run in the given order on one shared
 * installation and window, so each starts from the panes the previous one left. The comments at
 * the start of each test state that starting state. Pane lists are read on the JavaFX thread
 * through callFx, and real shortcuts and drags go through an AWT Robot. A second small window
 * supplies the outside drag sources.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

/**
 * Action objects as a user handles them in the main window: new (button, File menu, Ctrl+N),
 * load all and refresh, copy/cut/paste, Shift+arrow reordering, drag and drop, the .jpg/.aes
 * round trip, and deleting one or all (temporary, permanent) with confirm and cancel.
 */
@TestMethodOrder(OrderAnnotation.class)
class ActionObjectTest {

	/**
	 * Shared by all ordered tests; set once in start and never reset between them.
	 */
	static Path app;
	static Path work;
	static WelveLiaFrameFX frame;
	static Robot robot;
	/** drag sources of our own: a .jpg file, and a pane payload from another instance */
	static Rectangle fileSource;
	static Rectangle payloadSource;

	@BeforeAll
	static void start() throws Exception {
		startFx();
		app = makeInstallation(Map.of());
		work = app.resolve("workingdirectory");
		frame = startMainWindow(app);
		robot = new Robot();
		// The source window is built on the JavaFX thread; its rectangles get their drag handlers
		// only in the drag test.
		onFx(() -> {
			fileSource = new Rectangle(60, 60, Color.BLUE);
			payloadSource = new Rectangle(60, 60, Color.GREEN);
			Stage stage = new Stage();
			stage.setScene(new Scene(new HBox(20, fileSource, payloadSource), 200, 80));
			stage.setX(100);
			stage.setY(750);
			stage.show();
		});
	}

	static PictureTab tab(int i) {
		// Every tab is cast to PictureTab, so a tab of another type fails here with
		// ClassCastException.
		return callFx(() -> (PictureTab) frame.getTabPane().getTabs().get(i));
	}

	static List<ImageActionPane> panes(int tab) {
		// The flow pane's child order is the display order, which all the order checks rely on.
		return callFx(() -> tab(tab).getFlowPane().getChildren().stream().map(n -> (ImageActionPane) n).toList());
	}

	static List<String> names(int tab) {
		return panes(tab).stream().map(p -> p.getImageActionInformation().getFilenameTXT()).toList();
	}

	static boolean stored(String name) {
		return Files.exists(work.resolve(name + ".jpg")) && Files.exists(work.resolve(name + ".aes"));
	}

	/**
	 * A pair with only one of its two files present counts as neither stored nor gone.
	 */
	static boolean gone(String name) {
		return !Files.exists(work.resolve(name + ".jpg")) && !Files.exists(work.resolve(name + ".aes"));
	}

	static MenuItem menuItem(String textKey) {
		return callFx(() -> {
			// Breadth-first walk: the list starts with the menus and grows as each Menu's items
			// are appended, so nested items are reached after their parent. The match is on the
			// translated text of the key.
			List<MenuItem> items = new ArrayList<>(((MenuBar) frame.getScene().getRoot().lookup(".menu-bar")).getMenus());
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof Menu) {
					items.addAll(((Menu) items.get(i)).getItems());
				}
				if (LanguageTexts.getText(textKey).equals(items.get(i).getText())) {
					return items.get(i);
				}
			}
			throw new AssertionError("no menu item " + textKey);
		});
	}

	static void fireKey(Node node, KeyCode code, boolean shift, boolean ctrl) {
		// The event is queued with laterFx rather than onFx, so the test thread can go on to
		// answer a dialog the key opens.
		laterFx(() -> node.fireEvent(new javafx.scene.input.KeyEvent(javafx.scene.input.KeyEvent.KEY_PRESSED, "", "",
				code, shift, ctrl, false, false)));
	}

	/** presses keys together on the focused main window */
	static void robotKeys(int... keys) throws InterruptedException {
		// Real key presses reach the window only while it has the system focus, so it is raised
		// and focused first, and the test waits up to 5 seconds for that.
		onFx(() -> {
			frame.toFront();
			frame.requestFocus();
			frame.getTabPane().requestFocus();
		});
		waitFor(() -> callFx(frame::isFocused), 5);
		int[] c = center(frame.getTabPane());
		robot.mouseMove(c[0], c[1]);
		for (int key : keys) {
			robot.keyPress(key);
		}
		// Keys are released in reverse, so for Ctrl+N the N comes up while Control is still held.
		for (int i = keys.length - 1; i >= 0; i--) {
			robot.keyRelease(keys[i]);
		}
	}

	static int[] center(Node node) {
		Bounds b = callFx(() -> {
			// a pane just added has its place only after the next layout
			node.getScene().getRoot().layout();
			return node.localToScreen(node.getBoundsInLocal());
		});
		// Screen coordinates are truncated to whole pixels for Robot.
		return new int[] { (int) b.getCenterX(), (int) b.getCenterY() };
	}

	/** drags with the mouse; the modifier (Shift = move, Ctrl = copy under GTK) is held meanwhile */
	static void drag(Node from, int[] to, int modifier) throws InterruptedException {
		int[] f = center(from);
		robot.mouseMove(f[0], f[1]);
		// The pause lets the hover over the source register before the button goes down.
		Thread.sleep(200);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The modifier goes down after the button and comes up only after the release, so it is
		// held while the drop decides between move and copy.
		robot.keyPress(modifier);
		// Twenty small steps, 25 ms apart, let JavaFX see drag detection and drag-over on the way.
		// From (100, 100) to (300, 200), step 10 lands on (200, 150), and step 20 hits the target
		// exactly because the product is taken before dividing.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(f[0] + (to[0] - f[0]) * i / 20, f[1] + (to[1] - f[1]) * i / 20);
			Thread.sleep(25);
		}
		Thread.sleep(200);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.keyRelease(modifier);
	}

	static ActionInformation keyK() {
		// The tests only count these actions, so that neighbouring panes can be told apart by
		// their action count.
		return new ActionInformation("Key K", null, null, null, null, null, 1, 0f, null);
	}

	/** gives the pane n actions and saves it */
	static void giveActions(ImageActionPane pane, int n) {
		onFx(() -> {
			for (int i = 0; i < n; i++) {
				pane.getImageActionInformation().getActionInformation().add(keyK());
			}
			// Saving writes the pane's files, so a later reload or refresh sees the added actions.
			pane.saveActionPaneToFile(false);
		});
	}

	static List<Integer> actionCounts(int tab) {
		// The counts serve as a fingerprint of pane order, because the tests give neighbouring
		// panes different counts.
		return panes(tab).stream().map(p -> p.getImageActionInformation().getActionInformation().size()).toList();
	}

	@Test
	@Order(1)
	void newActionObjectByButtonMenuAndShortcut() throws Exception {
		Button newButton = callFx(() -> frame.getScene().getRoot().lookupAll(".button").stream()
				.map(n -> (Button) n).filter(b -> b.getTooltip() != null
						&& LanguageTexts.getText("s_newaobtntooltip").equals(b.getTooltip().getText()))
				.findFirst().get());
		// The button adds a pane to tab 0. Tab 1 is then selected, so the menu item and Ctrl+N
		// both add theirs there.
		onFx(newButton::fire);
		onFx(() -> frame.getTabPane().getSelectionModel().select(1));
		onFx(menuItem("m_file_no")::fire);
		robotKeys(KeyEvent.VK_CONTROL, KeyEvent.VK_N);
		// Ctrl+N arrives through the operating system and is handled later, hence the wait for tab
		// 1's second pane.
		waitFor(() -> panes(1).size() == 2, 10);
		assertEquals(1, panes(0).size());
		for (int t = 0; t < 2; t++) {
			for (int i = 0; i < panes(t).size(); i++) {
				ImageActionInformation info = panes(t).get(i).getImageActionInformation();
				// Each pane's panel number must equal its tab index and its sequence number its
				// position, and both of its files must exist.
				assertEquals(List.of(t, i, true), List.of(info.getPanelNumber(), info.getSequenceNumberINT(), stored(info.getFilenameTXT())));
			}
		}
		// Tab 0 is selected again so that the next test's menu additions go to it.
		onFx(() -> frame.getTabPane().getSelectionModel().select(0));
	}

	/** equal colours, give or take what JPEG changes */
	static boolean near(int argb1, int argb2) {
		for (int shift = 0; shift < 24; shift += 8) {
			// Compares blue, green and red (shifts 0, 8, 16) and ignores alpha. 0xff0000ff and
			// 0xff0306f8 pass, since no channel differs by more than 8.
			if (Math.abs((argb1 >> shift & 0xff) - (argb2 >> shift & 0xff)) > 8) {
				return false;
			}
		}
		return true;
	}

	@Test
	@Order(2)
	void loadAllAndRefreshShowStoredPanesAgain() throws Exception {
		// Two more panes give tab 0 three. With the actions added below, the counts become 1, 2, 0
		// on tab 0 and 0, 3 on tab 1.
		onFx(menuItem("m_file_no")::fire);
		onFx(menuItem("m_file_no")::fire);
		giveActions(panes(0).get(0), 1);
		giveActions(panes(0).get(1), 2);
		giveActions(panes(1).get(1), 3);
		List<String> tab0 = names(0);
		List<String> tab1 = names(1);
		// Temporary delete-all empties both tabs but keeps the files, as the stored check below
		// shows.
		laterFx(menuItem("m_file_dao_t")::fire);
		answerDialog(ButtonType.OK);
		waitFor(() -> panes(0).isEmpty() && panes(1).isEmpty(), 10);
		assertTrue(tab0.stream().allMatch(ActionObjectTest::stored));
		robotKeys(KeyEvent.VK_CONTROL, KeyEvent.VK_L);
		// Ctrl+L reloads every stored pane and reports how many it loaded: 3 + 2 = 5.
		assertTrue(answerDialog(ButtonType.OK).startsWith("5 "));
		assertEquals(tab0, names(0));
		assertEquals(tab1, names(1));
		assertEquals(List.of(1, 2, 0), actionCounts(0));
		ImageActionPane before = panes(0).get(0);
		// F6 rebuilds the panes, which a new instance at index 0 shows, while names and counts
		// stay the same.
		robotKeys(KeyEvent.VK_F6);
		waitFor(() -> panes(0).size() == 3 && panes(0).get(0) != before, 10);
		assertEquals(tab0, names(0));
		assertEquals(tab1, names(1));
		assertEquals(List.of(0, 3), actionCounts(1));
	}

	@Test
	@Order(3)
	void copyCutPasteAndShiftArrowOrderSurviveReload() throws Exception {
		// tab 0 holds panes with 1, 2 and 0 actions, tab 1 panes with 0 and 3
		Node tab1Content = callFx(() -> tab(1).getContent());
		// Ctrl+C on tab 0's first pane (1 action), then Ctrl+V on tab 1's content, appends a copy
		// there: tab 1 becomes 0, 3, 1.
		fireKey(panes(0).get(0), KeyCode.C, false, true);
		fireKey(tab1Content, KeyCode.V, false, true);
		waitFor(() -> panes(1).size() == 3, 10);
		assertEquals(List.of(1, 2, 0), actionCounts(0));
		// the pasted pane has its own actions
		assertNotSame(panes(0).get(0).getImageActionInformation().getActionInformation().get(0),
				panes(1).get(2).getImageActionInformation().getActionInformation().get(0));
		String cut = names(0).get(1);
		// Cutting the 2-action pane removes it and its files at once. The following paste appends
		// it to tab 1, giving 0, 3, 1, 2.
		fireKey(panes(0).get(1), KeyCode.X, false, true);
		waitFor(() -> panes(0).size() == 2, 10);
		assertTrue(gone(cut));
		fireKey(tab1Content, KeyCode.V, false, true);
		waitFor(() -> panes(1).size() == 4, 10);
		assertEquals(List.of(1, 0), actionCounts(0));
		assertEquals(List.of(0, 3, 1, 2), actionCounts(1));
		// Shift+Right moves the first pane one place right (3, 0, 1, 2); Shift+Left then moves the
		// last pane one place left (3, 0, 2, 1).
		fireKey(panes(1).get(0), KeyCode.RIGHT, true, false);
		waitFor(() -> actionCounts(1).equals(List.of(3, 0, 1, 2)), 10);
		fireKey(panes(1).get(3), KeyCode.LEFT, true, false);
		waitFor(() -> actionCounts(1).equals(List.of(3, 0, 2, 1)), 10);
		List<String> order = names(1);
		// After a refresh the order must come back unchanged from the stored files.
		robotKeys(KeyEvent.VK_F6);
		waitFor(() -> panes(1).size() == 4 && panes(0).size() == 2, 10);
		assertEquals(order, names(1));
		assertEquals(List.of(3, 0, 2, 1), actionCounts(1));
	}

	@Test
	@Order(4)
	void dragMovesCopiesAndDropsImages() throws Exception {
		// tab 0: panes with 1 and 0 actions
		drag(panes(0).get(0), center(panes(0).get(1)), KeyEvent.VK_SHIFT);
		waitFor(() -> actionCounts(0).equals(List.of(0, 1)), 10);
		// Dragging the second pane onto the first with Ctrl inserts a copy in front, giving 1, 0,
		// 1.
		drag(panes(0).get(1), center(panes(0).get(0)), KeyEvent.VK_CONTROL);
		waitFor(() -> actionCounts(0).equals(List.of(1, 0, 1)), 10);
		// onto the free area of the tab: a move puts the pane last
		int[] free = center(panes(0).get(2));
		// 200 pixels below the last pane's centre lies the tab's empty area.
		free[1] += 200;
		// Moving the first pane (1 action) there gives 0, 1, 1.
		drag(panes(0).get(0), free, KeyEvent.VK_SHIFT);
		waitFor(() -> actionCounts(0).equals(List.of(0, 1, 1)), 10);
		assertEquals(3, names(0).stream().filter(ActionObjectTest::stored).count());
		// a .jpg file dropped on a pane replaces its image
		File jpg = app.resolve("blue.jpg").toFile();
		// A plain blue 40 by 60 image; after the drop, its width and its centre pixel at (20, 30)
		// identify it.
		BufferedImage blue = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = blue.createGraphics();
		g.setColor(java.awt.Color.BLUE);
		g.fillRect(0, 0, 40, 60);
		ImageIO.write(blue, "jpg", jpg);
		onFx(() -> fileSource.setOnDragDetected(e -> {
			ClipboardContent content = new ClipboardContent();
			content.putFiles(List.of(jpg));
			fileSource.startDragAndDrop(TransferMode.COPY_OR_MOVE).setContent(content);
		}));
		String replaced = names(0).get(0);
		drag(fileSource, center(panes(0).get(0)), KeyEvent.VK_SHIFT);
		// Polled until the stored image is the new one; a missing or half-written file counts as
		// not yet.
		waitFor(() -> {
			try {
				BufferedImage stored = ImageIO.read(work.resolve(replaced + ".jpg").toFile());
				return stored.getWidth() == 40 && near(stored.getRGB(20, 30), 0xff0000ff);
			} catch (Exception e) {
				return false;
			}
		}, 10);
		assertEquals(replaced, names(0).get(0));
		// a pane from another instance whose index is beyond this tab's panes is copied in
		// (slip S6: its index was looked up in this tab)
		ImageActionInformation other = new ImageActionInformation(4, 7, null);
		other.getActionInformation().addAll(List.of(keyK(), keyK(), keyK(), keyK()));
		TransferrableImageInformation payload = new TransferrableImageInformation(other,
				AppUtils.convertImageToBase64String(jpg.getPath()), frame.getCurrentPortNr() + 1000);
		onFx(() -> payloadSource.setOnDragDetected(e -> {
			ClipboardContent content = new ClipboardContent();
			content.put(A5.SERIALIZED_MIME_TYPE, payload);
			payloadSource.startDragAndDrop(TransferMode.COPY).setContent(content);
		}));
		// the first press in our window after its drag only ends that drag (GTK)
		int[] c = center(payloadSource);
		robot.mouseMove(c[0], c[1]);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Copied onto the second pane, the four-action pane is inserted there, giving 0, 4, 1, 1.
		drag(payloadSource, center(panes(0).get(1)), KeyEvent.VK_CONTROL);
		waitFor(() -> actionCounts(0).equals(List.of(0, 4, 1, 1)), 10);
		assertTrue(stored(names(0).get(1)));
	}

	@Test
	@Order(5)
	void fileRoundTripKeepsEverything() throws Exception {
		// Tab 0's first pane now holds the blue image and no actions.
		ImageActionPane pane = panes(0).get(0);
		ImageActionInformation info = pane.getImageActionInformation();
		info.setInfoTXT("info");
		info.setEmailTXT("a@b.c");
		info.setPhoneTXT("123");
		info.setDescriptionTXT("desc");
		info.getActionInformation().add(new ActionInformation("Image Block Action", 1, 2, 3, 4, "ref", 5, 0.5f, null));
		info.getActionInformation().add(new ActionInformation("Url", null, null, null, null, "http://x", null, 2f, "firefox"));
		onFx(() -> pane.saveActionPaneToFile(true));
		// Reads every stored pane back from disk and picks this one by its file name.
		ImageActionInformation read = AppUtils.loadImageActionInformations(work + "/", true, A5.GetEncryptionPassword()).stream()
				.filter(i -> i.getFilenameTXT().equals(info.getFilenameTXT())).findFirst().get();
		// The two lists are compared element by element with equals, so the action list must come
		// back in the same order.
		assertEquals(List.of(info.getPanelNumber(), info.getSequenceNumberINT(), info.getImageType(), info.getInfoTXT(),
				info.getEmailTXT(), info.getPhoneTXT(), info.getDescriptionTXT(), info.getActionInformation()),
				List.of(read.getPanelNumber(), read.getSequenceNumberINT(), read.getImageType(), read.getInfoTXT(),
						read.getEmailTXT(), read.getPhoneTXT(), read.getDescriptionTXT(), read.getActionInformation()));
		BufferedImage shown = callFx(() -> javafx.embed.swing.SwingFXUtils.fromFXImage(info.getImage(), null));
		BufferedImage jpg = ImageIO.read(work.resolve(info.getFilenameTXT() + ".jpg").toFile());
		assertEquals(shown.getWidth(), jpg.getWidth());
		assertEquals(shown.getHeight(), jpg.getHeight());
		// At (20, 30) in the 40 by 60 blue image, the shown and stored pixels must agree within
		// JPEG tolerance.
		assertTrue(near(shown.getRGB(20, 30), jpg.getRGB(20, 30)));
	}

	@Test
	@Order(6)
	void deleteOneAndAllWithConfirmAndCancel() throws Exception {
		// Tab 0 holds four panes here, with 0, 4, 1 and 1 actions.
		List<String> before = names(0);
		fireKey(panes(0).get(1), KeyCode.DELETE, false, false);
		// Cancel must leave the panes and their files in place.
		answerDialog(ButtonType.CANCEL);
		assertEquals(before, names(0));
		fireKey(panes(0).get(1), KeyCode.DELETE, false, false);
		answerDialog(ButtonType.OK);
		waitFor(() -> panes(0).size() == before.size() - 1, 10);
		assertTrue(gone(before.get(1)));
		// The pane that moved up to index 1 is renumbered to sequence 1.
		assertEquals(1, panes(0).get(1).getImageActionInformation().getSequenceNumberINT());
		int all = callFx(frame::getNumberOfActionPanes);
		laterFx(menuItem("m_file_dao_t")::fire);
		answerDialog(ButtonType.CANCEL);
		laterFx(menuItem("m_file_dao_p")::fire);
		answerDialog(ButtonType.CANCEL);
		assertEquals(all, (int) callFx(frame::getNumberOfActionPanes));
		// Both cancels keep every pane, and the directory holds exactly two files per pane and
		// nothing else.
		assertEquals(2 * all, work.toFile().list().length);
		laterFx(menuItem("m_file_dao_p")::fire);
		// Unlike the temporary delete, the permanent one also removes every file.
		answerDialog(ButtonType.OK);
		waitFor(() -> callFx(frame::getNumberOfActionPanes) == 0, 10);
		assertEquals(0, work.toFile().list().length);
	}

	@Test
	@Order(7)
	void aHoveredPaneIsDeselectedOnceWhenItLosesFocus() throws Exception {
		// The delete test left no panes, so this adds the only pane on tab 0.
		onFx(menuItem("m_file_no")::fire);
		waitFor(() -> panes(0).size() == 1, 10);
		ImageActionPane pane = panes(0).get(0);
		// With no keys this only focuses the window and puts the pointer on the tab pane.
		robotKeys();
		// the pointer enters the pane and moves over it (the pane then takes the focus)
		onFx(() -> {
			for (int i = 0; i < 10; i++) {
				pane.fireEvent(new MouseEvent(i == 0 ? MouseEvent.MOUSE_ENTERED : MouseEvent.MOUSE_MOVED, 20 + i, 20, 0, 0,
						MouseButton.NONE, 0, false, false, false, false, false, false, false, false, false, false, null));
			}
		});
		waitFor(() -> callFx(pane::isFocused), 5);
		// counts the deselections: each one clears the image's effect, which is put back at once
		ImageView image = callFx(() -> (ImageView) pane.getChildren().get(0));
		int[] deselected = { 0 };
		// Putting the effect back means a second deselection would clear it again and be counted
		// too.
		onFx(() -> image.effectProperty().addListener((property, was, now) -> {
			if (now == null && was != null) {
				deselected[0]++;
				image.setEffect(was);
			}
		}));
		// Moving the focus away must deselect the pane exactly once.
		onFx(() -> frame.getTabPane().requestFocus());
		assertEquals(1, (int) callFx(() -> deselected[0]));
	}
}
