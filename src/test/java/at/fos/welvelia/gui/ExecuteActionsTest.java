/*
 * Tests the program's action runner end to end. A fixture installation and the main window start
 * once, beside a second window of the test holding a text field and an orange rectangle, which
 * records each key and mouse press it gets and the field's action event. Each test builds action
 * objects through File > New and starts them in one of four ways: a key event, a robot click, a
 * context-menu item or the collapsed window's menu. It then checks the recorded events, the
 * field's text, the pointer position, files and started processes. The tests run in @Order
 * sequence and share the window, the robot and the record, and the last one collapses the main
 * window.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import at.fos.welvelia.model.ActionInformation;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Executing action objects through the pane's own entry points (Enter, Shift+click, context
 * menu, the collapsed window's menu). The robot's keys and clicks land in a window of the test
 * (a text field and a rectangle), which records what it receives.
 */
@TestMethodOrder(OrderAnnotation.class)
class ExecuteActionsTest {

	static Path work;
	static WelveLiaFrameFX frame;
	static Robot robot;
	static TextField field;
	static Rectangle rect;
	/**
	 * Synchronized because the event filters add to it on the FX thread while the test thread
	 * waits on it and compares it.
	 */
	static final List<String> received = Collections.synchronizedList(new ArrayList<>());

	@BeforeAll
	static void start() throws Exception {
		startFx();
		Path app = makeInstallation(Map.of());
		work = app.resolve("workingdirectory");
		frame = startMainWindow(app);
		// The AWT Robot moves the real pointer and presses real keys, so its input reaches
		// whatever window has the focus at that moment.
		robot = new Robot();
		onFx(() -> {
			field = new TextField();
			rect = new Rectangle(100, 60, Color.DARKORANGE);
			VBox box = new VBox(10, field, rect);
			// Filters run in the capturing phase, so the box records every press before the field
			// or rectangle handles it; keys are recorded by KeyCode name, e.g. "DIGIT5" or
			// "BACK_SPACE".
			box.addEventFilter(KeyEvent.KEY_PRESSED, e -> received.add(e.getCode().toString()));
			// Presses are recorded by button, with "@rect" when the rectangle was hit, e.g.
			// "SECONDARY@rect" for a right click on it.
			box.addEventFilter(MouseEvent.MOUSE_PRESSED, e -> received.add(e.getButton() + (e.getTarget() == rect ? "@rect" : "")));
			// Enter in the field fires this, so an "action" entry follows each recorded ENTER.
			field.setOnAction(e -> received.add("action"));
			Stage stage = new Stage();
			stage.setScene(new Scene(box, 400, 150));
			stage.setX(100);
			stage.setY(750);
			stage.show();
		});
	}

	@BeforeEach
	void clear() {
		// Each test starts with an empty field and record, and the pointer parked at (1200, 1000),
		// away from every point later checked with pointerAt.
		onFx(() -> field.clear());
		received.clear();
		robot.mouseMove(1200, 1000);
	}

	static ActionInformation action(String type, String value, Integer number) {
		// Only the "Url" type gets "default" as its last argument; value and number fill the sixth
		// and seventh.
		return new ActionInformation(type, null, null, null, null, value, number, 0f, type.equals("Url") ? "default" : null);
	}

	static ActionInformation action(String type) {
		return action(type, null, 1);
	}

	static ActionInformation move(int x, int y) {
		// A move carries its target screen point in the second and third arguments.
		return new ActionInformation("Mouse Move", x, y, null, null, null, null, 0f, null);
	}

