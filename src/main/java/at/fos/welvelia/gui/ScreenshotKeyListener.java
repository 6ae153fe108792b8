/*
 * Tracks the Shift key system-wide through the JNativeHook global screen and publishes its state
 * in two volatile static flags. ScreenshotMouseListener and ScreenshotMode poll these flags from
 * other threads. setKeyHook registers the native hook and one listener instance, removeKeyHook
 * drops the listener, and ScreenshotMode.unHook unregisters the hook. Each cycle runs in order: a
 * press sets DOWN and clears UP, a release sets UP, and the consumer clears both before the next
 * cycle.
 */
package at.fos.welvelia.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.github.kwhat.jnativehook.GlobalScreen;
import com.github.kwhat.jnativehook.NativeHookException;
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.github.kwhat.jnativehook.keyboard.NativeKeyListener;

/**
 * Global keyboard hook of the screenshot mode (JNativeHook). It sees the SHIFT key also while
 * another application has the focus: SHIFT_KEY_DOWN is set when SHIFT is pressed, SHIFT_KEY_UP
 * when it is released again.
 */
public class ScreenshotKeyListener implements NativeKeyListener {

	/**
	 * Volatile because the hook's dispatch thread writes them while the screenshot loop reads them
	 * on another thread.
	 */
	private static volatile boolean SHIFT_KEY_DOWN = false;
	private static volatile boolean SHIFT_KEY_UP = false;
	/**
	 * The single registered listener, null when none is registered, so setKeyHook and
	 * removeKeyHook can both be called repeatedly.
	 */
	private static ScreenshotKeyListener keyListener;

	/**
	 * Registers the native hook (if not yet done) and this program's key listener.
	 */
	public static void setKeyHook() {
		try {
			if (!GlobalScreen.isNativeHookRegistered()) {
				// The hook library logs every event at INFO level.
				Logger.getLogger(GlobalScreen.class.getPackage().getName()).setLevel(Level.WARNING);
				// registerNativeHook makes a new event dispatcher only when none is set; the one
				// shut down by an earlier ScreenshotMode.unHook cannot be used again.
				GlobalScreen.setEventDispatcher(null);
				GlobalScreen.registerNativeHook();
			}
		} catch (NativeHookException e) {
			e.printStackTrace();
			// Without a hook no listener is added, so the Shift flags never change.
			return;
		}
		if (keyListener == null) {
			keyListener = new ScreenshotKeyListener();
			GlobalScreen.addNativeKeyListener(keyListener);
		}
	}

	/**
	 * Removes the key listener; ScreenshotMode.unHook releases the native hook.
	 */
	static void removeKeyHook() {
		if (keyListener != null) {
			GlobalScreen.removeNativeKeyListener(keyListener);
			keyListener = null;
		}
	}

	public static boolean isSHIFT_KEY_DOWN() {
		return SHIFT_KEY_DOWN;
	}

	public static void setSHIFT_KEY_DOWN(boolean shiftKeyDown) {
		SHIFT_KEY_DOWN = shiftKeyDown;
	}

	public static boolean isSHIFT_KEY_UP() {
		return SHIFT_KEY_UP;
	}

	public static void setSHIFT_KEY_UP(boolean shiftKeyUp) {
		SHIFT_KEY_UP = shiftKeyUp;
	}

	@Override
	public void nativeKeyPressed(NativeKeyEvent e) {
		// A held key repeats its press events; only the first one starts a new SHIFT cycle.
		if (e.getKeyCode() == NativeKeyEvent.VC_SHIFT && !SHIFT_KEY_DOWN) {
			// UP is cleared first, so by the time DOWN becomes true the cycle already reads as not
			// released.
			SHIFT_KEY_UP = false;
			SHIFT_KEY_DOWN = true;
		}
	}

	@Override
	public void nativeKeyReleased(NativeKeyEvent e) {
		if (e.getKeyCode() == NativeKeyEvent.VC_SHIFT && SHIFT_KEY_DOWN) {
			// A release counts only after a press was seen; ScreenshotMode waits for this flag.
			SHIFT_KEY_UP = true;
		}
	}
}
