/*
 * Hands KeyAction a count of one, the execute flag, and the Ctrl and 0 key codes.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses Ctrl-0 once.
 */
public class Ctrl0KeyAction extends KeyAction {

	public Ctrl0KeyAction(boolean execute) throws ActionExecutionException {
		super(1, execute, KeyEvent.VK_CONTROL, KeyEvent.VK_0);
	}
}