	/**
	 * A new action object made by File > New, holding the given actions. The trial edition allows
	 * at most 15 actions in one object, so a longer list is split: an object holds 14 of them and,
	 * as its 15th, an Objaction Action that runs the object with the rest. Returns the first.
	 */
	static ImageActionPane actionObject(ActionInformation... actions) {
		// Copied because List.of is fixed-size and the split below changes the list.
		ArrayList<ActionInformation> own = new ArrayList<>(List.of(actions));
		// Worked split for 33 actions: this object keeps actions 0–13 plus a link, the call gets
		// 19, keeps 14 plus a link, and a third object gets the last 5; exactly 15 needs no split.
		if (own.size() > 15) {
			// The rest is built first, so its file name is known for the link.
			ImageActionPane next = actionObject(own.subList(14, own.size()).toArray(new ActionInformation[0]));
			// subList writes through, so this drops the moved actions from own.
			own.subList(14, own.size()).clear();
			own.add(action("Objaction Action", "next [[" + next.getImageActionInformation().getFilenameTXT(), null));
		}
		return callFx(() -> {
			MenuBar bar = (MenuBar) frame.getScene().getRoot().lookup(".menu-bar");
			// Fires the first item of the second menu, which adds a pane at the end of the first
			// tab's flow pane, so the last child is the object just made.
			bar.getMenus().get(1).getItems().get(0).fire();
			List<Node> panes = ((PictureTab) frame.getTabPane().getTabs().get(0)).getFlowPane().getChildren();
			ImageActionPane pane = (ImageActionPane) panes.get(panes.size() - 1);
			pane.getImageActionInformation().setActionInformation(own);
			pane.saveActionPaneToFile(false);
			return pane;
		});
	}

	static int[] center(Node node) {
		Bounds b = callFx(() -> {
			// a pane just added has its place only after the next layout
			node.getScene().getRoot().layout();
			return node.localToScreen(node.getBoundsInLocal());
		});
		// Returns {centerX, centerY, minX, minY} in screen pixels, cut to int; moves and clicks
		// use the centre, image areas the corner.
		return new int[] { (int) b.getCenterX(), (int) b.getCenterY(), (int) b.getMinX(), (int) b.getMinY() };
	}

