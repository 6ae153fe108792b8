/*
 * Supplies only KeyEvent.VK_F8; the count and execute flag pass to KeyAction unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F8 key number times.
 */
public class F8KeyAction extends KeyAction {

	public F8KeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_F8);
	}
}
