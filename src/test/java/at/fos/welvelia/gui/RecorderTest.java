/*
 * Drives the action recorder with real keyboard and mouse input on a newly created action object.
 * After each input it checks how many actions the object's list holds. The test starts the program
 * on a fresh installation, opens the object's edit window and presses the tracking button; the
 * recorder then hides both windows. Keys and text dialogs are recorded one by one and each count
 * is awaited before the next input. The stored sequence, one mouse coordinate and the masked table
 * view are checked after Shift+F10 brings the windows back.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.EditWindowRobot.*;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The action recorder (ScreenRecordingStage) started by the edit window's "start tracking": keys,
 * the T/P/B/U dialogs (EnterTextDialog, Esc records and replays nothing), a mouse press, and Shift+F10 which
 * ends it.
 */
class RecorderTest {

	/**
	 * The action object under test, set by the test and read by recorded() from other threads.
	 */
	static ImageActionPane pane;

	/**
	 * Counts the actions recorded on the pane so far.
	 */
	static int recorded() {
		return callFx(() -> pane.getImageActionInformation().getActionInformation().size());
	}

	/** Points at the recorder (it takes the focus then) and presses the keys. */
	static void atRecorder(int... keys) throws InterruptedException {
		waitFor(() -> showing(ScreenRecordingStage.class) != null, 20);
		// The pause and the pointer move 3 px off the recorder's centre put the pointer over the
		// recorder before any key is sent, so the keys reach it.
		Thread.sleep(1000);
		double[] c = center(callFx(() -> showing(ScreenRecordingStage.class).getScene().getRoot()));
		move(c[0] + 3, c[1] + 3);
		Thread.sleep(300);
		key(keys);
	}

	static void recordKey(int key) throws InterruptedException {
		int before = recorded();
		atRecorder(key);
		// Waits for exactly one more action, e.g. 0 before Enter gives 1 after it.
		waitFor(() -> recorded() == before + 1, 20);
	}

	/** Answers the recorder's text dialog: the text and Enter, or Esc for null. */
	static void dialog(String text) throws InterruptedException {
		waitFor(() -> showing(EnterTextDialog.class) != null, 10);
		Thread.sleep(300);
		if (text == null) {
			key(KeyEvent.VK_ESCAPE);
		} else {
			// Ctrl+A selects whatever the field already holds, so the typed text replaces it.
			key(KeyEvent.VK_CONTROL, KeyEvent.VK_A);
			type(text);
			key(KeyEvent.VK_ENTER);
		}
	}

	@Test
	void recordsKeysDialogsAndMouseUntilShiftF10() throws Exception {
		Path app = ProgramFixture.makeInstallation(Map.of());
		WelveLiaFrameFX main = EditWindowRobot.start(app);
		pane = newPane(callFx(() -> (PictureTab) main.getTabPane().getTabs().get(0)));
		ImageInformationFrame frame = edit(pane);
		click(trackButton(frame), false);
		waitFor(() -> showing(ScreenRecordingStage.class) != null, 10);
		// While recording, neither the edit window nor the main window may be showing.
		assertFalse(callFx(() -> frame.isShowing() || main.isShowing()));

		recordKey(KeyEvent.VK_ENTER);
		recordKey(KeyEvent.VK_ESCAPE);
		recordKey(KeyEvent.VK_PAGE_DOWN);
		atRecorder(KeyEvent.VK_T);
		dialog("abc");
		// Three keys plus the entered text give 4 actions.
		waitFor(() -> recorded() == 4, 20);
		atRecorder(KeyEvent.VK_P);
		dialog("pw1");
		waitFor(() -> recorded() == 5, 20);
		// Esc in a dialog records nothing, neither moves nor clicks, and the recorder goes on
		for (int letter : new int[] { KeyEvent.VK_T, KeyEvent.VK_P, KeyEvent.VK_B, KeyEvent.VK_U }) {
			atRecorder(letter);
			waitFor(() -> showing(EnterTextDialog.class) != null, 10);
			EnterTextDialog z6 = showing(EnterTextDialog.class);
			Point away = callFx(() -> new Point((int) z6.getX() + 10, (int) z6.getY() + 10));
			// The pointer is parked on the dialog. After Esc it must still be there, which shows
			// that Esc neither records nor replays a move or click; the count stays at 5.
			move(away.x, away.y);
			dialog(null);
			waitFor(() -> showing(ScreenRecordingStage.class) != null, 20);
			assertEquals(away, MouseInfo.getPointerInfo().getLocation(), KeyEvent.getKeyText(letter));
		}
		double[] c = center(callFx(() -> showing(ScreenRecordingStage.class).getScene().getRoot()));
		click(c[0] + 3, c[1] + 3, false);
		// The click adds two actions, a Mouse Move and a Mouse Left Click, taking the count from 5
		// to 7.
		waitFor(() -> recorded() == 7, 20);
		atRecorder(KeyEvent.VK_SHIFT, KeyEvent.VK_F10);
		waitFor(() -> callFx(() -> frame.isShowing() && main.isShowing()), 15);

		assertEquals("Key Enter:null, Key ESC:null, Key Page Down:null, Enter Text:abc, Enter Password:pw1, Mouse Move:null, Mouse Left Click:null",
				stored(pane));
		// Index 5 is the Mouse Move; its x equals the clicked point truncated to int.
		assertEquals((int) c[0] + 3, (int) callFx(() -> pane.getImageActionInformation().getActionInformation().get(5).getXValue()));
		// the table shows them, the password masked
		assertEquals(stored(pane).replace("pw1", "*******"), callFx(() -> actions(table(frame).getItems())));
		assertTrue(uncaught.isEmpty(), () -> "uncaught: " + uncaught);
	}
}
