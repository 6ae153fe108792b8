/*
 * Supplies only KeyEvent.VK_F9; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F9 key number times.
 */
public class F9KeyAction extends KeyAction {

	public F9KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F9);
	}
}
