/*
 * Keeps one lazily created java.awt.Robot shared by the static helpers, and offers screen sizes in
 * AWT and JavaFX units, area capture and a lookup from characters to key codes. The robot exists
 * only after startRobot has run, and the short capture overload calls startRobot itself. Capture
 * problems, whether a missing robot or an invalid area, all surface as ActionExecutionException.
 * keyStroke returns null for any character outside its table.
 */
package at.fos.welvelia.gui;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

/**
 * Shared java.awt.Robot of the robot actions, the screen sizes, screen capture, and the table
 * of characters the robot can type (US keyboard layout).
 */
public class RobotUtils {

	public enum MouseButton {
		LEFT_MOUSEBTN, RIGHT_MOUSEBTN
	}

	// characters typed without and with Shift; CODES holds their keys in the same order
	private static final String PLAIN = "`1234567890-=[]\\;',./ ";
	/**
	 * SHIFTED is one shorter than PLAIN because space has no shifted form, so every SHIFTED index
	 * is also a valid CODES index; '!' sits at index 1 and maps to VK_1 with Shift.
	 */
	private static final String SHIFTED = "~!@#$%^&*()_+{}|:\"<>?";
	private static final int[] CODES = { KeyEvent.VK_BACK_QUOTE, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3,
			KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9, KeyEvent.VK_0,
			KeyEvent.VK_MINUS, KeyEvent.VK_EQUALS, KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_CLOSE_BRACKET,
			KeyEvent.VK_BACK_SLASH, KeyEvent.VK_SEMICOLON, KeyEvent.VK_QUOTE, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD,
			KeyEvent.VK_SLASH, KeyEvent.VK_SPACE };

	/**
	 * Null until startRobot succeeds, and still null after an AWTException, so later captures
	 * through it fail with ActionExecutionException.
	 */
	private static Robot robot;

	/**
	 * Creates the shared robot once.
	 */
	public static void startRobot() {
		if (robot != null)
			return;
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the shared robot, null if it could not be created
	 */
	static Robot getRobot() {
		return robot;
	}

	/**
	 * Waits the given time on the calling thread.
	 */
	public static void delay(float seconds) {
		try {
			// Fractions are truncated to whole milliseconds: 0.5 gives 500, 0.0004 gives 0.
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see the interruption; the wait just
			// ends early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * @return the screen size in the pixels the robot works with
	 */
	public static Dimension desktopDimension() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/**
	 * @return the bounds of the primary screen in JavaFX coordinates
	 */
	public static Rectangle2D desktopDimensionFX() {
		return Screen.getPrimary().getBounds();
	}

	/**
	 * Captures a screen area with the shared robot.
	 */
	public static BufferedImage getScreenAtPosition(int x, int y, int width, int height) throws ActionExecutionException {
		startRobot();
		return getScreenAtPosition(robot, x, y, width, height);
	}

	/**
	 * Captures a screen area with the given robot.
	 * 
	 * @throws ActionExecutionException if there is no robot or the area is empty
	 */
	public static BufferedImage getScreenAtPosition(Robot robot, int x, int y, int width, int height) throws ActionExecutionException {
		if (robot == null) {
			throw new ActionExecutionException("No robot for the screen capture");
		}
		try {
			return robot.createScreenCapture(new Rectangle(x, y, width, height));
		} catch (IllegalArgumentException e) {
			// createScreenCapture rejects a zero or negative width or height with
			// IllegalArgumentException, which is wrapped here with the size in the message.
			throw new ActionExecutionException("Screen area not possible: " + width + " x " + height, e);
		}
	}

	/**
	 * @return the key and whether Shift is needed ({keyCode, 1 = Shift}) to type the character,
	 *         or null if the robot cannot type it
	 */
	static int[] keyStroke(char c) {
		if (c >= 'a' && c <= 'z') {
			// VK_A to VK_Z are consecutive codes, so 'c' gives VK_A + 2, which is VK_C.
			return new int[] { KeyEvent.VK_A + (c - 'a'), 0 };
		}
		if (c >= 'A' && c <= 'Z') {
			return new int[] { KeyEvent.VK_A + (c - 'A'), 1 };
		}
		if (PLAIN.indexOf(c) >= 0) {
			return new int[] { CODES[PLAIN.indexOf(c)], 0 };
		}
		if (SHIFTED.indexOf(c) >= 0) {
			// Shifted characters reuse the key of the PLAIN character at the same index: '{' is
			// index 13, which gives VK_OPEN_BRACKET with Shift.
			return new int[] { CODES[SHIFTED.indexOf(c)], 1 };
		}
		// Everything else, such as accented letters, tabs or newlines, gets null.
		return null;
	}

	/**
	 * @return true if the robot can type the character (see EnterTextAction)
	 */
	public static boolean checkCharacterForKeyboardPossible(char c) {
		return keyStroke(c) != null;
	}
}
