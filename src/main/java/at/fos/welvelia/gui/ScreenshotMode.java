/*
 * Turns a Shift press, mouse movement and a Shift release seen by the global hooks into one screen
 * capture. getScreenShotUsageKeyAndMouseHook polls the release flag every 20 ms on the calling
 * thread. It then reads the two corners from mouseListener, clears the listener and both Shift
 * flags for the next round, and grabs the normalised rectangle with a new Robot. The last
 * rectangle stays in static fields for the getters, and unHook tears down both listeners and the
 * native hook.
 */
package at.fos.welvelia.gui;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;

/**
 * Screenshot by the global hooks: SHIFT pressed (ScreenshotKeyListener), mouse moved (ScreenshotMouseListener), SHIFT released spans the
 * rectangle that is captured from the screen.
 */
public class ScreenshotMode {

	/** The mouse hook of the current screenshot mode. */
	public static ScreenshotMouseListener mouseListener;

	/**
	 * Volatile so that a setStopToGetPosition call from another thread ends the polling loop
	 * within one 20 ms step.
	 */
	private static volatile boolean stopToGetPosition = false;
	private static Point startMouseXY;
	private static int screenShotWidth;
	private static int screenShotHeight;

	/**
	 * Waits until SHIFT has been pressed and released and captures the rectangle the mouse spanned
	 * meanwhile.
	 *
	 * @return the captured area, null for an empty area or when stopped by setStopToGetPosition
	 * @throws ActionExecutionException when the wait is interrupted
	 */
	public static BufferedImage getScreenShotUsageKeyAndMouseHook() throws ActionExecutionException, AWTException {
		// Cleared on entry, so a stop requested before the call has no effect.
		stopToGetPosition = false;
		try {
			while (!ScreenshotKeyListener.isSHIFT_KEY_UP()) {
				if (stopToGetPosition) {
					return null;
				}
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			throw new ActionExecutionException("Screenshot interrupted", e);
		}
		// mouseListener must be set by the time SHIFT is released, or reading the corners throws
		// NullPointerException.
		Point start = mouseListener.getStartPosition();
		Point end = mouseListener.getEndPosition();
		mouseListener.reset();
		ScreenshotKeyListener.setSHIFT_KEY_DOWN(false);
		ScreenshotKeyListener.setSHIFT_KEY_UP(false);
		// A zero width or height would make createScreenCapture throw, so such spans, and a
		// release with no tracked movement, return null instead.
		if (start == null || end == null || start.x == end.x || start.y == end.y) {
			return null;
		}
		// The corners may have been spanned in any direction.
		startMouseXY = new Point(Math.min(start.x, end.x), Math.min(start.y, end.y));
		// Example: start 300,200 and end 100,250 give corner 100,200, width 200 and height 50.
		screenShotWidth = Math.abs(end.x - start.x);
		screenShotHeight = Math.abs(end.y - start.y);
		// A new Robot is created for each call; its AWTException goes to the caller.
		return new Robot().createScreenCapture(
				new Rectangle(startMouseXY.x, startMouseXY.y, screenShotWidth, screenShotHeight));
	}

	/** Top left corner of the last screenshot. */
	public static Point getStartMouseXY() {
		return startMouseXY;
	}

	public static int getScreenShotWidth() {
		return screenShotWidth;
	}

	public static int getScreenShotHeight() {
		return screenShotHeight;
	}

	/** With true a waiting getScreenShotUsageKeyAndMouseHook returns null. */
	public static void setStopToGetPosition(boolean stop) {
		stopToGetPosition = stop;
	}

	/**
	 * Removes the mouse and key listeners and releases the native hook.
	 */
	public static void unHook() {
		if (mouseListener != null) {
			mouseListener.remove();
			mouseListener = null;
		}
		ScreenshotKeyListener.removeKeyHook();
		try {
			GlobalScreen.unregisterNativeHook();
		} catch (NativeHookException e) {
			e.printStackTrace();
		}
	}
}
