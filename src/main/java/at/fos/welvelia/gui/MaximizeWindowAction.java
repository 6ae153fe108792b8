/*
 * Presses the two keys as one chord exactly once; KeyAction holds Windows down while Up is pressed
 * and releases Up first.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: "Maximize Window", Windows+Up on the active window (the maximize shortcut of Windows and of GNOME).
 */
public class MaximizeWindowAction extends KeyAction {

	public MaximizeWindowAction(boolean execute) throws ActionExecutionException {
		super(1, execute, KeyEvent.VK_WINDOWS, KeyEvent.VK_UP);
	}
}
