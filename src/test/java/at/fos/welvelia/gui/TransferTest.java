/*
 * Starts instance A in this JVM and instance B as a child JVM, then sends action objects from A to
 * B by the transfer dialog and by a mouse drag, and checks what B received. B is queried over a
 * line protocol on its standard streams: the test writes commands such as "panes N" or "target N"
 * to toB, and a reader thread queues every output line that starts with "B> ", which nextFromB
 * takes one at a time. The ordered tests share B and its tabs, so later tests find panes left by
 * earlier ones, and B is ended in stopB.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.laterFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import at.fos.welvelia.model.ActionInformation;
import javafx.geometry.Bounds;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.stage.Window;

/**
 * Sending an action object to another running instance. Instance A is the program in
 * this JVM; instance B is the program in a second JVM (SecondInstance) on its own installation
 * with the same shipped keystore. Both start their ActionObjectServer as the main window does; A sends
 * with ActionObjectSender through a pane's "transfer" item and the transfer dialog, and drags a pane into B.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TransferTest {

	private static WelveLiaFrameFX frame;
	private static Path appA;
	private static Process instanceB;
	private static PrintWriter toB;
	/**
	 * Filled only by the reader thread and drained only by nextFromB, so it must be thread-safe.
	 */
	private static final BlockingQueue<String> fromB = new LinkedBlockingQueue<>();
	private static int portB;
	private static String labelB;
	private static Path appB;

	@BeforeAll
	static void startBoth() throws Exception {
		ProgramFixture.startFx();
		appA = ProgramFixture.makeInstallation(Map.of("windowheight", "400"));
		frame = ProgramFixture.startMainWindow(appA);
		// A's server has to be listening before B starts, or B would not find A's port taken.
		waitFor(() -> frame.getCurrentPortNr() != null, 30);
		// B is configured with the port A listens on, so it finds that port taken
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		// B gets this JVM's own options and class path, so it runs the same classes with the same
		// settings.
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), SecondInstance.class.getName(),
				String.valueOf(frame.getCurrentPortNr()), "500"));
		// B's error output goes to a temporary log file, so a full error pipe cannot stall B.
		instanceB = new ProcessBuilder(command).redirectError(Files.createTempFile("instanceB", ".log").toFile()).start();
		toB = new PrintWriter(instanceB.getOutputStream(), true);
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(instanceB.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith("B> ")) {
						fromB.add(line.substring(3));
					}
				}
			} catch (IOException e) {
				// B ended
			}
		});
		// A daemon thread, so a reader still blocked on B's output cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		// The limit of 4 keeps any spaces in B's installation path inside the last part; the line
		// reads "READY port label path".
		String[] ready = nextFromB().split(" ", 4);
		assertEquals("READY", ready[0]);
		portB = Integer.parseInt(ready[1]);
		labelB = ready[2];
		appB = Path.of(ready[3]);
	}

	@AfterAll
	static void stopB() {
		if (instanceB != null) {
			instanceB.destroy();
		}
	}

	@Test
	@Order(1)
	void bothInstancesListenAndShowTheirPort() {
		int portA = frame.getCurrentPortNr();
		// A's window shows the port it listens on.
		assertEquals(String.valueOf(portA), SecondInstance.portLabel(frame));
		// A's port was taken, so B went on to a later one and shows that one
		assertTrue(portB > portA, "B listens on " + portB + ", A on " + portA);
		assertEquals(String.valueOf(portB), labelB);
	}

	@Test
	@Order(2)
	void transferIntoTabTwoOfB() throws Exception {
		// The answer from B is split by waitForPaneInB into file, action count, info, width,
		// height and ARGB, in that order.
		ImageActionPane kept = sourcePane("transfer copy");
		transfer(kept, "localhost", portB, 2, false);
		String[] arrived = waitForPaneInB(2, "transfer copy");
		assertEquals("2", arrived[1]);
		assertEquals("60|40", arrived[3] + "|" + arrived[4]);
		assertReddish(arrived[5]);
		// B saves the received pane under a file name of its own, different from A's.
		assertNotEquals(kept.getImageActionInformation().getFilenameTXT(), arrived[0]);
		assertTrue(Files.exists(appB.resolve("workingdirectory/" + arrived[0] + ".jpg")));
		assertTrue(Files.exists(appB.resolve("workingdirectory/" + arrived[0] + ".aes")));
		// Without "delete source" the pane stays in A.
		assertTrue(callFx(() -> tabA(0).contains(kept)));

		ImageActionPane moved = sourcePane("transfer move");
		String file = moved.getImageActionInformation().getFilenameTXT();
		// With "delete source" the pane leaves A's tab and A's files are deleted once B has it.
		transfer(moved, "localhost", portB, 2, true);
		assertEquals("2", waitForPaneInB(2, "transfer move")[1]);
		assertFalse(callFx(() -> tabA(0).contains(moved)));
		assertFalse(Files.exists(appA.resolve("workingdirectory/" + file + ".jpg")));
		assertFalse(Files.exists(appA.resolve("workingdirectory/" + file + ".aes")));
	}

	@Test
	@Order(3)
	void transferToNoServerOrPastTheLastTabGivesAnError() throws Exception {
		ImageActionPane source = sourcePane("transfer fails");
		String file = source.getImageActionInformation().getFilenameTXT();
		int freePort;
		// Port 0 makes the system pick a free port; the socket is closed at once, so normally
		// nothing listens there when the transfer runs.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		// nothing listens: the error comes, and "delete source" keeps the source
		transfer(source, "127.0.0.1", freePort, 1, true);
		// The error is a modal dialog; answerDialog confirms it and returns its text.
		assertEquals(LanguageTexts.getText("e_saoclobj_content"), ProgramFixture.answerDialog(ButtonType.OK));
		assertTrue(callFx(() -> tabA(0).contains(source)));
		assertTrue(Files.exists(appA.resolve("workingdirectory/" + file + ".aes")));

		// to this instance, tab number = number of tabs: one past the last tab
		int tabs = callFx(() -> frame.getTabPane().getTabs().size());
		// Sending to A's own port with tab number equal to the tab count, that is one past the
		// last tab.
		transfer(source, "localhost", frame.getCurrentPortNr(), tabs, false);
		assertEquals(LanguageTexts.getText("e_taotransferinsamepanelnotallowed_content"),
				ProgramFixture.answerDialog(ButtonType.OK));
		// The transfer dialog stays open after this error and has to be closed before the next
		// transfer opens a new one.
		onFx(() -> transferDialog().close());
		// to another instance, a tab past its last one: the receiver puts it into tab 0
		transfer(source, "localhost", portB, 99, false);
		// The same source is sent again; B places it in its tab 0 because tab 99 does not exist
		// there.
		assertEquals("2", waitForPaneInB(0, "transfer fails")[1]);
	}

	@Test
	@Order(4)
	void dragPaneFromAIntoTabOfB() throws Exception {
		ImageActionPane source = sourcePane("dragged");
		// B answers with a line whose second and third parts are the screen coordinates of its tab
		// 3 to drop on.
		toB.println("target 3");
		String[] target = nextFromB().split(" ");
		// the pane just added has its place only after the next layout
		Bounds from = callFx(() -> {
			source.getScene().getRoot().layout();
			return source.localToScreen(source.getBoundsInLocal());
		});
		Robot robot = new Robot();
		// The press and release are placed on the real screen by an AWT robot, because the drop
		// lands in a window of another process.
		robot.mouseMove((int) from.getCenterX(), (int) from.getCenterY());
		robot.delay(300);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		int x = (int) from.getCenterX();
		int y = (int) from.getCenterY();
		int toX = Integer.parseInt(target[1]);
		int toY = Integer.parseInt(target[2]);
		// Thirty small moves with pauses, so the press is seen as a drag; integer steps, for
		// example from x 100 to 400, give 110, 120 and so on up to 400.
		for (int i = 1; i <= 30; i++) {
			robot.mouseMove(x + (toX - x) * i / 30, y + (toY - y) * i / 30);
			robot.delay(40);
		}
		robot.delay(300);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		String[] arrived = waitForPaneInB(3, "dragged");
		assertEquals("2", arrived[1]);
		assertReddish(arrived[5]);
		assertTrue(Files.exists(appB.resolve("workingdirectory/" + arrived[0] + ".aes")));
		// a copy: the pane stays in A
		assertTrue(callFx(() -> tabA(0).contains(source)));
	}

	/** a new action object in A's tab 0 with a red 60x40 image and two actions, saved */
	private static ImageActionPane sourcePane(String info) {
		return callFx(() -> {
			WritableImage image = new WritableImage(60, 40);
			for (int x = 0; x < 60; x++) {
				for (int y = 0; y < 40; y++) {
					// One solid colour, rgb(200,30,30), so assertReddish can check it after JPEG
					// compression.
					image.getPixelWriter().setColor(x, y, Color.rgb(200, 30, 30));
				}
			}
			PictureTab tab = (PictureTab) frame.getTabPane().getTabs().get(0);
			frame.getTabPane().getSelectionModel().select(tab);
			// The pane's index is the current number of tiles, so it takes the next free place in
			// tab 0.
			ImageActionPane pane = new ImageActionPane(0, tab.getFlowPane().getChildren().size(), image,
					frame.getApplicationProperties(), frame, true, false);
			pane.getImageActionInformation().setActionInformation(new ArrayList<>(List.of(
					new ActionInformation("Mouse Move", 10, 20, null, null, null, null, 0.5f, null),
					new ActionInformation("Enter Text", null, null, null, null, "hello", null, 0.5f, null))));
			pane.getImageActionInformation().setInfoTXT(info);
			// Saved before it is added, so its image and action files already exist for a transfer
			// or a move.
			pane.saveActionPaneToFile(true);
			tab.addPictureToTab(pane);
			return pane;
		});
	}

	/** Fires the pane's "transfer" item and fills in and confirms the transfer dialog. */
	private static void transfer(ImageActionPane pane, String to, int port, int panel, boolean deleteSource)
			throws InterruptedException {
		// Fired with laterFx, so the test thread does not wait for the handler of the item that
		// opens the transfer dialog.
		laterFx(() -> pane.contextMenu.getItems().stream()
				.filter(item -> LanguageTexts.getText("aoc_transfer").equals(item.getText())).findFirst()
				.ifPresent(MenuItem::fire));
		waitFor(() -> transferDialog() != null, 10);
		onFx(() -> {
			// The text fields are taken in lookup order: host, then port, then tab number.
			List<TextField> fields = transferDialog().getScene().getRoot().lookupAll(".text-field").stream()
					.map(node -> (TextField) node).toList();
			fields.get(0).setText(to);
			fields.get(1).setText(String.valueOf(port));
			fields.get(2).setText(String.valueOf(panel));
			((CheckBox) transferDialog().getScene().getRoot().lookup(".check-box")).setSelected(deleteSource);
		});
		// OK may open an error dialog that blocks until it is answered
		laterFx(() -> ((Button) transferDialog().getScene().getRoot().lookup(".button")).fire());
	}

	private static TransferInformationDialog transferDialog() {
		// Null while no transfer dialog is showing, which lets waitFor poll for it.
		return callFx(() -> Window.getWindows().stream().filter(w -> w instanceof TransferInformationDialog && w.isShowing())
				.map(w -> (TransferInformationDialog) w).findFirst().orElse(null));
	}

	/**
	 * Returns the live child list of A's tab; callers read it on the FX thread through callFx.
	 */
	private static List<javafx.scene.Node> tabA(int tab) {
		return ((PictureTab) frame.getTabPane().getTabs().get(tab)).getFlowPane().getChildren();
	}

	/** Waits until B's tab holds a pane with the info text; returns file|actions|info|w|h|argb. */
	private static String[] waitForPaneInB(int tab, String info) throws InterruptedException {
		// A one-element array holds the result, because the lambda can only assign to an
		// effectively final variable.
		String[][] found = new String[1][];
		waitFor(() -> {
			toB.println("panes " + tab);
			// Every line up to "END" is read, even after a match, so no answer lines are left in
			// the queue for the next query.
			for (String line = nextFromB(); !line.equals("END"); line = nextFromB()) {
				String[] pane = line.split("\\|");
				// Matches on the info field; if several panes carry the same info text, the last
				// one listed is kept.
				if (pane[2].equals(info)) {
					found[0] = pane;
				}
			}
			return found[0] != null;
		}, 20);
		return found[0];
	}

	private static String nextFromB() {
		try {
			// Waits at most 60 seconds for B's next line.
			String line = fromB.poll(60, TimeUnit.SECONDS);
			if (line == null) {
				throw new AssertionError("instance B did not answer");
			}
			return line;
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the JPEG-transferred red, within JPEG's tolerance */
	private static void assertReddish(String argb) {
		// Parsed as a long because an 8-digit value with a high alpha byte does not fit
		// Integer.parseInt; for example "ffc81e1e" gives r 200, g 30, b 30.
		int rgb = (int) Long.parseLong(argb, 16);
		int r = rgb >> 16 & 0xff;
		int g = rgb >> 8 & 0xff;
		int b = rgb & 0xff;
		// JPEG alters the colour a little, so red only has to be within 30 of 200 and green and
		// blue below 60.
		assertTrue(Math.abs(r - 200) < 30 && g < 60 && b < 60, "colour " + argb);
	}
}
