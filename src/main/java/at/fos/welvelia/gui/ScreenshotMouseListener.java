/*
 * Records the corners of the screenshot rectangle from global mouse motion, both plain moves and
 * drags, while the Shift flags show the key held and not yet released. The constructor registers
 * the instance with GlobalScreen at once, so the native hook must already be running.
 * ScreenshotMode reads the corners, calls reset after each capture and calls remove on teardown.
 */
package at.fos.welvelia.gui;

import java.awt.MouseInfo;
import java.awt.Point;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.mouse.NativeMouseEvent;
import com.github.kwhat.jnativehook.mouse.NativeMouseMotionListener;

/**
 * Global mouse hook of the screenshot mode (JNativeHook). While SHIFT is held (ScreenshotKeyListener) it records where
 * the mouse was when the movement began and where it is now: the two corners of the screenshot.
 */
public class ScreenshotMouseListener implements NativeMouseMotionListener {

	/**
	 * Pointer position before the latest event, seeded from MouseInfo so that even the first
	 * tracked move has a start point.
	 */
	private volatile Point lastPosition;
	private volatile Point startPosition;
	/**
	 * Updated on every tracked move, so it ends as the last position before Shift was released.
	 */
	private volatile Point endPosition;

	/**
	 * Creates the listener and adds it to the native hook registered by ScreenshotKeyListener.setKeyHook.
	 */
	public ScreenshotMouseListener() {
		lastPosition = MouseInfo.getPointerInfo().getLocation();
		GlobalScreen.addNativeMouseMotionListener(this);
	}

	@Override
	public void nativeMouseMoved(NativeMouseEvent e) {
		track(e.getPoint());
	}

	@Override
	public void nativeMouseDragged(NativeMouseEvent e) {
		track(e.getPoint());
	}

	private void track(Point position) {
		if (ScreenshotKeyListener.isSHIFT_KEY_DOWN() && !ScreenshotKeyListener.isSHIFT_KEY_UP()) {
			// The first move with SHIFT held starts at the position before that move.
			if (startPosition == null) {
				startPosition = lastPosition;
			}
			endPosition = position;
		}
		// Updated on every event, with Shift held or not, so it always holds the previous position
		// when the next event arrives.
		lastPosition = position;
	}

	Point getStartPosition() {
		return startPosition;
	}

	Point getEndPosition() {
		return endPosition;
	}

	/** Forgets the recorded corners for the next screenshot. */
	void reset() {
		startPosition = null;
		endPosition = null;
	}

	/** Removes this listener from the native hook. */
	void remove() {
		GlobalScreen.removeNativeMouseMotionListener(this);
	}
}