	static void pressEnter(ImageActionPane pane, boolean shift) {
		onFx(() -> pane.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, shift, false, false, false)));
	}

	static void click(ImageActionPane pane, boolean shift) throws InterruptedException {
		int[] c = center(pane);
		robot.mouseMove(c[0], c[1]);
		Thread.sleep(100);
		if (shift) {
			// Shift is held only around the press, so the pane gets a shift-click.
			robot.keyPress(java.awt.event.KeyEvent.VK_SHIFT);
		}
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if (shift) {
			robot.keyRelease(java.awt.event.KeyEvent.VK_SHIFT);
		}
	}

	/** waits until the run has ended and the main window is back */
	static void waitForRunEnd() throws InterruptedException {
		onFx(() -> {
		});
		// The run hides the main window (see answerBlock), so being shown again marks its end; 20
		// is waitFor's limit.
		waitFor(() -> callFx(frame::isShowing), 20);
		onFx(() -> {
		});
	}

	static boolean pointerAt(int x, int y) {
		Point p = MouseInfo.getPointerInfo().getLocation();
		// Exact match: a pointer one pixel off counts as elsewhere.
		return p.x == x && p.y == y;
	}

	/**
	 * Waits for a process of this test that was started on the file (xdg-open or the program it
	 * opens the file with), then ends those processes.
	 */
	static void openedAndClosed(String file) throws InterruptedException {
		waitFor(() -> ProcessHandle.current().descendants().anyMatch(p -> started(p, file)), 10);
		Thread.sleep(1000);
		ProcessHandle.current().descendants().filter(p -> started(p, file)).forEach(ProcessHandle::destroy);
	}

	static boolean started(ProcessHandle process, String file) {
		// A process whose arguments can't be read yields the empty array and never matches; the
		// file must equal a whole argument.
		return List.of(process.info().arguments().orElse(new String[0])).contains(file);
	}

	/** waits for the block action's dialog and presses OK (0) or Cancel (1) */
	static void answerBlock(int button) throws InterruptedException {
		waitFor(() -> callFx(() -> Window.getWindows().stream().anyMatch(w -> w instanceof ActionMessageDialog)), 20);
		// the main window hides while actions run
		assertFalse(callFx(frame::isShowing));
		// The button is chosen by its index in the dialog's lookupAll(".button") result, so 0 and
		// 1 rest on that order.
		onFx(() -> ((Button) Window.getWindows().stream().filter(w -> w instanceof ActionMessageDialog).findFirst().get()
				.getScene().getRoot().lookupAll(".button").toArray()[button]).fire());
	}

	/** writes the screen area (or a grey image of its size) as <name>.jpg into the working directory */
	static void reference(String name, int x, int y, int w, int h, boolean screen) throws Exception {
		BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// With screen false nothing is drawn, and test 4 expects the Image Block Action's compare
		// against the rectangle to fail with such a file.
		if (screen) {
			rgb.createGraphics().drawImage(robot.createScreenCapture(new java.awt.Rectangle(x, y, w, h)), 0, 0, null);
		}
		// The name without ".jpg" is what an Image Block Action's value refers to, e.g. "same".
		ImageIO.write(rgb, "jpg", work.resolve(name + ".jpg").toFile());
	}

	@Test
	@Order(1)
	void executesEveryKindOfActionInOneRun() throws Exception {
		int[] f = center(field);
		int[] r = center(rect);
		// A 40×30 area 10 pixels inside the rectangle's corner; the Image Block Action below
		// checks the same area, so it matches and the run goes on.
		reference("same", r[2] + 10, r[3] + 10, 40, 30, true);
		// One object pressing K, run from the middle of the chain by the Objaction Action, so its
		// "K" follows the loop's Z's.
		ImageActionPane other = actionObject(action("Key K"));
		// Only the "touch" command of "Runnable With Parameter" creates this file.
		Path created = work.resolveSibling("created.txt");
		// three chained objects (see actionObject); the loop lies within the second
		ImageActionPane pane = actionObject(action("Block Action", "go on", null),
				move(f[0], f[1]), action("Mouse Left Click"),
				action("Enter Text", "Ab", null), action("Enter Password", "c1", null),
				action("Key Ctrl Press"), action("Key A"), action("Key Ctrl Release"), action("Key X"),
				action("Key Left Arrow"), action("Key Y"), action("Key Right Arrow"), action("Key Shift Press"),
				action("Key Q"), action("Key Shift Release"), action("Key 5"), action("Key 0"), action("Key Backspace"),
				action("Key F3"),
				new ActionInformation("Delay", null, null, null, null, null, 2, 0.5f, null), action("Key Enter"),
				action("Start Loop", "L", 3), action("Key Z"), action("End Loop", "L", null),
				new ActionInformation("Image Block Action", r[2] + 10, r[3] + 10, 40, 30, "same", 2, 0f, null),
				action("Objaction Action", "other [[" + other.getImageActionInformation().getFilenameTXT(), null),
				action("Runnable With Parameter", "touch " + created, null),
				action("Url", "http://127.0.0.1:9/", null),
				move(r[0], r[1]), action("Mouse Right Click"), action("Key Tab"),
				move(r[0] + 5, r[1] + 7),
				action("Runnable Without Parameter", work + "/same.jpg", null));
		pressEnter(pane, false);
		long okAt = System.currentTimeMillis();
		answerBlock(0);
		waitForRunEnd();
		// At least a second between OK and the run's end is expected from the Delay action.
		assertTrue(System.currentTimeMillis() - okAt >= 1000);
		// Tab is the last key pressed, so its arrival means the earlier events are recorded too.
		waitFor(() -> received.contains("TAB"), 10);
		// Trace: typing gives "Abc1"; Ctrl+A and X leave "x"; Left then Y gives "yx"; Right and
		// Shift+Q add "Q"; 5, 0 and Backspace leave "yxQ5"; the loop adds "zzz" and the other
		// object "k".
		assertEquals("yxQ5zzzk", callFx(field::getText));
		// "Ab" is recorded as SHIFT, A, B and "c1" as C, DIGIT1; releases add nothing, since only
		// presses are recorded.
		assertEquals(List.of("PRIMARY", "SHIFT", "A", "B", "C", "DIGIT1", "CONTROL", "A", "X", "LEFT", "Y", "RIGHT", "SHIFT",
				"Q", "DIGIT5", "DIGIT0", "BACK_SPACE", "F3", "ENTER",
				"action", "Z", "Z", "Z", "K", "SECONDARY@rect", "TAB"), received);
		assertTrue(pointerAt(r[0] + 5, r[1] + 7));
		waitFor(() -> Files.exists(created), 10);
		// "Runnable Without Parameter" opened the reference image as a file.
		openedAndClosed(work + "/same.jpg");
		assertNull(dialogText());
	}

	@Test
	@Order(2)
	void shiftClickRunsOnlyTheFirstAction() throws Exception {
		// A full run would leave the pointer at (700, 950).
		ImageActionPane pane = actionObject(move(600, 900), move(700, 950));
		click(pane, true);
		waitFor(() -> pointerAt(600, 900), 10);
		waitForRunEnd();
		// Still at the first point after the run ended, so the second move never ran.
		assertTrue(pointerAt(600, 900));
	}

	@Test
	@Order(3)
	void actionObjectWithoutActionsOpensItsImage() throws Exception {
		ImageActionPane pane = actionObject();
		// The item is found by its language text, not its position.
		onFx(() -> pane.contextMenu.getItems().stream().filter(i -> LanguageTexts.getText("aoc_execute").equals(i.getText()))
				.findFirst().get().fire());
		openedAndClosed(work + "/" + pane.getImageActionInformation().getFilenameTXT() + ".jpg");
		// Nothing ran, so the main window was never hidden.
		assertTrue(callFx(frame::isShowing));
		assertNull(dialogText());
	}

	@Test
	@Order(4)
	void aCancelledOrFailingActionStopsTheRunAndTheWindowComesBack() throws Exception {
		// Block Action cancelled (context menu)
		ImageActionPane pane = actionObject(action("Block Action", "stop", null), move(600, 900));
		callFx(() -> pane.contextMenu.getItems().get(0)).fire();
		// Cancel (1) stops the run before the move, and a message reports the end.
		answerBlock(1);
		assertEquals(LanguageTexts.getText("i_iaoactionsquit_content"), answerDialog(ButtonType.OK));
		waitForRunEnd();
		assertFalse(pointerAt(600, 900));
		// Image Block Action on another screen (Enter)
		int[] r = center(rect);
		// Written without a capture, so it differs from the rectangle's area that the action
		// checks.
		reference("black", r[2] + 10, r[3] + 10, 40, 30, false);
		pressEnter(actionObject(new ActionInformation("Image Block Action", r[2] + 10, r[3] + 10, 40, 30, "black", 2, 0f, null),
				move(600, 900)), false);
		assertEquals(LanguageTexts.getText("e_aoblockimagenotequal_content"), answerDialog(ButtonType.OK));
		waitForRunEnd();
		assertFalse(pointerAt(600, 900));
		// a text the robot cannot type (click in execute mode): the window must not stay hidden (slip S2),
		// and the user is told that the run ended
		ImageActionPane failing = actionObject(move(500, 900),
				action("Enter Text", "\u20ac", null), move(600, 900));
		click(failing, false);
		// The first move runs before Enter Text fails, and the move after it never runs.
		waitFor(() -> pointerAt(500, 900), 10);
		assertEquals(LanguageTexts.getText("i_iaoactionsquit_content"), answerDialog(ButtonType.OK));
		waitForRunEnd();
		assertTrue(pointerAt(500, 900));
	}

	/** the loop actions after a mouse move: the messages come and nothing runs */
	static void loopFault(List<String> messages, ActionInformation... loop) throws InterruptedException {
		// The move comes first, so a pointer away from (600, 900) shows the loop checks stopped
		// the run before any action.
		List<ActionInformation> actions = new ArrayList<>(List.of(move(600, 900)));
		actions.addAll(List.of(loop));
		pressEnter(actionObject(actions.toArray(new ActionInformation[0])), false);
		// One dialog per message key, answered in the given order.
		for (String message : messages) {
			assertEquals(LanguageTexts.getText(message + "_content"), answerDialog(ButtonType.OK));
		}
		waitForRunEnd();
		assertFalse(pointerAt(600, 900));
	}

	@Test
	@Order(5)
	void loopErrorsRunNothingAndLoopsRepeat() throws Exception {
		// A lone End Loop gives two messages: a loop must start with Start Loop, and this end has
		// no start.
		loopFault(List.of("e_loopmuststartmithstartloop", "e_nostartforend"), action("End Loop", "A", null));
		loopFault(List.of("e_aoloopactionloopinloop"), action("Start Loop", "A", 1), action("Start Loop", "B", 1));
		// A repeated loop name is refused even after the first loop has closed.
		loopFault(List.of("e_loopactionloopnamenotunique"), action("Start Loop", "A", 1), action("End Loop", "A", null),
				action("Start Loop", "A", 1));
		int[] f = center(field);
		// the last loop, of count 0 and without End Loop, skips the rest and ends the run
		pressEnter(actionObject(move(f[0], f[1]), action("Mouse Left Click"),
				action("Start Loop", "A", 2), action("Key Z"), action("End Loop", "A", null),
				action("Start Loop", "B", 0), action("Key Q"), action("End Loop", "B", null),
				action("Key Tab"), action("Start Loop", "C", 0), action("Key Q")), false);
		waitForRunEnd();
		waitFor(() -> received.contains("TAB"), 10);
		// Loop A with count 2 types "zz" and loop B with count 0 skips its Q.
		assertEquals("zz", callFx(field::getText));
	}

	/** last: collapsing the window without a window manager leaves it at a wrong size */
	@Test
	@Order(6)
	void everyKeyTypeOfferedPressesItsKey() throws Exception {
		int[] f = center(field);
		// The click puts the focus in the field, so the keys land there; it is recorded as
		// "PRIMARY".
		List<ActionInformation> actions = new ArrayList<>(List.of(move(f[0], f[1]), action("Mouse Left Click")));
		List<String> expected = new ArrayList<>(List.of("PRIMARY"));
		for (String type : RobotAction.keyActionTypesSTR) {
			actions.add(action(type));
			// Worked: "Key Left Arrow" gives "LEFT" and "Key Ctrl Press" gives "CONTROL"; a type
			// "Key 5" gives "5", turned into "DIGIT5" below, matching how the filter records
			// KeyCodes.
			String key = type.substring(4).replace(" Arrow", "").replace(" Press", "").replace(' ', '_').toUpperCase()
					.replace("CTRL", "CONTROL").replace("ESC", "ESCAPE").replace("BACKSPACE", "BACK_SPACE");
			if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
				key = "DIGIT" + key;
			}
			// Key Windows has no key on this X server (no window manager)
			if (!key.endsWith("RELEASE") && !key.equals("WINDOWS")) {
				expected.add(key);
			}
			if (key.equals("ENTER")) {
				expected.add("action");
			}
		}
		int[] r = center(rect);
		actions.add(move(r[0], r[1]));
		actions.add(action("Mouse Right Click"));
		expected.add("SECONDARY@rect");
		// five chained objects (see actionObject), run from the first
		ImageActionPane pane = actionObject(actions.toArray(new ActionInformation[0]));
		// The info text names this object's item in the collapsed window's menu.
		onFx(() -> pane.getImageActionInformation().setInfoTXT("all keys"));
		// run from the collapsed window's action object menu
		Button minMax = callFx(() -> (Button) frame.getScene().getRoot().lookupAll(".button").stream()
				.filter(b -> ((Button) b).getTooltip() != null && LanguageTexts.getText("s_minmaxworkingareatooltip")
						.equals(((Button) b).getTooltip().getText())).findFirst().get());
		onFx(minMax::fire);
		// Item 0 of the first menu is a submenu whose items carry the objects' info texts; "all
		// keys" picks this one.
		onFx(() -> ((Menu) ((Menu) ((MenuBar) frame.getScene().getRoot().lookup(".menu-bar")).getMenus().get(0)).getItems().get(0))
				.getItems().stream().filter(i -> "all keys".equals(i.getText())).findFirst().get().fire());
		waitForRunEnd();
		// The comparison waits for the expected count, and any extra event still fails the
		// equality.
		waitFor(() -> received.size() >= expected.size(), 10);
		assertEquals(expected, received);
	}
}
